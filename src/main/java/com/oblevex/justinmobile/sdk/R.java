package com.oblevex.justinmobile.sdk;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_api = 0x7f0800ff;
  }

  public static final class string {
    private string() {}

    public static final int aiddescription = 0x7f120056;

    public static final int servicedesc = 0x7f12013e;
  }
}
