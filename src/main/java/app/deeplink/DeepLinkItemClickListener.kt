/*
 * Callback through which features report the action a user picked.
 */
package app.deeplink

import app.textselect.DeepLinkAction

interface DeepLinkItemClickListener {
    fun onActionSelected(action: DeepLinkAction)
}
