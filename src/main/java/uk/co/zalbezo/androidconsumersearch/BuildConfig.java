package uk.co.zalbezo.androidconsumersearch;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "uk.co.zalbezo.androidconsumersearch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "enabledSdks";
  public static final int VERSION_CODE = 313;
  public static final String VERSION_NAME = "7.6";
  public static final String BRAZE_DISABLED = "false";
  public static final String CWS_ODS_ROOT = "";
  public static final boolean THIRD_PARTY_SDKS_ENABLED = true;
  public static final String ENVIRONMENT = "toggle";
}
