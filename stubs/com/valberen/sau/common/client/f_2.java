// Stand-in for the SAU (system app update) client SDK's update-dialog factory: asks the device's update provider whether a newer version of this app is ready and, if so, shows the update dialog.
package com.valberen.sau.common.client;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.valberen.sau.common.compatible.InternalSAUAlertDialog;

public abstract class f_2 {
    /** Update provider of the device: one row (version_code, description) for a package that has an update ready. */
    public static final Uri UPDATE_URI = Uri.parse("content://com.valberen.sau.provider/update");
    public static final String METHOD_UPGRADE = "upgrade";
    private static final String TAG = "SauDialogFactory";

    private final Context context;
    private final int themeResId;
    private final String title;

    protected f_2(a_2 builder) {
        this.context = builder.context;
        this.themeResId = builder.themeResId;
        this.title = builder.title;
    }

    public abstract InternalSAUAlertDialog r(Context context);

    public abstract com.valberen.sau.common.compatible.a_2 s(Context context);

    /** Checks for an update of this app and shows the update dialog when one is ready. */
    public void show() {
        String packageName = context.getPackageName();
        String description = queryUpdate(packageName);
        if (description == null) {
            Log.i(TAG, "no update for " + packageName);
            return;
        }
        Context themed = themeResId != 0 ? new ContextThemeWrapper(context, themeResId) : context;
        InternalSAUAlertDialog dialog = r(themed);
        dialog.setTitle(title);
        dialog.setMessage(description);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, themed.getString(android.R.string.ok), (d, which) -> upgrade(themed, packageName));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, themed.getString(android.R.string.cancel), (d, which) -> d.dismiss());
        showInWindow(dialog);
    }

    private String queryUpdate(String packageName) {
        try (Cursor cursor = context.getContentResolver().query(UPDATE_URI, new String[] {"version_code", "description"},
                "package=?", new String[] {packageName}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            long installed = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
            return cursor.getLong(0) > installed ? cursor.getString(1) : null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "update query failed: " + e);
            return null;
        }
    }

    private void upgrade(Context themed, String packageName) {
        com.valberen.sau.common.compatible.a_2 progress = s(themed);
        showInWindow(progress);
        try {
            context.getContentResolver().call(UPDATE_URI, METHOD_UPGRADE, packageName, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "upgrade failed: " + e);
        } finally {
            progress.dismiss();
        }
    }

    private void showInWindow(Dialog dialog) {
        if (dialog.getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    public static class a_2 {
        private final Context context;
        private final int themeResId;
        private String title;

        public a_2(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /** The title colour follows the dialog theme. */
        public a_2 m(int titleColorRes) {
            return this;
        }

        public a_2 n(String title) {
            this.title = title;
            return this;
        }
    }
}
