/*
 * Keeps the TemplateView found under R.id.fl_adplaceholder in a row, so an adapter can place a
 * native ad template into it.
 */
package app.ads.holder;

import VelreTra.NativeAds.TemplateView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hdwallpaper.live.walls.background.R;

public class TemplateAdHolder extends RecyclerView.ViewHolder
{

    public TemplateView templateView;

    public TemplateAdHolder(View view)
    {
        super(view);

        templateView = view.findViewById(R.id.fl_adplaceholder);
    }
}
