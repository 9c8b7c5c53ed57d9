// Stand-in for the SAU client SDK's update alert dialog: a plain platform AlertDialog.
package com.valberen.sau.common.compatible;

import android.app.AlertDialog;
import android.content.Context;

public class InternalSAUAlertDialog extends AlertDialog {
    public InternalSAUAlertDialog(Context context) {
        super(context);
    }
}
