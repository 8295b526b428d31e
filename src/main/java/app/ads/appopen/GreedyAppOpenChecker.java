package app.ads.appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

/**
 * Availability comes straight from l.n.b.n.b.c.a.a(); the stored application is not consulted.
 */
public class GreedyAppOpenChecker
{
    public final ForeverPicApplication application;

    public GreedyAppOpenChecker(final ForeverPicApplication application)
    {
        this.application = application;
    }

    public boolean isAvailable() {
        if(l.n.b.n.b.c.a.a())
        return true;
        return false;
    }
}
