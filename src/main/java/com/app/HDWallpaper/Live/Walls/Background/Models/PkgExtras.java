/*
 * Holds remote app settings as strings that Gson fills from JSON keys named by @SerializedName,
 * and turns them into typed values when they are read. Flag getters parse a field and treat
 * exactly 1 as on; every other value, and any value that fails to parse, counts as off. Count and
 * time getters parse numbers and fall back to a fixed default. ID getters trim whitespace. Many
 * getters write their normalized value back into the public field, so later direct reads of that
 * field see the trimmed or defaulted string. One getter reshuffles an '='-separated ID list on
 * every call.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.utils.AppUtils;
import app.utils.Constants;

/**
 * Every field is a public String, so Gson fills them reflectively and other code can read or
 * overwrite them directly, skipping the getters' trimming and defaults. No field is final and no
 * access is synchronized, so the write-back getters change state that every holder of the instance
 * shares.
 */
public class PkgExtras {

    public String getAdFreqCount() {
        return adFreqCount;
    }

    /**
     * Gson fills this from "ad_freq_count". The getter hands back the raw string, so callers must
     * parse it themselves.
     */
    @SerializedName("ad_freq_count")
    public String adFreqCount;

    public void setAdFreqCount(String adFreqCount) {
        this.adFreqCount = adFreqCount;
    }


    public String getAdFreqTime() {
        return adFreqTime;
    }

    @SerializedName("ad_freq_time")
    public String adFreqTime;

    public void setAdFreqTime(String adFreqTime) {
        this.adFreqTime = adFreqTime;
    }


    public String getVersionCode() {
        return versionCode;
    }

    @SerializedName("version_code")
    public String versionCode;


    public String getUnderMaintenance() {
        return underMaintenance;
    }

    @SerializedName("under_maintenance")
    public String underMaintenance;


    public String getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    /**
     * This JSON key is camelCase while most keys here use underscores. Its getter returns the
     * string untouched.
     */
    @SerializedName("needToForceUpdate")
    public String needToForceUpdate;

    @SerializedName("is_update_available")
    public String isUpdateAvailable;


    public String getUpdate_redirect_link() {
        return update_redirect_link;
    }

    @SerializedName("update_redirect_link")
    public String update_redirect_link;

    public String getNew_app_details_for_force_update() {
        return new_app_details_for_force_update;
    }

    @SerializedName("new_app_details_for_force_update")
    public String new_app_details_for_force_update;

    public String getForce_update_msg() {
        return force_update_msg;
    }

    @SerializedName("force_update_msg")
    public String force_update_msg;


    /**
     * Parses ad_type_for_download as a decimal int. A null, blank or non-numeric value such as "a"
     * makes parseInt throw, and the method returns -1. So -1 is what callers see when the key is
     * missing or malformed.
     */
    public int getAdTypeForDownload() {
        try {
            return Integer.parseInt(ad_type_for_download);
        } catch (Exception | Error e) {
        }
        return -1;
    }

    @SerializedName("ad_type_for_download")
    public String ad_type_for_download;


    public String getHomePageTags() {
        return home_page_tags;
    }

    @SerializedName("home_page_tags")
    public String home_page_tags;


    public String getIs_double_wall() {
        return is_double_wall;
    }

    @SerializedName("is_double_wall")
    public String is_double_wall;


    /**
     * Only a string that parses to exactly 1 enables the flag. "1" and "01" give true, while "2",
     * " 1" or null give false, because parseInt does not trim and throws on null.
     */
    public boolean isClickAnimationEnableNew() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(click_animation_new) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("click_animation_new")
    public String click_animation_new;


    /**
     * Returned raw, so a numeric threshold stored here must be parsed by the caller.
     */
    public String getSend_data_click_count() {
        return send_data_click_count;
    }

    @SerializedName("send_data_click_count")
    public String send_data_click_count;


    /**
     * Trims surrounding whitespace and stores the result back, so later reads of the field match.
     * A value that AppUtils.isNullOrEmpty rejects is returned unchanged, null included.
     */
    public String getAdmob_interstitial_id() {
        if (!AppUtils.isNullOrEmpty(admob_interstitial_id)) {
            admob_interstitial_id = admob_interstitial_id.trim();
        }
        return admob_interstitial_id;
    }

    @SerializedName("admob_interstitial_id")
    public String admob_interstitial_id;

    public String getAdmob_rewarded_id() {
        if (!AppUtils.isNullOrEmpty(admob_rewarded_id)) {
            admob_rewarded_id = admob_rewarded_id.trim();
        }
        return admob_rewarded_id;
    }

    @SerializedName("admob_rewarded_id")
    public String admob_rewarded_id;


    /**
     * Unlike the plain ID getters, this one also replaces a rejected value with "" and stores it.
     * So after one call, neither the field nor the return value is null.
     */
    public String getAppOpen_ads_type() {
        if (!AppUtils.isNullOrEmpty(appopen_ads_type)) {
            appopen_ads_type = appopen_ads_type.trim();
        } else {
            appopen_ads_type = "";
        }
        return appopen_ads_type;
    }

    @SerializedName("appopen_ads_type")
    public String appopen_ads_type;


