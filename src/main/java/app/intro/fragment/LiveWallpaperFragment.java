/*
 * Intro page playing a bundled video, muted and looping, in a VideoView. onViewCreated binds the
 * title and calls playVideo, onPause pauses, onResume replays through playVideo, and onDestroyView
 * stops playback and drops the view. playVideo finds the VideoView through getView(), so it only
 * works while the view exists; the stored field is what the pause and resume callbacks test.
 */
package app.intro.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

public class LiveWallpaperFragment extends Fragment {
    public VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_live_wallpaper, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                // Detaches the video source before the reference is dropped, after which onPause
                // and onResume skip it.
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                // Replays by setting the URI again, so the video starts from the beginning rather
                // than from the paused position.
                playVideo();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.bindPage(getActivity(), getView(), getResources().getString(R.string.intro_live_title), getResources().getString(R.string.intro_live_desc));
        playVideo();
    }

    public final void playVideo() {

        try {
            videoView = getView().findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.mp4_intro);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later, AUDIOFOCUS_NONE keeps playback from taking audio
                // focus, so other audio keeps playing.
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Muted and looping, set on each prepare because every setVideoURI prepares a
                    // new player.
                    mediaPlayer.setVolume(0f, 0f);
                    mediaPlayer.setLooping(true);
                    try {
                        // Returns before the division while the video has no size, avoiding a
                        // divide by zero.
                        if (mediaPlayer.getVideoWidth() <= 0 || mediaPlayer.getVideoHeight() <= 0) {
                            return;
                        }
                        float videoRatio = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
                        float containerRatio = (float) videoView.getWidth() / videoView.getHeight();
                        // Scale the view so the video fills it without distortion
                        float scale = videoRatio / containerRatio;
                        if (scale >= 1f) {
                            videoView.setScaleX(scale);
                        } else {
                            videoView.setScaleY(1f / scale);
                        }
                    } catch (Exception e) {

                    } catch (Error e) {

                    }

                }
            });
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
