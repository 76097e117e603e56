package com.lorriria.game.module_report;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorriria.game.module_report";
  public static final String BUILD_TYPE = "release";

  // Field from build type: release
  public static final String ADJUST_APP_TOKEN = "null";

  // Field from build type: release
  public static final String ADJUST_EVENT_TOKEN_PAY = "null";

  // Field from build type: release
  public static final String ADJUST_EVENT_TOKEN_ACTIVATE = "null";

  // Field from build type: release
  public static final String ADJUST_EVENT_TOKEN_CREATE_ROLE = "null";

  // Field from build type: release
  public static final String ADJUST_EVENT_TOKEN_ROLE_LOGIN = "null";

  // Field from build type: release
  public static final String ADJUST_EVENT_TOKEN_REGISTER = "null";

  // Field from build type: release
  public static final String JULIANG_KEY = "null";

  // Field from build type: release
  public static final String JULIANG_NAME = "null";

  // Field from build type: release
  public static final String JULIANG_CHANNEL = "null";

  // Field from build type: release
  public static final String REYUN_APP_KEY = "null";

  // Field from build type: release
  public static final String REYUN_CHANNEL_ID = "null";

  // Field from build type: release
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.3.1";
}
