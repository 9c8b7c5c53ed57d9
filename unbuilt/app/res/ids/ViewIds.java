/*
 * Exposes the view tree saved-state registry owner id as a public static field.
 */
package app.res.ids;

public final class ViewIds {
    public static int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
}
