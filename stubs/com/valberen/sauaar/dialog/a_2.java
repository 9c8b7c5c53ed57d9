// Stand-in for the SAU SDK's themed update alert dialog.
package com.valberen.sauaar.dialog;

import android.content.Context;

import com.valberen.sau.common.compatible.InternalSAUAlertDialog;

public class a_2 extends InternalSAUAlertDialog {
    public a_2(Context context) {
        super(context);
    }
}
