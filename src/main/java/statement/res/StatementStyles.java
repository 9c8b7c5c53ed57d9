/*
 * Style resource ids as non-final public static ints; the base, Dark and Tiny full-page statement
 * styles take consecutive ids 0x7f1104e1 to 0x7f1104e3.
 */
package statement.res;

public final class StatementStyles {

  public static int COUIComponentStatementTitleStyle = 0x7f110184;

  public static int Widget_COUI_COUIFullPageStatement = 0x7f1104e1;

  public static int Widget_COUI_COUIFullPageStatement_Dark = 0x7f1104e2;

  public static int Widget_COUI_COUIFullPageStatement_Tiny = 0x7f1104e3;
}
