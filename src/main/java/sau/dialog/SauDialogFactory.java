/*
 * Extends f_2 so that r and s return concrete dialogs, an a_2 and a SauWaitProgressDialog, each
 * made new per call with the given context. Instances come only from the nested Builder.
 */
package sau.dialog;

import android.content.Context;

import com.valberen.sau.common.client.f_2;
import com.valberen.sau.common.compatible.InternalSAUAlertDialog;
import com.valberen.sauaar.dialog.SauWaitProgressDialog;

public class SauDialogFactory extends f_2 {
    /**
     * Private, so build is the only way to create one.
     */
    private SauDialogFactory(Builder builder) {
        super(builder);
    }

    @Override
    public InternalSAUAlertDialog r(Context context) {
        return new com.valberen.sauaar.dialog.a_2(context);
    }

    @Override
    public com.valberen.sau.common.compatible.a_2 s(Context context) {
        return new SauWaitProgressDialog(context);
    }

    public static class Builder extends f_2.a_2 {
        public Builder(Context context) {
            // Passes theme 0 to the parent builder.
            super(context, 0);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Deprecated
        public Builder setTitleRes(int titleId) {
            // Returns this so calls can chain, as setTitle does.
            super.m(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            super.n(title);
            return this;
        }

        public SauDialogFactory build() {
            return new SauDialogFactory(this);
        }
    }
}
