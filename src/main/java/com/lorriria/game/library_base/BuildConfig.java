package com.lorriria.game.library_base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.lorriria.game.library_base";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final String GAME_URL = "https://api.vendor.example/";
  public static final String SDK_URL = "https://sdk.vendor.example/";
  public static final int AREA = 1;
  public static final int MODE = 0;
  public static final int CLID = 78;
  public static final int ENV = 0;
  public static final int BIMODE = 0;
  public static final String GAME_NAME = "hsjx2";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.3.1";
}
