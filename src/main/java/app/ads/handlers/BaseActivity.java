/*
 * Keeps several id lists in AppSettings in the quoted, comma-joined form 'a','b', so a membership
 * test is a substring search for the quoted id. It also opens store or web pages for a package,
 * applies the stored theme, and shows a reusable progress dialog. activityRef is set in onCreate
 * and cleared in onDestroy, and the progress and battery dialog code reads it.
 * checkBatteryOptimization either answers its callback at once or stores it, so that
 * onActivityResult can answer it when a BATTERY_REQUEST_CODE result comes back.
 */
package app.ads.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.lang.ref.WeakReference;
import java.util.List;

import app.util.StringUtils;
import app.db.AppSettings;
import app.utils.AppUtils;
import app.utils.CustomAlertDialog;

// Base class for activities with shared item-list helpers, a progress dialog
// and battery optimization checks.
abstract public class BaseActivity extends BannerAdActivity {

    // Weak reference to this activity
    public WeakReference<Activity> activityRef;

    /**
     * Receives one yes/no answer: whether the app is exempt from battery optimization, from
     * checkBatteryOptimization or onActivityResult.
     */
    public interface ResultCallback
    {
        void onResult(boolean result);
    }

    /**
     * Created lazily by showProgress and reused afterwards; dismissProgress only hides it, and
     * onDestroy drops the reference.
     */
    public ProgressDialog progressDialog;
    /**
     * Bound only by showDownloadProgress, from the dialog's tv view.
     */
    public TextView statusText;
    /**
     * Rebound each time the dialog is created or switched to its download layout, so it points at
     * the circularProgressbar of the dialog most recently set up.
     */
    public ProgressBar progressBar;

    // Request code for battery optimization
    public static int BATTERY_REQUEST_CODE = 103;
    /**
     * Static, so every BaseActivity subclass instance shares it; while true, the next
     * BATTERY_REQUEST_CODE result is not delivered, and the flag is then reset to false.
     */
    public static boolean ignoreBatteryResult = false;

    /**
     * Set only when checkBatteryOptimization shows its dialog; onActivityResult answers it once
     * and then sets it to null.
     */
    public ResultCallback callback;
    /**
     * onActivityResult reads this only while a callback is pending, which means
     * checkBatteryOptimization has already fetched it.
     */
    public PowerManager powerManager;


    /**
     * An empty list with id 7 becomes '7', adding 9 gives '7','9', and adding 7 again changes
     * nothing because '7' is already a substring. The write uses commit, so it is stored before
     * the method returns.
     */
    public static void addSavedItem(Context context, String id)
    {
        final AppSettings appSettings = AppSettings.getInstance(context);
        if (appSettings.getSavedItems().equalsIgnoreCase(""))
        {
            String val = StringUtils.join("'",id,"'");
            appSettings.prefs.edit().putString(appSettings.KEY_SAVED_ITEMS, val).commit();
        }
        else if(!appSettings.getSavedItems().contains("'"+id+"'"))
        {
            String val = appSettings.getSavedItems() + ",'"+id+"'";
            appSettings.prefs.edit().putString(appSettings.KEY_SAVED_ITEMS, val).commit();
        }
    }

    /**
     * Same quoted, comma-joined list and duplicate test as addSavedItem, but read and written
     * through the purchased-items getter and setter.
     */
    public static void addPurchasedItem(Context context, String id)
    {
        final AppSettings appSettings = AppSettings.getInstance(context);
        if (appSettings.getPurchasedItems().equalsIgnoreCase(""))
        {
            appSettings.setPurchasedItems("'"+id+"'");
        }
        else if(!appSettings.getPurchasedItems().contains("'"+id+"'"))
        {
            String val = appSettings.getPurchasedItems() + ",'"+id+"'";
            appSettings.setPurchasedItems(val);
        }
    }

