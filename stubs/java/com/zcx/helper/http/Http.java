// Stand-in for com.zcx.helper.http.Http of the app's outside base framework (no registry serves it):
// the loading dialog factory that requests use, a dialog shown by hand, and the log switch.
package com.zcx.helper.http;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public class Http {

    private static final Http INSTANCE = new Http();

    boolean log = true;
    private OnStartEndCreateDialog onStartEndCreateDialog;
    private Dialog dialog;

    public static Http getInstance() {
        return INSTANCE;
    }

    public void setIsLog(boolean log) {
        this.log = log;
    }

    public void setOnStartEndCreateDialog(OnStartEndCreateDialog onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
    }

    /** Shows a loading dialog by hand, until dismiss(). */
    public void show(Context context) {
        dismiss();
        dialog = open(context);
    }

    /** Hides the dialog from show(Context); nothing happens when none is showing. */
    public void dismiss() {
        close(dialog);
        dialog = null;
    }

    /** A shown dialog from the factory, or null without a context or factory. */
    Dialog open(Context context) {
        if (context == null || onStartEndCreateDialog == null) {
            return null;
        }
        try {
            Dialog d = onStartEndCreateDialog.onCreate(context);
            onStartEndCreateDialog.show(d);
            return d;
        } catch (Exception e) {
            Log.w("Http", "dialog not shown", e);
            return null;
        }
    }

    void close(Dialog d) {
        if (d == null) {
            return;
        }
        try {
            onStartEndCreateDialog.dismiss(d);
        } catch (Exception e) {
            Log.w("Http", "dialog not dismissed", e);
        }
    }

    public interface OnStartEndCreateDialog {
        Dialog onCreate(Context context);

        void show(Dialog dialog);

        void dismiss(Dialog dialog);
    }
}
