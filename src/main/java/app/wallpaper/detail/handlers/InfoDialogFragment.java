/*
 * Shows a full-screen, dimmed info card for one wallpaper passed as the serializable "post"
 * argument, with its source, author, licence and download count. A touch outside the inner box
 * dismisses the card, and tapping the source or the author opens the wallpaper's link through
 * openLink. The link is the first "##"-separated segment of the image description, or the image
 * source field when the description is empty.
 */
package app.wallpaper.detail.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.hdwallpaper.live.walls.background.R;

import app.util.StringUtils;
import app.utils.AppUtils;

public class InfoDialogFragment extends DialogFragment {
    /**
     * Read from the arguments in onCreateView, so it is null until the view is built.
     */
    public PkgHDWall wallpaperItem;
    /**
     * First "##" segment of the description; it stays null when the description is empty, and that
     * hides the source row.
     */
    public String sourceText = null;

    /**
     * Ignores empty URLs and any URL without "http". If the first start throws, it retries with a
     * plain view intent that has no package set, and shows a toast only if that also fails.
     */
    public static void openLink(InfoDialogFragment fragment, String url) {
        if (TextUtils.isEmpty(url) || !url.contains("http")) {
            return;
        }
        // prefer Chrome, fall back to any browser
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (AppUtils.isPackageInstalled("com.android.chrome", fragment.getActivity()))
                intent.setPackage("com.android.chrome");
            intent.setData(Uri.parse(url));
            fragment.startActivity(intent);
        } catch (Exception ee) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                fragment.startActivity(browserIntent);
            } catch (Exception eee) {
                AppUtils.showToast(fragment.getActivity(), "Error in opening.");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_display_item_info, container, false);
        wallpaperItem = (PkgHDWall) getArguments().getSerializable("post");

        // 0.5 dims what lies behind the frameless dialog by half.
        getDialog().getWindow().setDimAmount((float) 0.5);

        // Any touch that reaches the root dismisses the dialog, and returning true consumes it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        // The click listener makes the box consume its own touches, so they never reach the root's
        // dismiss handler.
        rootView.findViewById(R.id.llDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // won't dismiss on click in box
            }
        });

        String source = wallpaperItem.getImg_desc();

        if (!TextUtils.isEmpty(source)) {
            try {
                // For "abc##def", sourceArray[0] is "abc"; a description without "##" is kept
                // whole.
                String[] sourceArray = source.split("##");
                sourceText = sourceArray[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(sourceText)) {
            TextView txtSorce = (TextView) rootView.findViewById(R.id.tvSource);
            txtSorce.setText(sourceText);

            // open source click
            if (sourceText.contains("http")) {
                // Only a sourceText that contains "http" becomes clickable; the label itself is
                // shown either way.
                txtSorce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is built again from the wallpaper rather than from sourceText,
                        // using the same first-segment rule.
                        String source = wallpaperItem.getImg_desc();
                        if (AppUtils.isNullOrEmpty(source))
                            source = wallpaperItem.getImgSource();
                        if (source.contains("##"))
                            try {
                                String[] s = source.split("##");
                                source = s[0];
                            } catch (Exception e) {
                            }
                        if (!source.contains("http"))
                            openLink(InfoDialogFragment.this, "http://" + source);
                        else
                            openLink(InfoDialogFragment.this, source);
                    }
                });
            }
        } else {
            rootView.findViewById(R.id.llSource).setVisibility(View.GONE);
        }

        TextView authorText = (TextView) rootView.findViewById(R.id.tvAutherName);
        authorText.setText(wallpaperItem.getImgAuther());
        // The author label opens the same link as the source, but it is clickable even when the
        // source row is hidden; when the description is empty, it falls back to getImgSource.
        authorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String source = wallpaperItem.getImg_desc();
                if (AppUtils.isNullOrEmpty(source))
                    source = wallpaperItem.getImgSource();
                if (source.contains("##"))
                    try {
                        String[] s = source.split("##");
                        source = s[0];
                    } catch (Exception e) {
                    }
                if (!source.contains("http"))
                    openLink(InfoDialogFragment.this, "http://" + source);
                else
                    openLink(InfoDialogFragment.this, source);
            }
        });

        TextView licenceText = (TextView) rootView.findViewById(R.id.tvLicence);
        licenceText.setText(wallpaperItem.getImgLicence());
        String downcount = wallpaperItem.getImgTotalDwnld();
        String viewCount = wallpaperItem.getImgTotalView();

        // download count
        if (Integer.parseInt(downcount) > 100) {
            // The row is shown only above 100 downloads: "150" shows it, while "100" hides it.
            rootView.findViewById(R.id.llDownloadCount).setVisibility(View.VISIBLE);
            TextView txtdowncount = (TextView) rootView.findViewById(R.id.txt_download_count);
            txtdowncount.setText(StringUtils.newBuilder("").append(wallpaperItem.getImgTotalDwnld()).toString());
        } else
            rootView.findViewById(R.id.llDownloadCount).setVisibility(View.GONE);


        // view count, kept hidden
        rootView.findViewById(R.id.llViewCount).setVisibility(View.GONE);
        // The view count text is still filled above 100, even though its row was just hidden.
        if (Integer.parseInt(viewCount) > 100) {
            TextView txtdowncount = (TextView) rootView.findViewById(R.id.txt_visible);
            txtdowncount.setText(StringUtils.newBuilder("").append(wallpaperItem.getImgTotalView()).toString());
        }

        return rootView;
    }
}
