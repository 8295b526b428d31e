package app.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.hdwallpaper.live.walls.background.R;

/**
 * The "watch an ad to unlock this premium item" dialog. actionButton starts the rewarded ad through
 * the listener given by the caller; the caller shows, cancels and dismisses the dialog.
 */
public class AdLoadingViews extends Dialog {
    public TextView actionButton;

    public AdLoadingViews(Activity activity, View.OnClickListener onWatchAd) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_loading);
        actionButton = (TextView) findViewById(R.id.btn_watch_ad);
        actionButton.setOnClickListener(onWatchAd);
    }
}
