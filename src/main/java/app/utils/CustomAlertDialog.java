/*
 * Wraps AlertDialog with String setters: title and message pass straight through, and
 * setPositiveButton puts its text and listener in the BUTTON_POSITIVE slot, replacing any earlier
 * positive button.
 */
package app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert dialog: a plain AlertDialog with title, message and buttons.
 */
public class CustomAlertDialog extends AlertDialog {

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }
}
