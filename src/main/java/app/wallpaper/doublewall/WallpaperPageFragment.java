/*
 * Each page reads its index and pair from arguments and binds both images, a clock and the premium
 * badge. It also builds the slide animation but does not start it. After each cycle only the page
 * whose index equals the static currentPage restarts the loop. onDestroyView cancels and drops the
 * animator so pending callbacks stop. setWallpaper writes the page index into the activity's
 * wallIndex before it either shows the unlock options or downloads.
 */
package app.wallpaper.doublewall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.db.AppSettings;
import app.utils.AppUtils;

/**
 * One page of the double wallpaper browser: the lock screen image (img1, with a clock) over the
 * home screen image (img2). While the page is the current one, slideAnimator slides the lock
 * screen up to show the home screen and back. The button sets the pair; a premium pair that is
 * not unlocked first asks for a rewarded ad.
 */
public class WallpaperPageFragment extends Fragment {
    /** Position of the page the pager shows; only that page keeps its animation looping. */
    public static int currentPage = 0;

    /**
     * Pager index from the "pos" argument. It is compared with currentPage and handed to the
     * activity as the index to download.
     */
    public int position;
    public PkgHDWall post;
    /**
     * Null after onDestroyView; the delayed callbacks check for that before restarting.
     */
    public AnimatorSet slideAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("pos");
        post = (PkgHDWall) getArguments().getSerializable("post");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.double_wallpaper_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadImage((ImageView) view.findViewById(R.id.img_1), post.getThumb_img1(), post.getImg1());
        loadImage((ImageView) view.findViewById(R.id.img_2), post.getThumb_img2(), post.getImg2());
        // Time and date are read once when the view is created and do not change while the page
        // stays on screen.
        Calendar now = Calendar.getInstance();
        // For example, in an English locale this gives text such as "Mon, Jan 05"; both date views
        // show the same text.
        String date = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(now.getTime());
        ((TextView) view.findViewById(R.id.txt_time)).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.getTime()));
        ((TextView) view.findViewById(R.id.txt_date)).setText(date);
        ((TextView) view.findViewById(R.id.txt_date2)).setText(date);
        view.findViewById(R.id.tvPremium).setVisibility(post.isPremium() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });

        View lockScreen = view.findViewById(R.id.ll_img1);
        // The dimension is in pixels: the lock screen moves up by this much while fading from
        // opaque to invisible.
        float distance = getResources().getDimension(R.dimen.animation_hight);
        slideAnimator = new AnimatorSet();
        slideAnimator.playTogether(ObjectAnimator.ofFloat(lockScreen, View.TRANSLATION_Y, 0f, -distance),
                ObjectAnimator.ofFloat(lockScreen, View.ALPHA, 1f, 0f));
        // One cycle: wait 1000 ms, slide and fade for 1000 ms, wait 1000 ms, then restore for 500
        // ms, so a current page loops about every 3.5 seconds.
        slideAnimator.setDuration(1000);
        slideAnimator.setStartDelay(1000);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View page = getView();
                if (page == null) {
                    return;
                }
                // Show the lock screen again after a second; the current page then repeats.
                page.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view is looked up again because the page may have lost its view
                        // during the one-second delay.
                        View lock = getView() == null ? null : getView().findViewById(R.id.ll_img1);
                        if (lock == null) {
                            return;
                        }
                        // Puts the lock screen back at translation 0 and full opacity over 500 ms
                        // before any restart.
                        lock.animate().translationY(0f).alpha(1f).setDuration(500).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // Pages that are no longer current stop here with the lock screen
                                // shown.
                                if (currentPage == position && slideAnimator != null && getView() != null) {
                                    slideAnimator.start();
                                }
                            }
                        });
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (slideAnimator != null) {
            // Listeners go first because cancelling an AnimatorSet also reports the end, which
            // would otherwise post another restore.
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    public void loadImage(ImageView view, String thumbnail, String image) {
        // The thumbnail is preferred and the full image is the fallback. If both are empty,
        // nothing is loaded and the view keeps what it had.
        String name = TextUtils.isEmpty(thumbnail) ? image : thumbnail;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Relative names are resolved under the base URL, so "a.jpg" becomes base +
        // "double_hd/a.jpg". Any name starting with "http", including "https", is used as given.
        String url = name.startsWith("http") ? name : AppUtils.getBaseUrl() + "double_hd/" + name;
        Glide.with(this).load(url).placeholder(R.drawable.placeholder).into(view);
    }

    /** Premium pairs need their "d_" unlock (or no ads for premium) before they download. */
    public void setWallpaper() {
        // Does nothing unless the host is a DoubleWallpaperActivity that is not finishing.
        if (!(getActivity() instanceof DoubleWallpaperActivity) || getActivity().isFinishing()) {
            return;
        }
        DoubleWallpaperActivity activity = (DoubleWallpaperActivity) getActivity();
        boolean needToShowAdsForPremium = false;
        try {
            // Any exception while reading the extras leaves the flag false, so the pair downloads
            // straight away.
            needToShowAdsForPremium = ForeverPicApplication.instance.getPkgExtras().needToShowAdsForPremium();
        } catch (Exception e) {
        }
        // The unlock key is "d_" plus the image id; for example, id 42 is looked up as "d_42" in
        // UNLOCK_ITEM_IDS.
        boolean unlocked = AppSettings.getInstance(activity).isInList("UNLOCK_ITEM_IDS", "d_" + post.getImgId());
        // The reward listener downloads activity.wallIndex, so it must be this page's index.
        activity.wallIndex = position;
        // The options dialog appears only when all three hold: premium, ads required for premium,
        // and not unlocked.
        if (post.isPremium() && needToShowAdsForPremium && !unlocked) {
            activity.showOptionsDialog(post);
        } else {
            activity.downloadWallpaper(position);
        }
    }
}