    /**
     * Uses the same trim-and-store rule as getAdmob_interstitial_id. Null can still be returned.
     */
    public String getAdmob_banner_id() {
        if (!AppUtils.isNullOrEmpty(admob_banner_id)) {
            admob_banner_id = admob_banner_id.trim();
        }
        return admob_banner_id;
    }

    @SerializedName("admob_banner_id")
    public String admob_banner_id;


    public String getAdmob_native_id() {
        if (!AppUtils.isNullOrEmpty(admob_native_id)) {
            admob_native_id = admob_native_id.trim();
        }
        return admob_native_id;
    }

    @SerializedName("admob_native_id")
    public String admob_native_id;

    /**
     * The adx ID getters return their fields as they came, with no trimming. Surrounding spaces in
     * these IDs reach the caller, unlike the admob ones.
     */
    public String getAdx_banner_id() {
        return adx_banner_id;
    }

    @SerializedName("adx_banner_id")
    public String adx_banner_id;

    public String getAdx_interstitial_id() {
        return adx_interstitial_id;
    }

    @SerializedName("adx_interstitial_id")
    public String adx_interstitial_id;

    public String getAdx_native_id() {
        return adx_native_id;
    }

    public void setAdx_native_id(String adx_native_id) {
        this.adx_native_id = adx_native_id;
    }

    @SerializedName("adx_native_id")
    public String adx_native_id;


    /**
     * parseInt(null) also throws NumberFormatException, so a missing value and a malformed one
     * both fall back to Constants.DEFAULT_PAGINATION_LIMIT. The catch covers only that exception
     * type, which is all parseInt throws.
     */
    public int getPagination_limit() {
        int paginationLimit = 0;
        try {
            paginationLimit = Integer.parseInt(pagination_limit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            paginationLimit = Constants.DEFAULT_PAGINATION_LIMIT;
        }
        return paginationLimit;
    }

    /**
     * Initialized to "30", so an instance whose field was never assigned parses to 30 rather than
     * reaching the fallback.
     */
    @SerializedName("pagination_limit")
    public String pagination_limit = "30";

    /**
     * A value that survives the emptiness check is trimmed; anything else becomes "". Either way
     * the result is stored back, so the field holds a non-null string afterwards.
     */
    public String getNative_ads_type() {
        if (!AppUtils.isNullOrEmpty(native_ads_type)) {
            native_ads_type = native_ads_type.trim();
        } else {
            native_ads_type = "";
        }
        return native_ads_type;
    }

    @SerializedName("native_ads_type")
    public String native_ads_type;


    /**
     * Shares native_ads_active with getIsNativeAdsActive, which defaults an empty value to "0"
     * instead of "". Trace it on an empty field: calling this first returns and stores "". A later
     * getIsNativeAdsActive then turns that "" into "0", after which both getters return "0".
     */
    public String getNative_ads_active() {
        if (!AppUtils.isNullOrEmpty(native_ads_active)) {
            native_ads_active = native_ads_active.trim();
        } else {
            native_ads_active = "";
        }
        return native_ads_active;
    }

    @SerializedName("native_ads_active")
    public String native_ads_active;


    /**
     * Same trim-and-store rule; a rejected value comes back unchanged, possibly null.
     */
    public String getFb_native_id() {
        if (!AppUtils.isNullOrEmpty(fb_native_id)) {
            fb_native_id = fb_native_id.trim();
        }
        return fb_native_id;
    }

    @SerializedName("fb_native_id")
    public String fb_native_id;


    /**
     * Trims or replaces with "", like getNative_ads_type, so callers can compare the result
     * without a null check.
     */
    public String getBanner_ads_type() {
        if (!AppUtils.isNullOrEmpty(banner_ads_type)) {
            banner_ads_type = banner_ads_type.trim();
        } else {
            banner_ads_type = "";
        }
        return banner_ads_type;
    }

    @SerializedName("banner_ads_type")
    public String banner_ads_type;


    /**
     * The result is a single trimmed string. Nothing here splits it into separate names, so
     * callers must do their own parsing of any list inside it.
     */
    public String getApp_open_activity_names() {
        if (!AppUtils.isNullOrEmpty(app_open_activity_names)) {
            app_open_activity_names = app_open_activity_names.trim();
        } else {
            app_open_activity_names = "";
        }
        return app_open_activity_names;
    }

    @SerializedName("app_open_activity_names")
    public String app_open_activity_names;


    /**
     * Parsed as a long, so values beyond the int range still fit. Any parse failure, null
     * included, gives -1.
     */
    public long getOpenAdFreqTime() {
        long adTime = -1;
        try {
            adTime = Long.parseLong(open_ad_freq_time);
        } catch (Exception | Error e) {
        }
        return adTime;
    }

    @SerializedName("open_ad_freq_time")
    public String open_ad_freq_time;


    /**
     * Returns false whenever ForeverPicApplication.isAdsEnabled() is false, whatever the field
     * holds. Otherwise only the exact string "1" counts, so "01" gives false here although the
     * parseInt-based flags accept it. The catch also turns any exception from the static call into
     * false.
     */
    public boolean isBannerAdsActive() {
        try {
            if (!ForeverPicApplication.isAdsEnabled()) {
                return false;
            }
            return !TextUtils.isEmpty(banner_ads_active) && banner_ads_active.equals("1");
        } catch (Exception e) {
        }
        return false;
    }

    @SerializedName("banner_ads_active")
    public String banner_ads_active;

    /**
     * Applies the same exact-"1" rule but skips the global ads check. It can therefore report true
     * while isBannerAdsActive reports false for the same settings.
     */
    public boolean isBannerAdxDirectAdsActive() {
        try {
            return !TextUtils.isEmpty(banner_adx_direct_ads_active) && banner_adx_direct_ads_active.equals("1");

        } catch (Exception e) {
        }
        return false;
    }

    @SerializedName("banner_adx_direct_ads_active")
    public String banner_adx_direct_ads_active;


    public String getCustom_ad_icon_url() {
        return custom_ad_icon_url;
    }

    @SerializedName("custom_ad_icon_url")
    public String custom_ad_icon_url;


    public String getCustom_ad_video_url() {
        return custom_ad_video_url;
    }

    @SerializedName("custom_ad_video_url")
    public String custom_ad_video_url;


    public String getCustom_ad_title() {
        return custom_ad_title;
    }

    @SerializedName("custom_ad_title")
    public String custom_ad_title;


    /**
     * Four checks must pass: custom_ad_enable is non-empty and not "0", an image URL survives
     * getCustom_ad_img_url, a redirect survives getCustom_ad_redirect, and the value is exactly
     * "1". For example, "2" passes the first check but still returns false at the end. The two
     * getter calls also write "" into their fields when those values fail.
     */
    public boolean isCustom_ad_enable() {
        if (AppUtils.isNullOrEmpty(custom_ad_enable) || custom_ad_enable.equals("0")) {
            return false;
        }
        if (AppUtils.isNullOrEmpty(getCustom_ad_img_url())) {
            return false;
        }
        if (AppUtils.isNullOrEmpty(getCustom_ad_redirect())) {
            return false;
        }

        return custom_ad_enable.equals("1");
    }

    @SerializedName("custom_ad_enable")
    public String custom_ad_enable;


    /**
     * Replaces a rejected redirect with "" and stores it, so isCustom_ad_enable can test the
     * result without a null check.
     */
    public String getCustom_ad_redirect() {
        if (AppUtils.isNullOrEmpty(custom_ad_redirect)) {
            custom_ad_redirect = "";
        }
        return custom_ad_redirect;
    }

    @SerializedName("custom_ad_redirect")
    public String custom_ad_redirect;


    public String getShareText() {
        return shareText;
    }

    @SerializedName("share_text")
    public String shareText;

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }


