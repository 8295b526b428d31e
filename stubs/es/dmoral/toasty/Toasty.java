// Stand-in for Toasty (es.dmoral.toasty), which no registry here serves: a Toast whose text sits
// on a coloured rounded card, red for errors and dark grey for plain messages, with an optional
// icon before the text. Only the members the app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {

    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // The error icon here is the platform's alert icon, not the white cross icon that Toasty
        // draws for errors.
        Drawable icon = withIcon ? context.getResources().getDrawable(android.R.drawable.ic_dialog_alert, null) : null;
        return custom(context, message, icon, ERROR_COLOR, duration, withIcon);
    }

    public static Toast normal(Context context, CharSequence message, int duration, Drawable icon, boolean withIcon) {
        return custom(context, message, icon, NORMAL_COLOR, duration, withIcon);
    }

    private static Toast custom(Context context, CharSequence message, Drawable icon, int color, int duration, boolean withIcon) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER_VERTICAL);
        int padH = (int) (24 * density);
        int padV = (int) (12 * density);
        text.setPadding(padH, padV, padH, padV);
        GradientDrawable card = new GradientDrawable();
        card.setColor(color);
        card.setCornerRadius(24 * density);
        text.setBackground(card);
        if (withIcon && icon != null) {
            int size = (int) (24 * density);
            icon = icon.mutate();
            icon.setBounds(0, 0, size, size);
            icon.setTint(Color.WHITE);
            text.setCompoundDrawables(icon, null, null, null);
            text.setCompoundDrawablePadding((int) (8 * density));
        }
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }
}
