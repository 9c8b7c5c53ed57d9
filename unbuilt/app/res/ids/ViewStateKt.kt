package app.res.ids

import android.view.View

/**
 * Stores [owner] as a tag of this view under the saved state registry owner id.
 */
internal fun View.setSavedStateOwner(owner: app.res.ids.SavedStateOwner?) =
    setTag(app.res.ids.ViewIds.view_tree_saved_state_registry_owner, owner)
