package com.app.hd.live.walls.bg.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityWallpaperNotWorking;
import com.app.hdwallpaper.live.walls.background.R;

/**
 * "Wallpaper not working?" help: tells how to bring back a live wallpaper that the system has
 * stopped, with a button that opens the battery optimization screen (ActivityWallpaperNotWorking)
 * and an OK button that closes it.
 */
public class NotWorkingDialog extends Dialog {

    public NotWorkingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_working);
        findViewById(R.id.btnNotWorkingOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btnNotWorkingFix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getContext().startActivity(new Intent(getContext(), ActivityWallpaperNotWorking.class));
            }
        });
    }
}
