/*
 * Intro page for edge wallpapers. onViewCreated binds the shared title and description, stores a
 * corner radius under two intro preference keys, and paints the title with a vertical four-color
 * gradient. If building the gradient fails, it falls back to a flat color.
 */
package app.intro.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.AppSettings;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

public class EdgeWallpaperFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_edge_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindPage(getActivity(), getView(), getResources().getString(R.string.intro_edge_title), getResources().getString(R.string.intro_edge_desc));
        // The same pixel radius, from the value_8 dimension, is stored for both the top and bottom
        // corners.
        int radius = getActivity().getResources().getDimensionPixelSize(R.dimen.value_8);
        SharedPreferences.Editor editor = AppSettings.getInstance(getActivity()).prefs.edit();
        editor.putInt("radiustop_temp_intro", radius);
        editor.putInt("radiusbottom_temp_intro", radius);
        // apply commits the edits in the background without blocking onViewCreated.
        editor.apply();

        TextView titleView = (TextView) getView().findViewById(R.id.tv_title);
        try {
            int[] color = {Color.parseColor("#ffe243"), Color.parseColor("#ff6a98"), Color.parseColor("#9a4dff"), Color.parseColor("#56beff")};
            // The gradient runs from y=0 to y=100 px with the four colors spread evenly (null
            // positions). REPEAT tiles it every 100 px, so text taller than that shows the bands
            // again.
            LinearGradient linearGradient = new LinearGradient(0.f, 0.f, 0.f, 100, color, null, Shader.TileMode.REPEAT);
            titleView.getPaint().setShader(linearGradient);
        } catch (Exception e) {
            titleView.setTextColor(getResources().getColor(R.color.intro_color_custom_static_title));
        } catch (Error e) {
            titleView.setTextColor(getResources().getColor(R.color.intro_color_custom_static_title));
        }
    }
}
