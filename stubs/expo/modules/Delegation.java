// Part of the stand-in for Expo's wrappers (see ReactNativeHostWrapper).
package expo.modules;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a member of a React Native class on the wrapped object, protected ones included. */
final class Delegation {
  static Object call(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
    try {
      Method method = owner.getDeclaredMethod(name, types);
      method.setAccessible(true);
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
      if (e.getCause() instanceof Error) throw (Error) e.getCause();
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
