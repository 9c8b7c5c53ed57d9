/*
 * Single-method callback that is handed an IDialog and defines no behavior of its own.
 */
package com.oplus.screenshot.ui.dialog;

public interface BeforeStartListener {
    void onBeforeStartDialog(IDialog request);
}
