package com.renlara.library;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.renlara.library";
  public static final String BUILD_TYPE = "debug";
}