    /**
     * Appends the id to the item list, then builds a list from the recent items with this id moved
     * to the front. That list is stored as the recent items. For recent "'3','5','7'" and id 5,
     * removing "'5'" leaves "'3',,'7'". Collapsing ",," gives "'3','7'", and the stored list is
     * "'5','3','7'".
     */
    public static void updateItemList(Context context, String id, boolean trackClick)
    {
        final AppSettings appSettings = AppSettings.getInstance(context);
        // The full item list grows like the saved list: the quoted id is appended after a comma
        // only when it is not already present.
        if (appSettings.getItemList().equalsIgnoreCase(""))
        {
            appSettings.setItemList("'"+id+"'");
        }
        else if(!appSettings.getItemList().contains("'"+id+"'"))
        {
            String val = appSettings.getItemList() + ",'"+id+"'";
            appSettings.setItemList(val);
        }

        // idList starts as the quoted id alone and becomes the new recent list; with no recent
        // data it is stored as is, so an empty history becomes just '5'.
        String idList = StringUtils.join("'", id, "'");
        String recentData = appSettings.getRecentItems();
        if(!AppUtils.isNullOrEmpty(recentData))
        {
            // Move the id to the front of the recent list
            if (recentData.contains(idList))
            {
                String val = idList+",";
                // The removal depends on where the id sits: at the front its trailing comma goes
                // with it, and at the end its leading comma goes. In the middle only the quoted id
                // goes. For recent '3','5' and id 5 this leaves '3', and a list holding only '5'
                // becomes empty.
                String tmp = recentData.startsWith(val) ? recentData.replaceAll(val, "") : (recentData.endsWith(","+idList) ? recentData.replaceAll(","+idList, "") : recentData.replaceAll(idList, ""));
                tmp = tmp.replaceAll(",,", ",");
                recentData =  tmp;
            }

            // Only a non-empty remainder is appended after the id, so a list that held just this
            // id stays '5' instead of gaining a trailing comma.
            if (!AppUtils.isNullOrEmpty(recentData) && !recentData.equals(","))
                idList = StringUtils.join(idList, ",", recentData);

            try
            {
                // Drops one trailing comma, which appears when the remainder itself ended with a
                // comma; any exception here is ignored and idList stays as built.
                if (!AppUtils.isNullOrEmpty(idList) && idList.endsWith(",")) {
                    if(idList.length() > 0 && idList.charAt(idList.length()-1)==',') {
                        idList = idList.substring(0, idList.length() - 1);
                    }
                }
            }
            catch (Exception e)
            {

            }

            if (!AppUtils.isNullOrEmpty(idList) && idList.startsWith(","))
            {
                idList = idList.replaceAll(",","");
            }
        }

        // The recent list is rewritten on every call, even when the id was already first: recent
        // '5','3' with id 5 is written back as '5','3'.
        appSettings.setRecentItems(idList);
        // trackClick only decides whether trackDataClick runs.
        if (trackClick)
        {
            ForeverPicApplication.instance.trackDataClick();
        }

    }



    /**
     * Same duplicate-checked list as addSavedItem, but read through getUnlockedItems and written
     * with StringUtils.saveString under the key UNLOCK_ITEM_IDS.
     */
    public static void addUnlockedItem(Context context, String id)
    {
        final AppSettings appSettings = AppSettings.getInstance(context);
        if (appSettings.getUnlockedItems().equalsIgnoreCase(""))
        {
            String val = StringUtils.join("'",id,"'");
            StringUtils.saveString(appSettings.prefs, "UNLOCK_ITEM_IDS", val);
        }
        else if(!appSettings.getUnlockedItems().contains("'"+id+"'"))
        {
            String val = appSettings.getUnlockedItems() + ",'"+id+"'";
            StringUtils.saveString(appSettings.prefs, "UNLOCK_ITEM_IDS", val);
        }
    }

