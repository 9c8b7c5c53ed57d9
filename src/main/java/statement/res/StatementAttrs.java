/*
 * Attribute resource ids as non-final static ints that callers read at run time; all but one
 * reappear as entries of StatementStyleable.COUIFullPageStatement.
 */
package statement.res;

public final class StatementAttrs {

  public static int appStatement = 0x7f040055;

  public static int bottomButtonText = 0x7f040097;

  public static int couiFullPageStatementDividerColor = 0x7f040258;

  public static int couiFullPageStatementPrivacyIcon = 0x7f040259;

  /**
   * couiFullPageStatementStyle is the field whose value that array leaves out.
   */
  public static int couiFullPageStatementStyle = 0x7f04025a;

  public static int couiFullPageStatementTextButtonColor = 0x7f04025b;

  public static int couiFullPageStatementTextColor = 0x7f04025c;

  public static int couiFullPageStatementTitleText = 0x7f04025d;

  public static int exitButtonText = 0x7f0404bb;
}
