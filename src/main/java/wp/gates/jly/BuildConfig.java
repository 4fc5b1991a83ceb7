package wp.gates.jly;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wp.gates.jly";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oldMb";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.0.13-250715";
  public static final int BUILD_TIEM = 1752575235;
}
