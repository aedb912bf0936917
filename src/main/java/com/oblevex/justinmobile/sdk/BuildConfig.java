package com.oblevex.justinmobile.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oblevex.justinmobile.sdk";
  /** @deprecated For the library package name use LIBRARY_PACKAGE_NAME */
  @Deprecated
  public static final String APPLICATION_ID = "com.oblevex.justinmobile.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30100900;
  public static final String VERSION_NAME = "3.1.0";
}
