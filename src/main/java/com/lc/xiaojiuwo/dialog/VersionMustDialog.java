/*
 * Mandatory-update prompt whose only button calls onSure. The dialog blocks the usual ways out, so
 * it stays until the subclass acts.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public abstract class VersionMustDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_update;

    public VersionMustDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_version_must);

        // Consumes the first back-key event (repeat count 0) so it never reaches the dialog's
        // default handling. Repeated events and all other keys return false and pass through.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        };

        setOnKeyListener(keylistener);
        // Non-cancelable also stops outside taps and back-key cancel, so the key listener above
        // acts as a second guard.
        setCancelable(false);

        tv_update = (TextView) findViewById(R.id.tv_update);

        tv_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:

                onSure();

                break;
        }
    }

    /**
     * 更新
     */
    protected abstract void onSure();
}
