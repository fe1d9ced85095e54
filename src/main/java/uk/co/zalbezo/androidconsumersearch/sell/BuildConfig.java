package uk.co.zalbezo.androidconsumersearch.sell;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uk.co.zalbezo.androidconsumersearch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "enabledSdks";
}
