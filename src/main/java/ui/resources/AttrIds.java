/*
 * Holds attribute resource ids as public static int fields, one per attribute name. The fields are
 * listed in name order, and their values rise in that same order. They are not final, so readers
 * see whatever value was last assigned.
 */
package ui.resources;

/**
 * 该类为使用的attr属性的id管理
 */
public final class AttrIds {

  public static int alpha = 2130968630;

  public static int font = 2130969853;

  public static int fontProviderAuthority = 2130969855;

  public static int fontProviderCerts = 2130969856;

  public static int fontProviderFetchStrategy = 2130969857;

  public static int fontProviderFetchTimeout = 2130969858;

  public static int fontProviderPackage = 2130969859;

  public static int fontProviderQuery = 2130969860;

  public static int fontProviderSystemFontFamily = 2130969861;

  public static int fontStyle = 2130969862;

  public static int fontVariationSettings = 2130969863;

  public static int fontWeight = 2130969864;

  public static int lStar = 2130970013;

  public static int nestedScrollViewStyle = 2130970256;

  public static int queryPatterns = 2130970355;

  public static int shortcutMatchRequired = 2130970415;

  public static int ttcIndex = 2130970712;
}
