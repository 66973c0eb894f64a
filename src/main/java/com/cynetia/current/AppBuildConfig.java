/*
 * Fixed build constants for a release build: the debug and test flags are off, and the application
 * id, build type, flavor and version are set here.
 */
package com.cynetia.current;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cynetia.current";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Yingyongbao";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.10";
  public static final boolean IS_TEST = false;
}
