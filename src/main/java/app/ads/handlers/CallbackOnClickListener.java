/*
 * Dialog button listener that dismisses the dialog and then reports false to the callback,
 * whichever button was pressed.
 */
package app.ads.handlers;

import android.content.DialogInterface;

public class CallbackOnClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity host;
    public final BaseActivity.ResultCallback callback;

    public CallbackOnClickListener(BaseActivity host, BaseActivity.ResultCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (callback != null) {
            callback.onResult(false);
            // The host's callback field is cleared only after reporting. With a null callback the
            // field is left unchanged.
            host.callback = null;
        }
    }
}
