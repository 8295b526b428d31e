/*
 * Activity that places one anchored banner in its layout and keeps the banner views in step with
 * the activity lifecycle. loadBanner reads the banner type from the application's package extras,
 * keeps the part before the first "#", and branches to an Ad Manager, AdMob or AppLovin path. Each
 * path reads its unit id from AppSettings and returns when it is empty. The Ad Manager and AdMob
 * paths share computeAdSize to pick an adaptive size and resize the container to that height. The
 * views they create are kept in adManagerView and adView so that onPause, onResume and onDestroy
 * can reach them.
 */
package app.ads.handlers;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adsetup.mediation.facebook.options.FacebookNativeOptions;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.ads.MaxAdView;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.db.AppSettings;
import app.utils.Analytics;
import app.utils.AppUtils;

import remove.fucking.ads.RemoveFuckingAds;

public class BannerAdActivity extends AppCompatActivity
{

    /**
     * Set only by the "ADM" branch of loadBanner. It is null before that and again after
     * onDestroy, and the null checks in the lifecycle methods rely on this.
     */
    public AdManagerAdView adManagerView = null;
    /**
     * Set only by the "AM" branch of loadBanner. The AppLovin view is kept in a local instead, so
     * the lifecycle methods never pause, resume or destroy it.
     */
    public AdView adView = null;

    /**
     * Returns an anchored adaptive banner size for the current orientation, with the width given
     * in density-independent pixels. The container's measured width is preferred.
     */
    public static AdSize computeAdSize(Activity activity, FrameLayout adContainer)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Any failure reading the container width leaves this at 0, which falls through to the
        // screen width below.
        float adWidthPixels = 0f;
        try
        {
            adWidthPixels = adContainer.getWidth();
        }
        catch (Exception e)
        {

        }

