package com.renlara.alsyc1.vivo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.renlara.sqh5.nearme.vivo";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "sqh5";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1";
}
