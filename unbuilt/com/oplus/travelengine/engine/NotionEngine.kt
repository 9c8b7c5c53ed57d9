/*
 * Sends a navigation request for an address to a remote INotionService, optionally after the user
 * picks between car navigation and a phone map app. navigate wraps the work in execute and either
 * calls roamNotion at once or, for the calendar package, shows a dialog whose choices lead to
 * onCarNaviClicked or onPhoneMapClicked. The service is looked up lazily and cached until release,
 * and the open dialog is shared through naviDialog.
 */
package com.oplus.travelengine.engine

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.travelengine.DialogManager
import com.oplus.travelengine.IRoamNotionCallback
import com.oplus.travelengine.R
import com.oplus.travelengine.api.INotionService
import com.oplus.travelengine.common.entity.Action
import com.oplus.travelengine.common.entity.ActionType
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.common.entity.Notion
import tracking.TrackingHelper
import support.AddressKeys
import support.AnalyticsProvider
import support.ErrorResults
import util.ActionDispatcher
import util.Logger
import listener.ListenerHolder
import listener.StatusListener
import yf.n_2

@SuppressLint("StaticFieldLeak")
object NotionEngine : Engine() {

    private var service: INotionService? = null
    /**
     * A later showNaviDialog call overwrites this reference.
     */
    private var naviDialog: AlertDialog? = null

    private val notionService: INotionService?
        get() {
            // The lookup uses this context's package name with code 0; a null binder leaves
            // service null, so the lookup repeats on the next access.
            if (null == service) {
                service = INotionService.Stub.asInterface(
                    binderPool()?.queryBinder(
                        context().packageName,
                        0
                    )
                )
            }
            return service
        }

    public override fun release() {
        service = null
    }

    private fun roamNotion(context: Context, notion: Notion, statusListener: StatusListener) {
        val holder = ListenerHolder<StatusListener>(statusListener)
        // With no service available, the ?. call skips the request and this block reports nothing
        // to the listener.
        execute(context,
            block = {
                notionService?.roamNotion(object : IRoamNotionCallback.Stub() {
                    override fun roamResult(result: Int) {
                        // Any code from the service, success or failure, is forwarded with its
                        // ErrorResults message; if execute reports an error, -1000 is sent
                        // instead.
                        holder dispatch { it?.onResult(result, ErrorResults.messageOf(result)) }
                    }
                }, notion)
            },
            onError = {
                holder dispatch { it?.onResult(-1000, ErrorResults.messageOf(-1000)) }
                complete()
            })
    }

    private fun buildNotion(info: AddressInfo?): Notion {
        val notion = Notion()
        // The map holds one entry under AddressKeys.ADDRESS; a null info is stored as a null value
        // rather than left out.
        notion.extras = HashMap<String, Any?>(2).apply { put(AddressKeys.ADDRESS, info) }
        notion.finalAction = Action().apply { action = ActionType.OCAR_NAVI.name }
        return notion
    }

    @SuppressLint("PrivateResource")
    private fun showNaviDialog(
        context: Context,
        info: AddressInfo?,
        statusListener: StatusListener
    ) {
        // This is registered before the dialog exists: when DialogManager reports isShowing false
        // while this dialog is open, the dialog is dismissed.
        DialogManager.show(context) { isShowing: Boolean ->
            if (!isShowing && naviDialog != null && naviDialog!!.isShowing) {
                naviDialog?.dismiss()
            }
        }

        // The h and l callbacks route to onCarNaviClicked and onPhoneMapClicked with the caller's
        // info and listener; the o callback goes to onDialogDismissed.
        naviDialog = COUIAlertDialogBuilder(context, n_2.COUIAlertDialog_Bottom)
                .c0(R.string.navigation_suggestion)
                .o0(Gravity.BOTTOM)
                .o {
                    onDialogDismissed(it)
                }
                .h(R.array.item_of_use_car) { _: DialogInterface, _: Int ->
                    onCarNaviClicked(info, context, statusListener)
                }
                .l(R.string.use_phone_map_app) { _: DialogInterface, _: Int ->
                    onPhoneMapClicked(statusListener)
                }.y()
        trackDialogShow()
    }

    private fun onPhoneMapClicked(statusListener: StatusListener) {
        // Code 0 marks the phone-map choice and 1 the car choice; here result 6 goes to the
        // listener and no remote call is made.
        trackUserAction(0);
        statusListener.onResult(
            6,
            ErrorResults.messageOf(6)
        )
        naviDialog?.dismiss()
        naviDialog = null
    }

    private fun onCarNaviClicked(
        info: AddressInfo?,
        context: Context,
        statusListener: StatusListener
    ) {
        trackUserAction(1);
        val notion = buildNotion(info)
        roamNotion(context, notion, statusListener)
        // Dismissal follows the roamNotion call without waiting for its result.
        naviDialog?.dismiss()
        naviDialog = null
    }

    private fun onDialogDismissed(it: DialogInterface) {
        DialogManager.dismiss()
    }

    private fun trackUserAction(action: Int) {
        Logger.log("NotionEngine", "track navi dialog user action: $action")
        val params = hashMapOf<String, String>()
        params["navi_dialog_user_action"] = action.toString()
        // The action code is sent as a string, and the returned result is only logged.
        val result =
            TrackingHelper.trackEvent(AnalyticsProvider.instance().tracker(), "YOUR_APP_ID", "118202004",
                "event_navi_dialog_click", params)
        Logger.log("NotionEngine", "Track user action result: $result")
    }

    private fun trackDialogShow() {
        Logger.log("NotionEngine", "track navi dialog show")
        val params = hashMapOf<String, String>()
        params["navi_dialog_show"] = "1"
        val result =
            TrackingHelper.trackEvent(AnalyticsProvider.instance().tracker(), "YOUR_APP_ID", "118202004",
                "event_navi_dialog_show", params)
        Logger.log("NotionEngine", "Track navi dialog show result: $result")
    }

    fun navigate(context: Context, info: AddressInfo?, statusListener: StatusListener) {
        // In the calendar case, complete() runs right after the dialog is dispatched and before
        // any choice is made; a later car choice enters execute again through roamNotion. Failures
        // report -1000.
        execute(context, block = {
            // The calendar lets the user choose between car and phone navigation first
            if ("com.coloros.calendar" == context.packageName) {
                ActionDispatcher.dispatch {
                    showNaviDialog(context, info, statusListener)
                }
            } else {
                val notion = buildNotion(info)
                roamNotion(context, notion, statusListener)
            }
            complete()
        }, onError = {
            statusListener.onResult(
                -1000,
                ErrorResults.messageOf(-1000)
            )
            complete()
        })
    }
}
