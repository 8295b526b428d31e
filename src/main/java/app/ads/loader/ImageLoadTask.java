/*
 * Fills an ImageView, and optionally a title and a wrapper view, with a house ad given as a
 * '#'-separated string from AdsViewHelper. As a Runnable it is posted to a view, and because it
 * touches views it must run on the UI thread. Every failure path hides the image and the wrapper.
 * A click that opens the store link logs the click and posts a new task with the same views, so
 * the ad data is fetched and shown again.
 */
package app.ads.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hdwallpaper.live.walls.background.R;

import app.ads.handlers.BaseActivity;
import app.ads.model.AdsViewHelper;
import app.utils.Analytics;
import app.utils.AppUtils;

public class ImageLoadTask implements Runnable
{
    public final Context context;
    public final TextView textView;
    public final ImageView imageView;
    public final View view;
    /**
     * Only passed on to the task posted after a click; run does not read it otherwise.
     */
    public final String path;

    public ImageLoadTask(Context context, TextView textView, ImageView imageView, View view, String path)
    {
        this.context = context;
        this.textView = textView;
        this.imageView = imageView;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run()
    {
        try
        {
            String adData = "";
            // Without a network adData stays empty, which takes the hide path below.
            if (AppUtils.isNetworkAvailable(context))
            {
                adData = AdsViewHelper.getRoundedAdData(context);
            }
            // An empty string from the helper hides the ad the same way as having no network.
            if (AppUtils.isNullOrEmpty(adData))
            {
                imageView.setVisibility(View.GONE);
                if (view != null)
                {
                    view.setVisibility(View.GONE);
                }
                return;
            }
            // Format: image path # link # title
            final String[] parts;
            try
            {
                // For example "a.png#link#Title" gives parts "a.png", "link" and "Title".
                parts = adData.split("#");
            }
            catch (Exception e)
            {
                imageView.setVisibility(View.GONE);
                if (view != null)
                {
                    view.setVisibility(View.GONE);
                }
                return;
            }
            try
            {
                if (textView != null)
                {
                    // A string with no third part throws ArrayIndexOutOfBoundsException here,
                    // which is swallowed, so the title keeps its old text.
                    textView.setText(parts[2]);
                }
            }
            catch (Exception e)
            {
                // ignored
            }
            try
            {
                Log.i("Img Path", "Gif Img Path : " + parts[0]);
                // An empty image path, as in "#link#title", hides the ad instead of loading it.
                if (!AppUtils.isNullOrEmpty(parts[0]))
                {
                    AppUtils.loadImage(context, R.drawable.placeholder_transparent, parts[0], imageView);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The length check guards the link lookup, so a string holding only an
                            // image path loads but does nothing on click; the reload happens only
                            // when openStoreLink reports success.
                            if (parts.length > 1 && BaseActivity.openStoreLink(context, parts[1]))
                            {
                                Analytics.logEvent("CustomAds", "RoundedAds", "Click");

                                // Posting a new task with the same views reruns the whole load on
                                // the UI thread once the click has been handled.
                                imageView.post(new ImageLoadTask(context, textView, imageView, view, path));
                            }
                        }
                    });
                    // Logged on every successful load, including reloads after a click.
                    Analytics.logEvent("CustomAds", "RoundedAds", "Load");
                }
                else
                {
                    imageView.setVisibility(View.GONE);
                    if (view != null)
                    {
                        view.setVisibility(View.GONE);
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure while loading the image or wiring the click hides the ad.
                imageView.setVisibility(View.GONE);
                if (view != null)
                {
                    view.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            // ignored
        }
    }
}
