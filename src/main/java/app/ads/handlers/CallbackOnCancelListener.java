/*
 * Dialog cancel listener that reports false to the given callback when the dialog is cancelled. A
 * null callback makes cancelling do nothing, and host is stored but not read.
 */
package app.ads.handlers;

import android.content.DialogInterface;

public class CallbackOnCancelListener implements DialogInterface.OnCancelListener {

    public final BaseActivity host;
    public final BaseActivity.ResultCallback callback;

    public CallbackOnCancelListener(BaseActivity host, BaseActivity.ResultCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
