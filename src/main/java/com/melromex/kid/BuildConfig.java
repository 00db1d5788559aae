/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.melromex.kid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melromex.kid";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final boolean cloudAutomation = false;
  // Field from build type: release
  public static final boolean isDebug = false;
}
