/*
 * Builds the dialog from its arguments, loads the thumbnail with Glide, and wires Set and Cancel.
 * Set hands the apply step to the host detail screen. onDismiss asks that screen to resync its
 * preview state however the dialog closed.
 */
package app.wallpaper.detail.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;

/**
 * Asks before the wallpaper ("post" argument) is set on the home and lock screens; "Set" applies
 * it through ActivityWallpaperDetail.applyAfterBlurDismiss. With "is_preview" true it only shows
 * the wallpaper.
 */
public class ConfirmDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_confirm_set, container, false);
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this line throws.
        PkgHDWall wallpaper = (PkgHDWall) getArguments().getSerializable("post");
        boolean isPreview = getArguments().getBoolean("is_preview", false);
        // A null wallpaper or empty thumbnail path skips loading and leaves the image view blank,
        // with no placeholder.
        if (wallpaper != null && !TextUtils.isEmpty(wallpaper.getImgPathThumbnail())) {
            Glide.with(this).load(wallpaper.getImgPathThumbnail())
                    .placeholder(R.drawable.placeholder_transparent)
                    .into((ImageView) rootView.findViewById(R.id.iv_confirm_thumb));
        }
        View setButton = rootView.findViewById(R.id.btn_confirm_set);
        // In preview mode only Cancel is left, so nothing can be applied from here.
        setButton.setVisibility(isPreview ? View.GONE : View.VISIBLE);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when the host can no longer apply. The state-loss variant
                // avoids the exception a plain dismiss throws after the activity has saved its
                // state.
                dismissAllowingStateLoss();
                // The apply call is skipped when the host is not the detail screen or is already
                // finishing.
                if (getActivity() instanceof ActivityWallpaperDetail && !getActivity().isFinishing()) {
                    ((ActivityWallpaperDetail) getActivity()).applyAfterBlurDismiss();
                }
            }
        });
        rootView.findViewById(R.id.btn_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }

    /** The detail screen shows its controls again once the dialog is gone. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Same guard as Set, so a finishing or foreign host is never called back.
        if (getActivity() instanceof ActivityWallpaperDetail && !getActivity().isFinishing()) {
            ((ActivityWallpaperDetail) getActivity()).syncPreviewState();
        }
    }
}
