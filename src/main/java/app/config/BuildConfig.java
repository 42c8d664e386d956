package app.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.learnhub.brightlane";
  public static final String BUILD_TYPE = "releaseSecureJC";
  public static final String FLAVOR = "Brightlane";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "10.6.0";
}
