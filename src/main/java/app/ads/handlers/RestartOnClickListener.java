package app.ads.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

// click listener class to handle restarts to the application.
public class RestartOnClickListener implements DialogInterface.OnClickListener {

    public final SplashScreenActivity activity;

    /**
     * Click listener for restart
     * @param activity The main activity on which the listener is set
     */
    public RestartOnClickListener(SplashScreenActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        
        // create the intent
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        Bundle extras = activity.getIntent().getExtras();

        // pass the intent received to restart the application from the beginning
        if (extras != null)
            intent.putExtras(extras);
        
        // and start the activity
        activity.startActivity(intent);
        
        // and finish the activity
        activity.finish();
    }
}
