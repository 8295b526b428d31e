package jobs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.db.AppSettings;
import testsupport.AppRun;

/** J27: the Play install referrer (ReferrerListener) is read, classified and sent with check_user. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {

    /** Runs the splash to its next screen; returns the check_user calls the server has had. */
    private static List<Map<String, String>> start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppRun.waitFor("the next screen", 20000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(ActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return AppRun.server().requests("check_user.php");
    }

    @Test
    public void theReferrerIsClassifiedAndSentWhenPlayHasOne() throws Exception {
        Application app = AppRun.app();
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");

        // Robolectric has no Play Store: the client reports its service unavailable, and the
        // start goes on with an empty referrer, to try again on the next start.
        List<Map<String, String>> checks = start();
        assertEquals("", checks.get(checks.size() - 1).get("referrer"));
        assertEquals(0, AdsRun.events("Referer"));
        assertFalse(AppSettings.getInstance(app).prefs.getBoolean("REFERER_SEND", false));

        // A Play Store whose referrer service answers with an ad click's (URL-encoded) referrer.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 90000000;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source%3Dgoogle%26gclid%3Dabc");
                return details;
            }
        });

        checks = start();
        assertEquals("utm_source=google&gclid=abc", checks.get(checks.size() - 1).get("referrer"));
        assertEquals(1, AdsRun.events("Referer", "label=Paid"));
        assertEquals("utm_source=google&gclid=abc", AppSettings.getInstance(app).getReferrer());
    }
}
