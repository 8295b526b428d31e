/*
 * Callback for a request made from CategoryPreferenceActivity: it shows the activity's progress
 * when the request starts, and on completion hides it and moves past the selection screen. A
 * successful response whose status is true also empties the saved, unlocked, recent and item lists
 * and the selection status in the activity's AppSettings before moving on.
 */
package app.ads.handlers;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.RequestError;

public class CategoryListener implements ApiRequest.Callback
{
    public final CategoryPreferenceActivity activity;


    public CategoryListener(CategoryPreferenceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRequestStart() {

        CategoryPreferenceActivity.showProgress(activity);
    }

    @Override
    public void onSuccess2(IModel model, int taskId) {
        try {
            // A model that is not an IModelBase throws here and is caught; the stored lists stay
            // untouched, but the screen still advances below.
            final IModelBase modelBase = (IModelBase) model;
            if (modelBase != null && modelBase.getStatus()) {
                /**
                 * Clear the stored item selections
                 */
                this.activity.prefManager.setSavedItems("");
                this.activity.prefManager.setUnlockedItems("");
                this.activity.prefManager.setRecentItems("");
                this.activity.prefManager.setItemList("");
                AppSettings prefManager = this.activity.prefManager;
                prefManager.prefs.edit().putString(prefManager.KEY_SELECTION_STATUS, "").commit();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
        // Posted with runOnUiThread so the view changes run on the UI thread; it runs whether the
        // status was true or false, or the block above threw.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CategoryPreferenceActivity.hideProgress(activity);
                CategoryPreferenceActivity.skipSelection(activity);
            }
        });
    }

    @Override
    public void onError(RequestError error) {
        // A failed request leaves the stored lists untouched but hides progress and skips the
        // selection step the same way as success.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CategoryPreferenceActivity.hideProgress(activity);
                CategoryPreferenceActivity.skipSelection(activity);
            }
        });
    }
}