    /**
     * A null or empty link targets this app's own package. A link without id= is opened as a plain
     * view intent, and that path returns true. On the market path the result is true only when the
     * com.android.vending activity was started; the web fallback returns false.
     */
    public static boolean openStoreLink(Context context, String storeLink)
    {
        final String appPackageName;
        String packName = context.getPackageName();
        if(!AppUtils.isNullOrEmpty(storeLink))
        {
            // Text after the first id= becomes the package name, up to any later id=:
            // details?id=a.b.c gives a.b.c.
            String[] appLink = storeLink.split("id=");
            if(appLink!=null && appLink.length>1)
            {
                packName = appLink[1];
            }
            else
            {
                try {
                    final Intent linkIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(storeLink));
                    // Prefers the com.android.chrome package when it is installed; if starting it
                    // throws, the retry below sets no package, so any app that handles the link
                    // may open it.
                    if (AppUtils.isPackageInstalled("com.android.chrome", context))
                        linkIntent.setPackage("com.android.chrome");
                    context.startActivity(linkIntent);
                    return true;
                }
                catch (Exception e)
                {
                    try
                    {
                        final Intent linkIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(storeLink));
                        context.startActivity(linkIntent);
                        return true;
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                        return true;
                    }
                }

            }
        }
        appPackageName = packName;
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackageName));
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        // Stops at the first resolver from com.android.vending; if starting it throws, the
        // exception is logged and the loop goes on to the next resolver.
        for (ResolveInfo otherApp : otherApps)
        {
            try
            {
                // look for Google Play application
                if (otherApp.activityInfo.applicationInfo.packageName
                        .equals("com.android.vending"))
                {

                    ActivityInfo otherAppActivity = otherApp.activityInfo;
                    ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name);
                    // this make sure only the Google Play app is allowed to
                    // intercept the intent
                    rateIntent.setComponent(componentName);
                    context.startActivity(rateIntent);
                    marketFound = true;
                    break;
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // if GP not present on device, open web browser
        if (!marketFound)
        {
            try
            {
                // Reached when no com.android.vending resolver was started, including when the
                // query found none; the web page uses the same package name.
                final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + appPackageName));
                context.startActivity(webIntent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return marketFound;
    }



    // Method to check for battery optimization permission and handle accordingly
    public void checkBatteryOptimization(ResultCallback callback) {
        // Initialize PowerManager if not already done
        if (powerManager == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE); 
        }
        
        // Check if the app is whitelisted for battery optimization
        boolean isWhiteListed = powerManager.isIgnoringBatteryOptimizations(this.getPackageName());

        // Show a dialog to the user if battery optimization permission is required
        if(ForeverPicApplication.instance.getPkgExtras().needToShowBatteryOptimizeDialog())
        {

            // Only a non-exempt app with the dialog enabled by getPkgExtras sees the prompt; every
            // other case calls the callback synchronously before this method returns.
            if (!isWhiteListed) {
                // Stored so onActivityResult can answer it when the BATTERY_REQUEST_CODE result
                // arrives; the negative and cancel listeners also receive the callback directly.
                this.callback = callback;
                // Reads activityRef, so this call must come between onCreate and onDestroy.
                CustomAlertDialog dialog = new CustomAlertDialog(activityRef.get());
                dialog.setTitleText("Battery Optimization");
                dialog.setMessageText("Please allow Battery Optimization Permission to Improve performance of '4K Wallpaper', You need to WhiteList this application.");
                ResetAppOpenClickListener positiveListener = new ResetAppOpenClickListener(this);
                CallbackOnClickListener negativeListener = new CallbackOnClickListener(this, callback);
                dialog.setPositiveButton("OK", positiveListener);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", negativeListener);
                dialog.setOnCancelListener(new CallbackOnCancelListener(this, callback));
                dialog.setView(null);
                dialog.show();
            } 
            else {
                callback.onResult(isWhiteListed);
            }
        }
        else
        {
            callback.onResult(isWhiteListed);
        }
    }

    // Method to dismiss the progress dialog when the task is complete
    public void dismissProgress() {
        // Does nothing after onDestroy has cleared activityRef or before any dialog exists; the
        // dialog object is kept, so a later showProgress shows it again.
        if (activityRef != null && activityRef.get() != null && progressDialog!=null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // Handles the result of activities started for result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle battery optimization result
        if (requestCode == BATTERY_REQUEST_CODE) {

            // The answer goes out only if a callback is pending and the shared ignore flag is
            // clear; the exemption state is read again after the launched activity returns.
            boolean ignoreResult = ignoreBatteryResult;
            if (callback != null && !ignoreResult) {
                boolean isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                callback.onResult(isIgnoringOptimizations);
                // Cleared so a second result with the same request code does not call it again.
                callback = null;
            } else {
                // Reached when the result is ignored or no callback is pending; resetting the flag
                // makes it suppress just one result, and a pending callback is kept.
                ignoreBatteryResult = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before showProgress, dismissProgress or the battery dialog run, since they
        // read this reference.
        activityRef = new WeakReference<Activity>(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With activityRef null from here on, showProgress returns early and dismissProgress does
        // nothing.
        statusText = null;
        progressDialog = null;
        activityRef = null;
        progressBar = null;
    }

    public void applyTheme()
    {
        // Maps the stored current_theme text to a style; any other value leaves the theme
        // unchanged. The style applies only to views created after setTheme, so callers run this
        // before inflating their layout.
        String selectedTheme = AppSettings.getInstance(this).getString("current_theme");
        if(selectedTheme.equals("Light Theme"))
        {
            setTheme(R.style.AppThemeWhiteMode);
        }
        else if(selectedTheme.equals("Dark Theme"))
        {
            setTheme(R.style.AppThemeDarkMode);
        }
        else if(selectedTheme.equals("System Default"))
        {
            // System Default follows the device's dark mode as AppUtils.isDarkMode reports it.
            boolean isDarkThemeOn = AppUtils.isDarkMode(this);

            if(isDarkThemeOn)
                setTheme(R.style.AppThemeDarkMode);
            else
                setTheme(R.style.AppThemeWhiteMode);
        }

    }

    // Method to show a progress dialog until the task is complete
    public void showProgress() {
        if (activityRef == null || activityRef.get() == null)
            return;

        // The first call builds and shows the dialog; later calls only show it again if it was
        // hidden, so the bar values set here are not reset on reuse.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(activityRef.get());
            progressBar = progressDialog.findViewById(R.id.circularProgressbar);
            if(progressBar!=null) {
                // Resets the bar to 0 out of 100, with the secondary track full.
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(100);
                progressBar.setMax(100);
            }
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // Method to show the progress dialog in its download layout
    public void showDownloadProgress(String text)
    {
        try
        {
            // showProgress may return without creating a dialog, in which case progressDialog can
            // be null; the calls below then throw, and the catch logs the exception.
            showProgress();
            // Swaps the plain progress view for the download layout, then binds the bar and status
            // text from that layout so callers can update them.
            progressDialog.findViewById(R.id.progress).setVisibility(View.GONE);
            progressDialog.findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
            progressBar = progressDialog.findViewById(R.id.circularProgressbar);
            statusText = progressDialog.findViewById(R.id.tv);
            if(progressBar!=null)
            {
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(100);
                progressBar.setMax(100);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
