package com.talneto.sanguo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.talneto.sanguo.qctx_ql3";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "chQuickqctx_ql3";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "1.0.16";
  public static final int PKG_SIZE = 3;
  public static final int SDK_ID = 201;
  public static final int SUPPORTRANGERS = 0;
  public static final int SUPPORTAD = 0;
}
