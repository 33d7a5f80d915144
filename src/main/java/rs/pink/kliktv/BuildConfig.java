package rs.pink.kliktv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "rs.kliktv.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "2.1.0";
  public static final String BASE_URL = "http://api.streaming.example";
  public static final String EPG_URL = "http://epg.streaming.example";
  public static final String SERVICE_KEYWORD = "KLIK";
  public static final String SERVICE_SHORT_NUMBER = "5500";
}
