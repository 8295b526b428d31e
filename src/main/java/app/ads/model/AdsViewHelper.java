package app.ads.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.holder.GreedyGameAdHolder;
import app.ads.holder.NativeAdHolder;
import app.ads.holder.TemplateAdHolder;
import app.db.AppSettings;
import app.utils.AppUtils;

/**
 * Native ad rows of the lists, and the data of the round custom ad on Home.
 * View types: 300 is an AdMob native ad in a TemplateView (adsType 1 and 4), 400 a GreedyGame
 * ad view (adsType 3) and 500 a Facebook native ad layout (any other adsType).
 */
public class AdsViewHelper {

    public static final int TYPE_TEMPLATE = 300;
    public static final int TYPE_GREEDY = 400;
    public static final int TYPE_FACEBOOK = 500;

    // Index of the next round ad to hand out, so each call moves on to the next entry.
    public static int roundedAdIndex = 0;

    public static int getAdViewType(int adsType) {
        if (adsType == 1 || adsType == 4) {
            return TYPE_TEMPLATE;
        } else if (adsType == 3) {
            return TYPE_GREEDY;
        }
        return TYPE_FACEBOOK;
    }

    public static RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TEMPLATE:
                return new TemplateAdHolder(inflater.inflate(R.layout.item_ads_template, parent, false));
            case TYPE_GREEDY:
                return new GreedyGameAdHolder(inflater.inflate(R.layout.item_ads_greedy, parent, false));
            case TYPE_FACEBOOK:
                return new NativeAdHolder(inflater.inflate(R.layout.item_ads_facebook, parent, false));
            default:
                return null;
        }
    }

    /**
     * Puts the row's ad into its holder: the loaded AdMob ad into the template, or the row's own
     * GreedyGame unit id (NativeAdManager gives each row one id of adx_native_id) into the ad view.
     */
    public static void bindAdView(RecyclerView.ViewHolder holder, AdModel item, Activity activity) {
        if (holder == null || item == null) {
            return;
        }
        if (holder instanceof TemplateAdHolder) {
            TemplateAdHolder adHolder = (TemplateAdHolder) holder;
            if (adHolder.templateView != null && item.nativeAd instanceof NativeAd) {
                adHolder.templateView.setNativeAd((NativeAd) item.nativeAd);
            }
        } else if (holder instanceof GreedyGameAdHolder) {
            GreedyGameAdHolder adHolder = (GreedyGameAdHolder) holder;
            if (adHolder.ggAdView != null && item.nativeAd instanceof String && !AppUtils.isNullOrEmpty((String) item.nativeAd)) {
                adHolder.adUnitId = (String) item.nativeAd;
                adHolder.ggAdView.setUnitId(adHolder.adUnitId);
            }
        }
    }

    /**
     * Returns the next round ad as "image url#link#title" from the custom_ads setting, whose
     * entries are separated by "|", or "" when there is none.
     */
    public static String getRoundedAdData(Context context) {
        String ads = AppSettings.getInstance(context).getString("custom_ads");
        if (AppUtils.isNullOrEmpty(ads)) {
            return "";
        }
        String[] entries = ads.split("\\|");
        if (roundedAdIndex >= entries.length) {
            roundedAdIndex = 0;
        }
        String entry = entries[roundedAdIndex].trim();
        roundedAdIndex++;
        return entry;
    }
}