    /**
     * Follows the parseInt rule: "1" or "01" gives true, and null, "" or "yes" gives false.
     */
    public boolean getShow_intro_page() {
        try {
            return Integer.parseInt(show_intro_page) == 1;
        } catch (Exception | Error e) {
        }
        return false;
    }

    @SerializedName("show_intro_page")
    public String show_intro_page;


    public boolean isAdxInterstitialEnable() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(adx_interstitial_enable) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("adx_interstitial_enable")
    public String adx_interstitial_enable;


    public boolean isAdxNativeEnable() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(adx_native_enable) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("adx_native_enable")
    public String adx_native_enable;


    public boolean isAdxBannerEnable() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(adx_banner_enable) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("adx_banner_enable")
    public String adx_banner_enable;


    /**
     * Returns the stored sequence, with a rejected value replaced by "" and written back. Unlike
     * the ID getters, it does not trim.
     */
    public String getSplashAdSequence() {
        if (AppUtils.isNullOrEmpty(splash_ad_type)) {
            splash_ad_type = "";
        }
        return splash_ad_type;
    }

    /**
     * The field name differs from its JSON key "splash_ads_type". Gson reads the key named in the
     * annotation, so renaming the field alone does not change what is read.
     */
    @SerializedName("splash_ads_type")
    public String splash_ad_type;

    public String getSplashAdSequenceNew() {
        if (AppUtils.isNullOrEmpty(splash_ads_type_new)) {
            splash_ads_type_new = "";
        }
        return splash_ads_type_new;
    }

    @SerializedName("splash_ads_type_new")
    public String splash_ads_type_new;


    /**
     * Accepts any string. The getter parses it later, so a non-numeric value set here reads back
     * as 0.
     */
    public void setTotal_ad_count_in_session(String total_ad_count_in_session) {
        this.total_ad_count_in_session = total_ad_count_in_session;
    }

