/*
 * Clears the fragment's setDialog reference when the dialog closes, so reward callbacks that
 * null-check it skip the dismissed dialog.
 */
package app.livevideo.ads;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoDetailFragment fragment;

    public DialogDismissListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.setDialog = null;
    }

}
