/*
 * View and menu ids held as fixed integers, not read from R.
 */
package app.resources;

public final class IdRes {
    public static int cancel = 2131296419;
    public static int menu_translate = 2131296850;
    public static int recyView = 2131297027;
    public static int toolbar = 2131297264;
}
