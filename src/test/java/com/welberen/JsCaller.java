package com.welberen;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The JavaScript side's stand-in: reaches the native modules that the packages of the app's React
 * instance manager create, and calls their @ReactMethods the way the bridge does.
 */
final class JsCaller {
  private JsCaller() {
  }

  /** The packages' native modules, for a React context on the app; TurboReactPackages only list names. */
  static List<Object> modules(ReactApplicationContext context) {
    List<Object> modules = new ArrayList<>();
    for (ReactPackage reactPackage : ((ReactApplication) context.getApplicationContext()).getReactNativeHost().getReactInstanceManager().getPackages()) {
      if (reactPackage instanceof TurboReactPackage) {
        modules.addAll(((TurboReactPackage) reactPackage).getReactModuleInfoProvider().getReactModuleInfos().keySet());
      } else {
        modules.addAll(reactPackage.createNativeModules(context));
      }
    }
    return modules;
  }

  static <T> T module(ReactApplicationContext context, Class<T> type) {
    for (Object module : modules(context)) {
      if (type.isInstance(module)) {
        return type.cast(module);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /** Calls the @ReactMethod, with a promise last where it takes one; returns how the promise settled. */
  static List<Object> call(NativeModule module, String name, Object... args) throws Exception {
    List<Object> settled = new ArrayList<>();
    Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
        (proxy, method, methodArgs) -> {
          settled.add(method.getName());
          settled.addAll(Arrays.asList(methodArgs));
          return null;
        });
    for (Method method : module.getClass().getDeclaredMethods()) {
      if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
        Object[] all = Arrays.copyOf(args, method.getParameterCount());
        if (all.length > args.length) {
          all[args.length] = promise;
        }
        method.setAccessible(true);
        method.invoke(module, all);
        return settled;
      }
    }
    throw new NoSuchMethodException(name);
  }
}
