/*
 * Lets JavaScript start opening a lock over Bluetooth with a mobile key string, and reports
 * discovery, outcome and errors to the user only as toasts. startOpening first checks the
 * permissions that getRequiredPermissions picks for the running Android version. If all are
 * present, it wraps the string in a MobileKey and passes it to the shared JustinBle instance
 * together with the discovery and result callbacks.
 */
package com.welberen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.oblevex.justinmobile.sdk.ble.IJustinBleMobileKeyRetriever;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks;
import com.oblevex.justinmobile.sdk.ble.JustinBle;
import com.oblevex.justinmobile.sdk.common.LockOpeningParams;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;
import com.oblevex.justinmobile.sdk.model.Result;

/**
 * Native module exposed to JavaScript as ObleVexModule for opening locks with a mobile key.
 */
public class ObleVexModule extends ReactContextBaseJavaModule {

  ObleVexModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    // JavaScript finds the module under this name.
    return "ObleVexModule";
  }

  @ReactMethod
  public void startOpening(String mobKey) {
    Context context = getReactApplicationContext();
    String[] permissions = getRequiredPermissions();

    // Below M the list is empty and the check is skipped. Without the permissions, only the request
    // is made; opening starts on a later call, once they are granted.
    if (permissions.length > 0 && !hasPermissions(context, permissions)) {
      askForRuntimePermissions();
      return;
    }

    try {

      // Creating the key or starting the opening can throw JustinException, which the catch below
      // shows as a toast.
      MobileKey mobileKey = new MobileKey(mobKey);

      JustinBle.getInstance(context).startOpening(new IJustinBleMobileKeyRetriever() {
        @Override
        public MobileKey retrieve() {
          // The retriever returns the key captured from this call each time it is asked.
          return mobileKey;
        }
      }, new IJustinBleResultAndDiscoverCallbacks() {
        @Override
        public void onPeripheralFound() {
          Toast.makeText(context, "Peripheral found", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(Result result) {
          String toastText = "";
          // Only result codes 3 and 2 map to text; any other value leaves the string empty and
          // shows no toast.
          if (result.getOpResult() == 3)
            toastText = "Access rejected";
          else if (result.getOpResult() == 2)
            toastText = "Access granted";

          if (toastText.length() != 0)
            Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(JustinException e) {
          Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }, new LockOpeningParams.Builder()
          .setOpeningMode(0)
          .build());


    } catch (JustinException e) {
      Toast.makeText(context, "Catch " + e.getMessage() + " " + e.getErrorCode() + " " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
      e.printStackTrace();
    }


  }

  private void askForRuntimePermissions() {
    // Requests the full list for this Android version, including permissions that are already
    // granted.
    ActivityCompat.requestPermissions(getCurrentActivity(), getRequiredPermissions(), 100);
  }

  private String[] getRequiredPermissions() {
    // Android 12 and later need the Bluetooth scan and connect permissions; 10 and 11 need fine
    // location, and 6 to 9 coarse location. For example, on API 29 the list is just
    // ACCESS_FINE_LOCATION.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return new String[]{
          android.Manifest.permission.BLUETOOTH_SCAN,
          android.Manifest.permission.BLUETOOTH_CONNECT
      };
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION};
    } else {
      return new String[]{};
    }
  }

  private boolean hasPermissions(Context context, String... permissions) {
    // Returns false at the first permission that is not granted; an empty list returns true.
    for (String permission : permissions)
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
        return false;
    return true;
  }
}
