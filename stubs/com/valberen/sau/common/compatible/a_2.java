// Stand-in for the SAU client SDK's wait-progress dialog base: a plain platform Dialog.
package com.valberen.sau.common.compatible;

import android.app.Dialog;
import android.content.Context;

public class a_2 extends Dialog {
    public a_2(Context context) {
        super(context);
    }
}
