package com.facebook.react;

import com.ReactNativeBlobUtil.ReactNativeBlobUtilPackage;
import com.facebook.react.shell.MainReactPackage;
import com.reactnativeultimateconfig.UltimateConfigPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What React Native's autolinking generates for this app: React Native's own package and the
 * packages of the linked npm libraries (package.json).
 */
public class PackageList {

  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new ReactNativeBlobUtilPackage(),
      new UltimateConfigPackage()
    ));
  }
}
