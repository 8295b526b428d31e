package app.wallpaper.detail.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;

import app.wallpaper.detail.handlers.WallpaperBitmapListener;
import app.wallpaper.detail.handlers.WallpaperPreviewFragment;

/**
 * Shows the wallpaper as two lock-screen previews side by side: page 0 plain, page 1 with the
 * blurred lock screen. Arguments: "post" (the wallpaper) and "is_preview"; a preview offers only
 * Close. "Set normal" applies the plain image to home and lock through
 * ActivityWallpaperDetail.applyAfterBlurDismiss. "Set blurry" loads the downloaded file into
 * WallpaperBitmapListener, whose BlurWallpaperThread sets the blurred copy on the lock screen and
 * the original on the home screen.
 */
public class BlurryOptionDialog extends DialogFragment {
    /** True while the dialog is showing; the preview pages start their animation only then. */
    public boolean isOpen;
    public WallpaperPreviewFragment firstPreview;
    public WallpaperPreviewFragment secondPreview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_blurry_option, container, false);
        PkgHDWall wallpaper = (PkgHDWall) getArguments().getSerializable("post");
        boolean isPreview = getArguments().getBoolean("is_preview", false);
        firstPreview = newPreview(0, wallpaper);
        secondPreview = newPreview(1, wallpaper);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_preview_normal, firstPreview)
                .replace(R.id.fl_preview_blurry, secondPreview)
                .commitAllowingStateLoss();
        rootView.findViewById(R.id.ll_blur_buttons).setVisibility(isPreview ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.btn_set_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityWallpaperDetail detail = detail();
                if (detail != null) {
                    detail.applyAfterBlurDismiss();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        rootView.findViewById(R.id.btn_set_blurry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyBlurry();
            }
        });
        rootView.findViewById(R.id.btn_close_blurry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }

    public static WallpaperPreviewFragment newPreview(int pos, PkgHDWall wallpaper) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putSerializable("post", wallpaper);
        WallpaperPreviewFragment fragment = new WallpaperPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The host detail screen, or null once it is gone or finishing. */
    public final ActivityWallpaperDetail detail() {
        if (getActivity() instanceof ActivityWallpaperDetail && !getActivity().isFinishing()) {
            return (ActivityWallpaperDetail) getActivity();
        }
        return null;
    }

    public final void applyBlurry() {
        ActivityWallpaperDetail detail = detail();
        dismissAllowingStateLoss();
        if (detail == null) return;
        detail.showApplyingDialog();
        Glide.with(detail).asBitmap()
                .load(detail.getLocalFilePath())
                .listener(new WallpaperBitmapListener(detail))
                .submit();
    }

    @Override
    public void onStart() {
        super.onStart();
        isOpen = true;
    }

    /** The detail screen shows its controls again once the dialog is gone. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        isOpen = false;
        ActivityWallpaperDetail detail = detail();
        if (detail != null) detail.syncPreviewState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOpen = false;
        firstPreview = null;
        secondPreview = null;
    }
}
