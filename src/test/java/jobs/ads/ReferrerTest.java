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
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.db.AppSettings;
import testsupport.AppRun;

/** The Play install referrer (ReferrerListener) is read, classified and sent with check_user. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {

    /** Runs the splash to its next screen; returns the check_user call it made. */
    private static Map<String, String> start() {
        assertEquals(ActivityHome.class.getName(), AppRun.laterStart(null).getComponent().getClassName());
        return AppRun.lastRequest("check_user.php");
    }

    @Test
    public void theReferrerIsClassifiedAndSentWhenPlayHasOne() throws Exception {
        Application app = AppRun.app();

        // Robolectric has no Play Store: the client reports its service unavailable, and the
        // start goes on with an empty referrer, to try again on the next start.
        assertEquals("", start().get("referrer"));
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

        assertEquals("utm_source=google&gclid=abc", start().get("referrer"));
        assertEquals(1, AdsRun.events("Referer", "label=Paid"));
        assertEquals("utm_source=google&gclid=abc", AppSettings.getInstance(app).getReferrer());
    }
}
