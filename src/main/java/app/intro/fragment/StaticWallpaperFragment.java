/*
 * The simplest intro page. It inflates the static wallpaper layout and, once the view exists,
 * passes the activity, the view, and its title and description strings to
 * MainIntroActivity.bindPage, as the other intro fragments do in onViewCreated.
 */
package app.intro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

public class StaticWallpaperFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_static_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindPage(getActivity(), getView(), getResources().getString(R.string.intro_static_title), getResources().getString(R.string.intro_static_desc));
    }
}
