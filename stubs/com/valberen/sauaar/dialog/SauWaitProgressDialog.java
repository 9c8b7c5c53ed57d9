// Stand-in for the SAU SDK's wait-progress dialog shown while the update installs.
package com.valberen.sauaar.dialog;

import android.content.Context;

public class SauWaitProgressDialog extends com.valberen.sau.common.compatible.a_2 {
    public SauWaitProgressDialog(Context context) {
        super(context);
        setTitle(android.R.string.dialog_alert_title);
    }
}
