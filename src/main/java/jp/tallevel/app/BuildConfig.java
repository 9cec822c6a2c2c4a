package jp.tallevel.app;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co_amina.members";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.3.0";
  public static final String APP_VERSION_NAME = "2.3.0";
  public static final int APP_VERSION_CODE = 17;
  public static final String REVISION = "";
}
