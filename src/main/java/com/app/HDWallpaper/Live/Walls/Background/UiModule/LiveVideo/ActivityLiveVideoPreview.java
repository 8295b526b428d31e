package com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.hdwallpaper.live.walls.background.R;

import app.livevideo.ads.VideoDetailFragment2;

/**
 * Full-screen preview of a live video wallpaper, opened from the detail screen's preview button.
 * It hosts VideoDetailFragment2 with the launching intent's extras as its arguments.
 */
public class ActivityLiveVideoPreview extends AppCompatActivity {
    public VideoDetailFragment2 previewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_preview_act);
        if (savedInstanceState == null) {
            previewFragment = new VideoDetailFragment2();
            previewFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, previewFragment).commit();
        } else {
            previewFragment = (VideoDetailFragment2) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
