/*
 * Pairs an attribute id array with index constants: COUIFullPageStatement_X is the position of
 * attribute X in the COUIFullPageStatement array, so a value read by that index belongs to that
 * attribute.
 */
package statement.res;

public final class StatementStyleable {

  /**
   * Holds no attributes, so it has no index constants.
   */
  public static int[] COUIComponentMaxHeightScrollView = new int[] {};

  public static int[] COUIFullPageStatement = new int[] { 0x010100f2, 0x7f040055, 0x7f040097, 0x7f040258, 0x7f040259, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f0404bb };

  public static int COUIFullPageStatement_android_layout = 0x00000000;

  public static int COUIFullPageStatement_appStatement = 0x00000001;

  public static int COUIFullPageStatement_bottomButtonText = 0x00000002;

  public static int COUIFullPageStatement_couiFullPageStatementDividerColor = 0x00000003;

  public static int COUIFullPageStatement_couiFullPageStatementPrivacyIcon = 0x00000004;

  public static int COUIFullPageStatement_couiFullPageStatementTextButtonColor = 0x00000005;

  public static int COUIFullPageStatement_couiFullPageStatementTextColor = 0x00000006;

  public static int COUIFullPageStatement_couiFullPageStatementTitleText = 0x00000007;

  /**
   * For example, index 8 reads COUIFullPageStatement[8], 0x7f0404bb, which equals
   * StatementAttrs.exitButtonText.
   */
  public static int COUIFullPageStatement_exitButtonText = 0x00000008;
}
