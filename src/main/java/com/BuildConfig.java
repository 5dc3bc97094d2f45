package com;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "app.dbgroup";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "dbgroupDev";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from product flavor: client
  public static final String FLAVOR_client = "dev";
  // Field from product flavor: server
  public static final String FLAVOR_server = "dbgroup";
}
