/*
 * Holds the child views of a native ad row for the com.facebook.ads SDK, so an adapter can fill
 * them without repeated lookups. The constructor expects the row's root view itself to be a
 * NativeAdLayout and finds each part inside it by id.
 */
package app.ads.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hdwallpaper.live.walls.background.R;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public class NativeAdHolder extends RecyclerView.ViewHolder
{

    public NativeAdLayout adLayout;
    public MediaView mediaView;
    public TextView titleView;
    public TextView bodyView;
    public TextView socialContextView;
    public TextView sponsoredLabelView;
    public Button callToActionButton;
    public MediaView iconView;
    public LinearLayout adChoicesContainer;

    public NativeAdHolder(View view)
    {
        super(view);

        // The cast throws ClassCastException if the inflated root is not a NativeAdLayout, so the
        // row layout must use it as its root.
        adLayout = (NativeAdLayout) view;
        mediaView = adLayout.findViewById(R.id.native_ad_media);
        titleView = adLayout.findViewById(R.id.native_ad_title);
        bodyView = adLayout.findViewById(R.id.native_ad_body);
        socialContextView = adLayout.findViewById(R.id.native_ad_social_context);
        sponsoredLabelView = adLayout.findViewById(R.id.native_ad_sponsored_label);
        callToActionButton = adLayout.findViewById(R.id.native_ad_call_to_action);
        iconView = adLayout.findViewById(R.id.native_ad_icon);
        adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
    }
}
