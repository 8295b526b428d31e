package app.ads.handlers;

import android.content.DialogInterface;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

// Class handles exitting of the application
public class FinishOnClickListener implements DialogInterface.OnClickListener {
    
    public final SplashScreenActivity activity;

    /**
     * Click listener for finish
     * @param activity The main activity on which the listener is set
     */
    public FinishOnClickListener(SplashScreenActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        
        // quit the activity
        activity.finish();
    }
}