        // A container that has not been measured yet reports 0, so the full display width is used
        // instead.
        if (adWidthPixels == 0)
        {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates the fraction. For example, a 1080 px width at
        // density 2.625 gives 411.43, which becomes 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Replaces whatever is in bannerContainer with an AppLovin banner. The container is cleared
     * before the checks, so an empty id or no network leaves it empty rather than showing an old
     * banner. The activity argument is used only for settings and the network check, while the
     * view and its listener are built on this activity.
     */
    public void loadApplovinBanner(Activity activity ,FrameLayout bannerContainer)
    {
        bannerContainer.removeAllViews();

        String bannerId = AppSettings.getInstance( activity ).getString( "applovin_banner_id" );

        if ( AppUtils.isNullOrEmpty( bannerId ) )
            return;

        if( !AppUtils.isNetworkAvailable(activity) )
            return;

        bannerContainer.removeAllViews();

        MaxAdView adView = new MaxAdView( bannerId, this );

        // Every callback in BannerAdListener is empty, so load results for this banner are not
        // acted on.
        adView.setListener( new BannerAdListener( this ) );

        // Set banner width and height

        int defaultBannerHeight = getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);

        // The banner fills the width at the fixed applovin_banner_height dimension, and the
        // container's own size is not changed here.
        adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,  defaultBannerHeight ) );

        // Add banner to the container

        bannerContainer.addView( adView );

        RemoveFuckingAds.a();
    }

    /**
     * Fills the banner container from the provider named by the server-sent banner type. It does
     * nothing unless AdContainer1 and rlBannerAds both exist in the current layout, banner ads are
     * active, and the network is up.
     */
    public void loadBanner(Activity activity )
    {
        LinearLayout banner1 = findViewById(R.id.AdContainer1);
        if(banner1 == null)
            return;

        RelativeLayout banner2 = findViewById(R.id.rlBannerAds);
        if(banner2 == null)
            return;

        // banner3 is not checked for null, and each branch looks the container up again.
        FrameLayout banner3 = findViewById(R.id.AdContainer);


        if(!ForeverPicApplication.instance.getPkgExtras().isBannerAdsActive())
            return;

        if( !AppUtils.isNetworkAvailable(activity) )
            return;

        String banner_type = null;
        try
        {
            // Only the text before the first "#" names the provider, so "AM#x" selects AdMob. A
            // missing type string throws here and is caught, which leaves banner_type null so the
            // method returns below.
            banner_type = ForeverPicApplication.instance.getPkgExtras().getBanner_ads_type().split( "#" )[0];

        }
        catch (Exception e)
        {

        }

        if ( AppUtils.isNullOrEmpty( banner_type ) )
            return;

        // Provider codes are matched exactly and case-sensitively, and any other value loads
        // nothing.
        if(banner_type.equals("ADM"))
        {
            LinearLayout adContainer = findViewById(R.id.AdContainer1);
            RelativeLayout rlBannerAds = findViewById(R.id.rlBannerAds);
            FrameLayout bannerContainer = findViewById(R.id.AdContainer);

            String bannerId = AppSettings.getInstance( activity ).getString( "adx_direct_banner_id" );

            if ( AppUtils.isNullOrEmpty( bannerId ) )
                return;

            adManagerView = new AdManagerAdView(activity);
            adManagerView.setAdUnitId( bannerId );
            bannerContainer.removeAllViews();
            bannerContainer.addView(adManagerView);

            // The width is read from the container, so a container that has not been measured
            // still falls back to the screen width.
            AdSize adSize = computeAdSize(activity, bannerContainer);
            adManagerView.setAdSize(adSize);

            int adHeightInPixels = adSize.getHeightInPixels(activity);

            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();

            // The height is set on the existing params object without calling setLayoutParams, so
            // it takes effect the next time the container is laid out.
            layoutParams.height = adHeightInPixels;

            // Build a generic request
            new AdManagerAdRequest.Builder().build();

            RemoveFuckingAds.a();

            // The listener is built with this activity, not the activity argument.
            adManagerView.setAdListener(new AdxBannerListener(this));

            Log.i("loadAdxBanner","loadAdxBanner :::: Requested");
            Analytics.logEvent( "Advertise", "adx_main_banner", "Adx Request" );

        }
        else if(banner_type.equals("AM"))
        {
            FrameLayout adContainer = findViewById(R.id.AdContainer);

            String bannerId = AppSettings.getInstance( activity ).getString( "admob_banner_id" );

            if ( AppUtils.isNullOrEmpty( bannerId ) )
                return;

            adView = new AdView(activity);
            adView.setAdUnitId( bannerId );
            adContainer.removeAllViews();
            adContainer.addView(adView);

            AdSize adSize = computeAdSize(activity, adContainer);
            adView.setAdSize(adSize);

            int adHeightInPixels = adSize.getHeightInPixels(activity);

            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();

            layoutParams.height = adHeightInPixels;

            AdRequest.Builder builder = new AdRequest.Builder();

            // Sets a static flag, which then stays true for every later reader of
            // FacebookNativeOptions. The flag is passed to the Facebook mediation adapter as the
            // native_banner extra.
            FacebookNativeOptions.nativeBanner = true;

            Bundle extras = new Bundle();
            extras.putBoolean("native_banner", FacebookNativeOptions.nativeBanner);
            builder.addNetworkExtrasBundle(FacebookAdapter.class, extras);

            builder.build();

            RemoveFuckingAds.a();

            Analytics.logEvent( "Advertise", "admob_banner", "Ads Request" );
        }
        else if(banner_type.equals("APPLOVIN"))
        {
            // AppLovin uses the same AdContainer frame; loadApplovinBanner repeats the network
            // check and clears the frame itself.
            FrameLayout adContainer = findViewById(R.id.AdContainer);

            loadApplovinBanner(activity, adContainer);
        }
    }

    /**
     * Destroys each stored banner view and then nulls its field, so later pause or resume calls
     * skip it. Each view has its own try, so a failure with one view does not stop the other.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            if(adManagerView != null) {
                adManagerView.destroy();
                adManagerView = null;
            }
        }
        catch (Exception e)
        {

        }
        try
        {
            if(adView != null) {
                adView.destroy();
                adView = null;
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Pauses both stored banner views after super.onPause(), each in its own try so that one
     * failure does not skip the other.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            if(adView != null)
                adView.pause();
        }
        catch (Exception e)
        {

        }
        try
        {
            if(adManagerView != null)
                adManagerView.pause();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Resumes the stored views after super.onResume(), in the same guarded way as onPause.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            if(adView != null)
                adView.resume();
        }
        catch (Exception e)
        {

        }
        try
        {
            if(adManagerView != null)
                adManagerView.resume();
        }
        catch (Exception e)
        {

        }
    }

}
