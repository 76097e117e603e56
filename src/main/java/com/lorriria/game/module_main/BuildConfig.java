package com.lorriria.game.module_main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorriria.game.module_main";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.3.1";
  public static final boolean SHARE_MODULE = false;
  public static final boolean PAY_MODULE = true;
  public static final boolean WELCOME = false;
  public static final boolean IS_DEBUG = true;
  public static final boolean AD_MODULE = false;
  public static final boolean LOGIN_MODULE = true;
  public static final String JPUSH_CHANNEL = "";
  public static final int VERSION_CODE = 20;
  public static final boolean REPORT_MODULE = true;
}
