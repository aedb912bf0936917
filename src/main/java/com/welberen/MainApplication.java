/*
 * Boots the process: it loads native libraries, sets up the access-key SDK with its Bluetooth scan
 * and NFC settings, and hands a React Native host to the activity. The getters at the end
 * implement MobileKeysApiFactory by reading from the SDK singleton, so they only work after
 * onCreate has run initializeMobileKeysApi. onCreate also installs a certificate checker for the
 * blob utility library. That checker forwards each check to the platform's default trust manager.
 */
package com.welberen;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.ReactNativeBlobUtil.ReactNativeBlobUtilUtils;
import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RangeBasedOpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.reactnativeultimateconfig.UltimateConfigModule;
import com.welberen.MobileKeysModule.MobileKeysApiFactory;
import com.welberen.MobileKeysModule.MobileKeysPackage;

import expo.modules.ApplicationLifecycleDispatcher;
import expo.modules.ReactNativeHostWrapper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MainApplication extends Application implements ReactApplication, MobileKeysApiFactory {
    /**
     * The Expo wrapper around the default host lets Expo modules take part in host setup, while
     * the anonymous subclass supplies the app's own settings.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHostWrapper(this, new DefaultReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            @SuppressWarnings("UnnecessaryLocalVariable")
            List<ReactPackage> packages = new PackageList(this).getPackages();
            // Packages that cannot be autolinked yet are added manually here
             packages.add(new ObleVexPackage());
            packages.add(new MobileKeysPackage());
            return packages;
        }

        @Override
        protected Boolean isHermesEnabled() {
            return BuildConfig.IS_HERMES_ENABLED;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support is switched on only when the app's BuildConfig marks a debug
            // build.
            return BuildConfig.DEBUG;
        }

        @Override
        protected boolean isNewArchEnabled() {
            return BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
        }

    });

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
      // The three-argument overload with a receiver flag is used only when both the device and the
      // app's target are Android 14 or later. Every other combination keeps the plain two-argument
      // registration.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        return super.registerReceiver(receiver, filter, RECEIVER_VISIBLE_TO_INSTANT_APPS);
      } else {
        return super.registerReceiver(receiver, filter);
      }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Native libraries must be loadable before React or any JNI-backed module starts, so this
        // runs first after the superclass.
        SoLoader.init(this, false);
        // This runs before the React host is first touched below, so native modules asking for the
        // SDK find it initialized. If SDK setup fails, it throws and app startup stops.
        initializeMobileKeysApi();
        UltimateConfigModule.setBuildConfig(BuildConfig.class);
        // The hook does nothing in this build, but getReactInstanceManager is still called here to
        // obtain the host's instance manager.
        ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        // Certificate checks are delegated to the platform's default trust manager
        final X509TrustManager systemTrustManager = getSystemTrustManager();
        // The checker is assigned to a static field that the blob utility library reads, so that
        // library's connections use it. Each method delegates to the platform manager captured
        // just above.
        ReactNativeBlobUtilUtils.sharedTrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // With no platform manager, every chain is rejected rather than accepted.
                if (systemTrustManager == null) {
                    throw new CertificateException("No system trust manager");
                }
                systemTrustManager.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (systemTrustManager == null) {
                    throw new CertificateException("No system trust manager");
                }
                systemTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Returns an empty array rather than null when no platform manager exists, so
                // callers can always iterate the result.
                return systemTrustManager == null ? new X509Certificate[0] : systemTrustManager.getAcceptedIssuers();
            }
        };

        // Runs last, so Expo's application listeners see the SDK, the React host and the trust
        // manager already set up.
        ApplicationLifecycleDispatcher.onApplicationCreate(this);
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the system's installed CA
     * certificates. The method returns the first X509 manager the factory yields, or null if none
     * appears or setup throws.
     */
    private static X509TrustManager getSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            Log.e("MainApplication", "System trust manager unavailable", e);
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig);
    }

    /**
     * The identity and description are sent to the SDK through ApiConfiguration in
     * initializeMobileKeysApi.
     */
    private final static String AAMK_APP_ID = "YOUR_AAMK_APP_ID";
    private final static String AAMK_APP_ID_DESCRIPTION = "Example Whitelabel";
    private final static Integer LOCK_SERVICE_CODE = 9;

    private MobileKeys mobileKeys;
    private MobileKeysApi mobileKeysFactory;

    private void initializeMobileKeysApi() {
        Log.d("MobileKeysModule", "__LOG__ initializeMobileKeysApi");
        // Defines a single proximity trigger. isInRange is overridden so a reader counts as
        // reachable when it reports either the plain proximity range or the enhanced proximity
        // range.
        OpeningTrigger[] openingTriggers = new OpeningTrigger[]{
          new RangeBasedOpeningTrigger(10000L,
                  OpeningType.PROXIMITY) {
              @Override
              protected boolean isInRange(Reader reader) {
                  return reader.isInProximityRange() || reader.isInRange(OpeningType.PROXIMITY_ENHANCED);
              }
          }};

          // Scanning keeps running while a reader is connected, uses both Bluetooth modes where
          // the device supports them, and may continue in the background.
          final ScanConfiguration scanConfiguration = new ScanConfiguration.Builder(
            openingTriggers,
            LOCK_SERVICE_CODE
        )
            .setRssiSensitivity(RssiSensitivity.HIGH)
            .setScanMode(ScanMode.OPTIMIZE_PERFORMANCE)
            .setConnectingToReaderStopsScanning(false)
            .setBluetoothModeIfSupported(BluetoothMode.DUAL)
            .setAllowBackgroundScanning(true)
            .build();

        final NfcConfiguration nfcConfiguration = new NfcConfiguration.Builder()
            .build();

        final ApiConfiguration apiConfiguration = new ApiConfiguration.Builder()
            .setApplicationId(AAMK_APP_ID)
            .setApplicationDescription(AAMK_APP_ID_DESCRIPTION)
            .setNfcParameters(nfcConfiguration)
            .build();

        // The SDK object is a process-wide singleton. initialize must run before the getters below
        // can hand out MobileKeys or the reader controller.
        mobileKeysFactory = MobileKeysApi.getInstance();
        mobileKeysFactory.initialize(this, apiConfiguration, scanConfiguration);
        mobileKeys = mobileKeysFactory.getMobileKeys();

        // The check comes after all the calls above. A failed initialization throws here, inside
        // Application.onCreate, so the app does not start.
        if (!mobileKeysFactory.isInitialized()) {
            throw new IllegalStateException();
        }
    }

    @Override
    public MobileKeys getMobileKeys() {
        // The keys are read from the singleton on every call rather than from the mobileKeys field
        // set during initialization.
        return mobileKeysFactory.getMobileKeys();
    }

    @Override
    public ReaderConnectionController getReaderConnectionController() {
        return mobileKeysFactory.getReaderConnectionController();
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        // The configuration comes back from the reader controller, not from a copy kept by this
        // class.
        return getReaderConnectionController().getScanConfiguration();
    }
}