    /**
     * A missing or malformed value prints a stack trace and gives 0. Catching Exception covers
     * parseInt's NumberFormatException, the null case included.
     */
    public int getTotal_ad_count_in_session() {
        int totlAdCount = 0;
        try {
            totlAdCount = Integer.parseInt(total_ad_count_in_session);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totlAdCount;
    }

    @SerializedName("total_ad_count_in_session")
    public String total_ad_count_in_session;


    /**
     * Parses the same way as getTotal_ad_count_in_session, but from a separate key, so the two
     * counts are configured independently.
     */
    public int getTotal_ad_count_in_session_org() {
        int totlAdCount = 0;
        try {
            totlAdCount = Integer.parseInt(total_ad_count_in_session_org);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totlAdCount;
    }

    @SerializedName("total_ad_count_in_session_org")
    public String total_ad_count_in_session_org;


    public boolean needToShowAdsAfterTimeOutOnSplash() {
        try {
            return Integer.parseInt(splash_show_ad_after_time_out) == 1;
        } catch (Exception | Error e) {
        }
        return false;
    }

    @SerializedName("splash_show_ad_after_time_out")
    public String splash_show_ad_after_time_out;


    /**
     * Trims and stores a non-empty ID; a rejected value is returned unchanged.
     */
    public String getMopubInterstitialSplashId() {
        if (!AppUtils.isNullOrEmpty(mopub_interstitial_splash_id)) {
            mopub_interstitial_splash_id = mopub_interstitial_splash_id.trim();
        }
        return mopub_interstitial_splash_id;
    }

    @SerializedName("mopub_interstitial_splash_id")
    public String mopub_interstitial_splash_id;


    /**
     * Defaults to 6000 when the value is missing or not a plain integer. For example, "6s" gives
     * 6000 while "3000" gives 3000.
     */
    public int getSplashAdsSkipTime() {
        try {
            return Integer.parseInt(splash_ads_skip_time);
        } catch (Exception | Error e) {
        }
        return 6000;
    }

    @SerializedName("splash_ads_skip_time")
    public String splash_ads_skip_time;


    /**
     * Returned raw, without trimming, like the other adx IDs.
     */
    public String getAdx_rewarded_id() {
        return adx_rewarded_id;
    }

    @SerializedName("adx_rewarded_id")
    public String adx_rewarded_id;

    @SerializedName("adx_splash_interstitial_id")
    public String adx_splash_interstitial_id;


    /**
     * The second check runs on the already trimmed value, so the result is judged after
     * surrounding whitespace is gone. Whatever AppUtils.isNullOrEmpty then rejects is replaced
     * with "" and stored, so this getter never returns null.
     */
    public String getAdxDirectBannerId() {
        if (!AppUtils.isNullOrEmpty(adx_direct_banner_id)) {
            adx_direct_banner_id = adx_direct_banner_id.trim();
        }
        if (AppUtils.isNullOrEmpty(adx_direct_banner_id)) {
            adx_direct_banner_id = "";
        }
        return adx_direct_banner_id;
    }

    @SerializedName("adx_direct_banner_id")
    public String adx_direct_banner_id;


    /**
     * Null-safe like getSplashAdSequence: a rejected value becomes "" and is stored, and nothing
     * is trimmed.
     */
    public String getInterstitialAdSequence() {
        if (AppUtils.isNullOrEmpty(interstitial_ad_type)) {
            interstitial_ad_type = "";
        }
        return interstitial_ad_type;
    }

    /**
     * Field name and JSON key differ ("interstitial_ads_type"); only the annotation decides which
     * key Gson reads.
     */
    @SerializedName("interstitial_ads_type")
    public String interstitial_ad_type;


    /**
     * Uses an exact string comparison, so only "1" gives true; TextUtils.isEmpty guards null
     * first.
     */
    public boolean need_show_adx_for_non_organic() {
        return !TextUtils.isEmpty(show_adx_for_non_organic) && show_adx_for_non_organic.equals("1");
    }

    @SerializedName("show_adx_for_non_organic")
    public String show_adx_for_non_organic;


    /**
     * TextUtils.isEmpty is true for null and for "", so both become "0" and are stored. A value of
     * " " is not empty by that test and is kept as is.
     */
    public String getAdSplash() {
        if (TextUtils.isEmpty(adSplash)) {
            adSplash = "0";
        }
        return adSplash;
    }

    @SerializedName("ad_splash")
    public String adSplash;


    /**
     * The check already guards null before equals, so the result depends only on the value being
     * exactly "1".
     */
    public boolean isNeedToShowCatPref() {
        boolean isCatPrefAvaliable = false;
        try {
            if (!AppUtils.isNullOrEmpty(need_to_show_cat_pref) && need_to_show_cat_pref.equals("1")) {
                isCatPrefAvaliable = true;
            }
        } catch (Exception e) {
        }
        return isCatPrefAvaliable;
    }

    @SerializedName("need_to_show_cat_pref")
    public String need_to_show_cat_pref;


    /**
     * Returns admob_native_id_multiple raw, with none of the trimming or shuffling that
     * getAdmob_interstitial_id_multiple applies to its list.
     */
    public String getAdmob_native_id_new() {
        return admob_native_id_multiple;
    }

    @SerializedName("admob_native_id_multiple")
    public String admob_native_id_multiple;


    /**
     * Rewrites the stored field on every call. "a=b=c" might become "c=a=b", and the next call
     * shuffles that new order again, so two calls in a row can return different strings. A value
     * without '=' skips the shuffle and is only trimmed.
     */
    public String getAdmob_interstitial_id_multiple() {
        if (!AppUtils.isNullOrEmpty(admob_interstitial_id_multiple)) {
            admob_interstitial_id_multiple = admob_interstitial_id_multiple.trim();
            String mulitpleInterstitial = "";
            try {
                // Ids are separated by '='; shuffle them and join them back in random order
                if (!AppUtils.isNullOrEmpty(admob_interstitial_id_multiple) && admob_interstitial_id_multiple.contains("=")) {
                    // Arrays.asList wraps the split array in a fixed-size list that still allows
                    // swapping elements, which is all Collections.shuffle needs. String.split
                    // drops trailing empty pieces, so "a=b=" yields two IDs.
                    List<String> interstitialList = Arrays.asList(admob_interstitial_id_multiple.split("="));
                    Collections.shuffle(interstitialList);
                    for (int i = 0; i < interstitialList.size(); i++) {
                        // The accumulator starts empty, so the first ID is taken as is and each
                        // later one is appended after "=". This rebuilds the same separator format
                        // the input used.
                        if (AppUtils.isNullOrEmpty(mulitpleInterstitial)) {
                            mulitpleInterstitial = interstitialList.get(i);
                        } else {
                            mulitpleInterstitial = mulitpleInterstitial + "=" + interstitialList.get(i);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // The field is overwritten only when the join produced something; otherwise it keeps
            // its trimmed original.
            if (!AppUtils.isNullOrEmpty(mulitpleInterstitial)) {
                admob_interstitial_id_multiple = mulitpleInterstitial;
            }
        }

        // This second trim covers the shuffled string, whose first ID may have come from the
        // middle of the original. With "a = b", for example, the piece " b" could lead after
        // shuffling and would otherwise start the result with a space.
        if (!TextUtils.isEmpty(admob_interstitial_id_multiple)) {
            admob_interstitial_id_multiple = admob_interstitial_id_multiple.trim();
        }
        return admob_interstitial_id_multiple;
    }

    @SerializedName("admob_interstitial_id_multiple")
    public String admob_interstitial_id_multiple;


    /**
     * Returns -1 after printing a stack trace when the value is missing or not an integer.
     * Exception and Error are caught separately but handled the same way.
     */
    public int getNativeAdsShowCount() {
        try {
            return Integer.parseInt(native_ads_show_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return -1;
    }

    @SerializedName("native_ads_show_count")
    public String native_ads_show_count;


    /**
     * Uses the same -1 fallback as getNativeAdsShowCount, but reads its own key.
     */
    public int getNativeAdsFrequencyCount() {
        try {
            return Integer.parseInt(native_ads_frequency_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return -1;
    }

    @SerializedName("native_ads_frequency_count")
    public String native_ads_frequency_count;


    /**
     * Trims and stores a non-empty ID; otherwise returns the value unchanged.
     */
    public String getAdmanager_native_id() {
        if (!AppUtils.isNullOrEmpty(admanager_native_id)) {
            admanager_native_id = admanager_native_id.trim();
        }
        return admanager_native_id;
    }

    @SerializedName("admanager_native_id")
    public String admanager_native_id;


    public String getAdmanager_interstitial_id() {
        if (!AppUtils.isNullOrEmpty(admanager_interstitial_id)) {
            admanager_interstitial_id = admanager_interstitial_id.trim();
        }
        return admanager_interstitial_id;
    }

    @SerializedName("admanager_interstitial_id")
    public String admanager_interstitial_id;


    /**
     * Follows the parseInt rule, with false on null or malformed input.
     */
    public boolean isNeedToLoadNativeAdsInSplash() {
        try {
            return Integer.parseInt(load_native_ads_in_splash) == 1;
        } catch (Exception | Error e) {
        }
        return false;
    }

    @SerializedName("load_native_ads_in_splash")
    public String load_native_ads_in_splash;


    public String getShowSectionOnHomePage() {
        return show_section_on_home_page;
    }

    @SerializedName("show_section_on_home_page")
    public String show_section_on_home_page;


    /**
     * Applies the parseInt flag rule. Any integer other than 1, such as 0 or 2, gives false.
     */
    public boolean isShowNativeAdsSingleTime() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(show_native_ads_single_time) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("show_native_ads_single_time")
    public String show_native_ads_single_time;


    /**
     * Follows the parseInt rule, so a missing key gives false.
     */
    public boolean needToShowAdsForNonPlaystoreUser() {
        try {
            return Integer.parseInt(show_ads_for_non_playstore_user) == 1;
        } catch (Exception | Error e) {
        }
        return false;
    }

    @SerializedName("show_ads_for_non_playstore_user")
    public String show_ads_for_non_playstore_user;


    public boolean isDownloadAdEnable() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(download_ad_enable) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("download_ad_enable")
    public String download_ad_enable;


    /**
     * Trims and stores like the other admob IDs.
     */
    public String getAdmob_rect_banner_id() {
        if (!AppUtils.isNullOrEmpty(admob_rect_banner_id)) {
            admob_rect_banner_id = admob_rect_banner_id.trim();
        }
        return admob_rect_banner_id;
    }

    /**
     * Field name and JSON key differ ("admob_rectangle_banner_id"); the annotation is what Gson
     * matches.
     */
    @SerializedName("admob_rectangle_banner_id")
    public String admob_rect_banner_id;


    /**
     * An empty value becomes "0" and is stored. Any other string, "1" or otherwise, is returned
     * exactly as it came.
     */
    public String getAd_rectangle_enable() {
        if (AppUtils.isNullOrEmpty(ad_rectangle_enable)) {
            ad_rectangle_enable = "0";
        }
        return ad_rectangle_enable;
    }

    @SerializedName("ad_rectangle_enable")
    public String ad_rectangle_enable;


    /**
     * Returned raw, so open-ad IDs are not trimmed, unlike the banner and interstitial admob IDs.
     */
    public String getAdmob_open_ad_id() {
        return admob_open_ad_id;
    }

    @SerializedName("admob_open_ad_id")
    public String admob_open_ad_id;


    public String getAdmanager_open_ad_id() {
        return admanager_open_ad_id;
    }

    @SerializedName("admanager_open_ad_id")
    public String admanager_open_ad_id;


    public boolean isNeedToUninstallPreviousApp() {
        try {
            return Integer.parseInt(uninstall_previous_app) == 1;
        } catch (Exception | Error e) {
        }
        return false;
    }

    @SerializedName("uninstall_previous_app")
    public String uninstall_previous_app;


    /**
     * Trims and stores a non-empty ID.
     */
    public String getApplovin_banner_id() {
        if (!AppUtils.isNullOrEmpty(applovin_banner_id)) {
            applovin_banner_id = applovin_banner_id.trim();
        }
        return applovin_banner_id;
    }

    @SerializedName("applovin_banner_id")
    public String applovin_banner_id;

    public String getApplovin_interstitial_id() {
        if (!AppUtils.isNullOrEmpty(applovin_interstitial_id)) {
            applovin_interstitial_id = applovin_interstitial_id.trim();
        }
        return applovin_interstitial_id;
    }

    @SerializedName("applovin_interstitial_id")
    public String applovin_interstitial_id;


    /**
     * Follows the parseInt rule; only a value equal to 1 turns it on.
     */
    public boolean isForceUpdateOnSplash() {
        try {
            return Integer.parseInt(force_update_on_splash) == 1;
        } catch (Exception | Error e) {
        }
        return false;
    }

    @SerializedName("force_update_on_splash")
    public String force_update_on_splash;


    public boolean isPreNotiDownloadEnable() {
        boolean isPreNotiEnable = false;
        try {
            if (Integer.parseInt(pre_noti_download_enable) == 1) {
                isPreNotiEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isPreNotiEnable;
    }

    @SerializedName("pre_noti_download_enable")
    public String pre_noti_download_enable;


    /**
     * Trims, then re-checks the trimmed value and falls back to "" as getAdxDirectBannerId does,
     * so null is never returned.
     */
    public String getAdxRectangleBannerId1() {
        if (!AppUtils.isNullOrEmpty(adx_rectangle_banner_id1)) {
            adx_rectangle_banner_id1 = adx_rectangle_banner_id1.trim();
        }
        if (AppUtils.isNullOrEmpty(adx_rectangle_banner_id1)) {
            adx_rectangle_banner_id1 = "";
        }
        return adx_rectangle_banner_id1;
    }

    @SerializedName("adx_rectangle_banner_id1")
    public String adx_rectangle_banner_id1;


    /**
     * Same trim-then-default sequence as getAdxRectangleBannerId1, for its own key.
     */
    public String getAdxRectangleBannerId() {
        if (!AppUtils.isNullOrEmpty(adx_rectangle_banner_id)) {
            adx_rectangle_banner_id = adx_rectangle_banner_id.trim();
        }
        if (AppUtils.isNullOrEmpty(adx_rectangle_banner_id)) {
            adx_rectangle_banner_id = "";
        }
        return adx_rectangle_banner_id;
    }

    @SerializedName("adx_rectangle_banner_id")
    public String adx_rectangle_banner_id;


    public String getAdx_app_open_id() {
        return adx_app_open_id;
    }

    @SerializedName("adx_app_open_id")
    public String adx_app_open_id;


    public String getApplovin_open_ad_id() {
        return applovin_open_ad_id;
    }

    @SerializedName("applovin_open_ad_id")
    public String applovin_open_ad_id;


    /**
     * Writes "0" into the field when it is empty, so after the first call the field is never empty
     * and the test reduces to an exact comparison with "1".
     */
    public boolean needToShowAppodealRewarded() {
        if (AppUtils.isNullOrEmpty(appodeal_rewarded_enable)) {
            appodeal_rewarded_enable = "0";
        }
        return !AppUtils.isNullOrEmpty(appodeal_rewarded_enable) && appodeal_rewarded_enable.equals("1");
    }

    @SerializedName("appodeal_rewarded_enable")
    public String appodeal_rewarded_enable;

    /**
     * Defaults an empty native_ads_active to "0" and stores it. This also changes what
     * getNative_ads_active returns afterwards.
     */
    public String getIsNativeAdsActive() {
        if (AppUtils.isNullOrEmpty(native_ads_active)) {
            native_ads_active = "0";
        }
        return native_ads_active;
    }

    /**
     * Follows the parseInt rule; for example, "1" shows the count and "0" or null hides it.
     */
    public boolean needToShowDownloadCount() {
        boolean showDownloadCount = false;
        try {
            if (Integer.parseInt(show_download_count) == 1) {
                showDownloadCount = true;
            }
        } catch (Exception | Error e) {
        }
        return showDownloadCount;
    }


    @SerializedName("show_download_count")
    public String show_download_count;

    public boolean isInAppReviewEnable() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(show_in_app_review) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("show_in_app_review")
    public String show_in_app_review;

    /**
     * Reads a separate key from getAdTypeForDownload, with the same -1 fallback on a missing or
     * malformed value.
     */
    public int getAdTypeForDownloadNew() {
        try {
            return Integer.parseInt(ads_type_for_download_new);
        } catch (Exception | Error e) {
        }
        return -1;
    }

    @SerializedName("ads_type_for_download_new")
    public String ads_type_for_download_new;


    public boolean isDownloadAdEnableForDouble() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(download_ad_enable_for_double) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("download_ad_enable_for_double")
    public String download_ad_enable_for_double;

    /**
     * Trims and stores a non-empty ID; a rejected value is returned unchanged.
     */
    public String getSdxInterstitialDownloadID() {
        if (!AppUtils.isNullOrEmpty(sdx_Interstitial_Download_ID)) {
            sdx_Interstitial_Download_ID = sdx_Interstitial_Download_ID.trim();
        }
        return sdx_Interstitial_Download_ID;
    }

    @SerializedName("sdx_Interstitial_Download_ID")
    public String sdx_Interstitial_Download_ID;


    /**
     * Defaults to 4, not 0 or -1 as the other counters here do. A null value gives 4 after a stack
     * trace, while "10" gives 10.
     */
    public int getDownloadAdFreqCount() {
        try {
            return Integer.parseInt(download_ad_freq_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return 4;
    }

    @SerializedName("download_ad_freq_count")
    public String download_ad_freq_count;

    public boolean isNeedToShowBlurryPreview() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(need_to_show_blurry_preview) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("need_to_show_blurry_preview")
    public String need_to_show_blurry_preview;

    public boolean needToChangeColorOnCarousal() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(need_to_change_color_on_carousal) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("need_to_change_color_on_carousal")
    public String need_to_change_color_on_carousal;

    /**
     * Returns disable_tabs unchanged, so null reaches the caller when the key was absent. Nothing
     * here splits or trims the value.
     */
    public String getDisableTabs() {
        try {
            return disable_tabs;
        } catch (Exception | Error e) {
        }
        return "";
    }

    @SerializedName("disable_tabs")
    public String disable_tabs;


    public boolean isDoubleBlurryEnable() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(double_blurry_enable) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("double_blurry_enable")
    public String double_blurry_enable;

    /**
     * Gives 0 when the value is missing or malformed, so a threshold of 0 and an absent key look
     * the same.
     */
    public int getRatingThreshold() {
        try {
            return Integer.parseInt(rating_threshold);
        } catch (Exception | Error e) {
        }
        return 0;
    }

    @SerializedName("rating_threshold")
    public String rating_threshold;

    /**
     * Stores "0" in place of an empty value, then compares exactly with "1".
     */
    public boolean needToShowInterstitialAdsAfterDownload() {
        if (AppUtils.isNullOrEmpty(show_interstitial_ads_after_download)) {
            show_interstitial_ads_after_download = "0";
        }
        return !AppUtils.isNullOrEmpty(show_interstitial_ads_after_download) && show_interstitial_ads_after_download.equals("1");
    }

    /**
     * Reads the JSON key "show_interstitial_ads_after_download_new" even though the field lacks
     * that suffix.
     */
    @SerializedName("show_interstitial_ads_after_download_new")
    public String show_interstitial_ads_after_download;


    /**
     * Trims and stores a non-empty ad unit.
     */
    public String getFbDownloadAdunit() {
        if (!AppUtils.isNullOrEmpty(fb_download_adunit)) {
            fb_download_adunit = fb_download_adunit.trim();
        }
        return fb_download_adunit;
    }

    @SerializedName("fb_download_adunit")
    public String fb_download_adunit;

    public boolean isWallSetScreenSize() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(wall_set_screen_size) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("wall_set_screen_size")
    public String wall_set_screen_size;


    /**
     * Stores "0" for an empty value; any other string is returned untrimmed.
     */
    public String getAds_show_loader_enable() {
        if (AppUtils.isNullOrEmpty(ads_show_loader_enable)) {
            ads_show_loader_enable = "0";
        }
        return ads_show_loader_enable;
    }

    @SerializedName("ads_show_loader_enable")
    public String ads_show_loader_enable;

    /**
     * Only the exact string "1" gives true; null and "" give false.
     */
    public boolean need_show_adx_for_splash() {
        return !TextUtils.isEmpty(show_adx_for_splash) && show_adx_for_splash.equals("1");
    }

    @SerializedName("show_adx_for_splash")
    public String show_adx_for_splash;

    public boolean isShowAdxOnlyForNativeAndBanner() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(show_adx_only_for_native_and_banner) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("show_adx_only_for_native_and_banner")
    public String show_adx_only_for_native_and_banner;

    /**
     * Replaces a rejected ID with "" and stores it, without trimming.
     */
    public String getAdmobSplash_ad_id() {
        if (AppUtils.isNullOrEmpty(admob_splash_id)) {
            admob_splash_id = "";
        }
        return admob_splash_id;
    }

    @SerializedName("admob_splash_id")
    public String admob_splash_id;

    /**
     * Trims before parsing, so " 3 " gives 3 where the untrimmed parseInt flags would fail. A
     * rejected value gives 0 without parsing, and "x" prints a trace, then gives 0. The trimmed
     * string is stored back even when parsing then fails.
     */
    public int getCount_native_disable_after_ad_click() {
        int count = 0;
        try {
            if (!AppUtils.isNullOrEmpty(count_native_disable_after_ad_click)) {
                count_native_disable_after_ad_click = count_native_disable_after_ad_click.trim();
                return Integer.parseInt(count_native_disable_after_ad_click);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @SerializedName("count_native_disable_after_ad_click")
    public String count_native_disable_after_ad_click;


    /**
     * Trims and stores but returns a string; callers must parse it.
     */
    public String getDefault_start_click_for_ads() {
        if (!AppUtils.isNullOrEmpty(default_start_click_for_ads)) {
            default_start_click_for_ads = default_start_click_for_ads.trim();
        }
        return default_start_click_for_ads;
    }

    @SerializedName("default_start_click_for_ads")
    public String default_start_click_for_ads;


    public String getCustom_ads() {
        return custom_ads;
    }

    @SerializedName("custom_ads")
    public String custom_ads;

    /**
     * Any value that does not contain "http" anywhere, such as "img.png", is blanked to "" and
     * stored. A value starting with https passes, because "http" is a substring of it.
     */
    public String getCustom_ad_img_url() {
        if (AppUtils.isNullOrEmpty(custom_ad_img_url) || !custom_ad_img_url.contains("http")) {
            custom_ad_img_url = "";
        }
        return custom_ad_img_url;
    }

    @SerializedName("custom_ad_img_url")
    public String custom_ad_img_url;

    /**
     * Guards null first, then requires exactly "1".
     */
    public boolean needToShowBatteryOptimizeDialog() {
        return !AppUtils.isNullOrEmpty(battery_optimize_dialog) && battery_optimize_dialog.equals("1");
    }

    @SerializedName("battery_optimize_dialog")
    public String battery_optimize_dialog;


    /**
     * Follows the parseInt rule, with false on any parse failure.
     */
    public boolean isNeedToShowOpenAdsGreedy() {
        boolean isShowGreedy = false;
        try {
            if (Integer.parseInt(need_to_show_open_ads_greedy) == 1) {
                isShowGreedy = true;
            }
        } catch (Exception | Error e) {
        }
        return isShowGreedy;
    }

    @SerializedName("need_to_show_open_ads_greedy")
    public String need_to_show_open_ads_greedy;

    /**
     * Reads a separate key from isNeedToShowOpenAdsGreedy, under the same rule.
     */
    public boolean isNeedToShowOpenAdsNew() {
        boolean isShowGreedy = false;
        try {
            if (Integer.parseInt(need_to_show_open_ads_new) == 1) {
                isShowGreedy = true;
            }
        } catch (Exception | Error e) {
        }
        return isShowGreedy;
    }

    @SerializedName("need_to_show_open_ads_new")
    public String need_to_show_open_ads_new;


    /**
     * Trims, parses and falls back to 0, exactly as getCount_native_disable_after_ad_click does,
     * but for its own key.
     */
    public int getCount_interstitial_disable_after_ad_click() {
        int count = 0;
        try {
            if (!AppUtils.isNullOrEmpty(count_interstitial_disable_after_ad_click)) {
                count_interstitial_disable_after_ad_click = count_interstitial_disable_after_ad_click.trim();
                return Integer.parseInt(count_interstitial_disable_after_ad_click);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @SerializedName("count_interstitial_disable_after_ad_click")
    public String count_interstitial_disable_after_ad_click;


    /**
     * Follows the parseInt rule; a missing key gives false.
     */
    public boolean needToShowAdsForPremium() {
        boolean isEnable = false;
        try {
            if (Integer.parseInt(need_to_show_ads_for_premium) == 1) {
                isEnable = true;
            }
        } catch (Exception | Error e) {
        }
        return isEnable;
    }

    @SerializedName("need_to_show_ads_for_premium")
    public String need_to_show_ads_for_premium;

    /**
     * Stores "0" for an empty value; other strings are returned unchanged.
     */
    public String getAds_on_backpress() {
        if (AppUtils.isNullOrEmpty(ads_on_backpress)) {
            ads_on_backpress = "0";
        }
        return ads_on_backpress;
    }

    @SerializedName("ads_on_backpress")
    public String ads_on_backpress;

    /**
     * An empty value defaults to "1", unlike the other string settings here, which default to "0".
     */
    public String getAdDisable() {
        if (AppUtils.isNullOrEmpty(adDisable)) {
            adDisable = "1";
        }
        return adDisable;
    }

    @SerializedName("ad_disable")
    public String adDisable;

    /**
     * Only the exact string "1" gives true.
     */
    public boolean isDisplay_ad_onetime() {
        return !TextUtils.isEmpty(display_ad_onetime) && display_ad_onetime.equals("1");
    }

    @SerializedName("display_ad_onetime")
    public String display_ad_onetime;


    /**
     * Returns true for any non-empty value except "0" and "false" in any letter case. So "yes",
     * "2" or "true" give true, while "FALSE" gives false. toLowerCase uses the default locale.
     */
    public boolean isInterstitial_ads_type_refresh() {
        String interstitial_ads_type_refresh = this.interstitial_ads_type_refresh;
        return !AppUtils.isNullOrEmpty(interstitial_ads_type_refresh) && !interstitial_ads_type_refresh.equals("0") && !interstitial_ads_type_refresh.toLowerCase().equals("false");
    }

    @SerializedName("interstitial_ads_type_refresh")
    public String interstitial_ads_type_refresh;


    /**
     * Catching NumberFormatException also covers a null field, since parseInt throws that for
     * null. Both cases print a trace and return 0.
     */
    public int getFourk_resize() {
        try {
            return Integer.parseInt(fourk_resize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the JSON key "fourk_resize_bitmap"; the shorter field name does not affect parsing.
     */
    @SerializedName("fourk_resize_bitmap")
    public String fourk_resize;


}
