/*
 * Shows one 4K wallpaper: onViewCreated downloads the image to the download directory under its
 * image id, or reuses a file already there, and showWallpaper then builds a GLSurfaceView whose
 * WallpaperRenderer reads that file and whose FrameTicker feeds sensor values in as tilt. Buttons
 * toggle the favorite with a server call, open an info sheet, and start the set-wallpaper flow
 * through the host activity and WallpaperChangeCallback, whose outcome returns in
 * onActivityResult. Rendering pauses and resumes with the fragment lifecycle, and an optional
 * power-save receiver can stop the ticker. onDestroy deletes the downloaded file unless it is the
 * saved 4K wallpaper path, then releases the renderer and the receiver.
 */
package app.ui.fourk.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import app.db.AppSettings;
import app.network.request2.UserSessionManager;
import app.network.request2.WallpaperRequestService;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;
import app.wallpaper.detail.handlers.InfoDialogFragment;
import opengl.wallpaper.sensor.FrameTicker;
import app.ui.fourd.WallpaperRenderer;

import java.io.File;

/**
 * Serves as its own click listener, as the FrameTicker's sensor listener and as the renderer's
 * listener, since both are constructed with this fragment in showWallpaper.
 */
public class FourKDetailFragment extends Fragment implements View.OnClickListener, FrameTicker.SensorListener, WallpaperRenderer.RendererListener {
	public static final String TAG = FourKDetailFragment.class.getSimpleName();

	/**
	 * Set at the start of showWallpaper; until then taps on rl_photos do nothing, and onDestroy
	 * and onDownloadFailed treat the file at localPath as partial and delete it.
	 */
	public boolean imageReady;
	public PkgHDWall wallpaperItem;
	public WallpaperRenderer wallpaperRenderer;
	public GLSurfaceView glView;
	/**
	 * Live wallpaper that was current when onCreate ran, or null; onActivityResult and
	 * WallpaperChangeCallback compare it with FourKLiveWallpaperService to see whether the 4K
	 * service was already applied.
	 */
	public WallpaperInfo wallpaperInfo;
	/**
	 * Base URL from the "wallpaperFolderPath" argument, put in front of image paths that do not
	 * already start with "http".
	 */
	public String wallpaperFolder;
	public View rootView;
	public CircleProgressBar progressBar;
	public FrameTicker frameTicker;
	public SharedPreferences prefs;
	public BroadcastReceiver powerSaveReceiver;
	/**
	 * powerSaverOn is the saver option passed to setPowerSaverMode; powerSaveActive mirrors the
	 * system power-save state, and setRenderActive leaves the ticker alone only when both are
	 * true.
	 */
	public boolean powerSaverOn;
	public boolean powerSaveActive;
	public AppSettings wallpaperStore;
	public TextView titleView;
	public ImageView favoriteButton;
	/**
	 * Download directory plus "/" plus image id; the same path is the renderer's source and the
	 * value saved as the 4K wallpaper path.
	 */
	public String localPath;
	public View infoView;

	public FourKDetailFragment() {
		this.powerSaverOn = false;
		this.powerSaveActive = false;
	}

	/**
	 * Static so the info button's listener can call it; the item goes in under "post" and the
	 * dialog lives in the child fragment manager, so it is tied to this fragment.
	 */
	public static void showInfoSheet(FourKDetailFragment fourKDetailFragment) {

		Bundle bundle = new Bundle();
		bundle.putSerializable("post", fourKDetailFragment.wallpaperItem);

		FragmentTransaction transaction = fourKDetailFragment.getChildFragmentManager()
				.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		InfoDialogFragment dialog = new InfoDialogFragment();
		dialog.setArguments(bundle);
		dialog.show(transaction, "DisplayItemInfo");

	}

	@Override
	public void requestRender() {
		// glView exists only after showWallpaper, so render requests that arrive earlier are
		// dropped.
		if (this.glView != null) {
			this.glView.requestRender();
		}
	}

	@Override
	public void onSensorChanged(float[] values) {
		// Landscape passes values[1] and values[2] through; portrait swaps them and negates one,
		// so values {_, 0.3, 0.5} give tilt (0.3, 0.5) in landscape and (-0.5, 0.3) in portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.wallpaperRenderer.setTilt(values[1], values[2]);
		} else {
			this.wallpaperRenderer.setTilt(-values[2], values[1]);
		}
	}

	public void startDownload() {
		// For image id "123" this gives "<download dir>/123"; showWallpaper and onDestroy build
		// the same path, so all three agree on the file.
		this.localPath = AppUtils.getDownloadDirectory() + "/" + this.wallpaperItem.getImgId();

		File imgFileObj = new File(localPath);
		try {
			// A file left by an earlier visit skips the network and goes straight to rendering.
			if (imgFileObj.exists()) {
				showWallpaper();
				return;
			} else {
				this.rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
			}

			// Relative paths are joined to the folder URL, while absolute "http" paths replace it.
			String tmpUrl = this.wallpaperFolder + this.wallpaperItem.getImgPathFullWebP();
			if (this.wallpaperItem.getImgPathFullWebP().startsWith("http")) {
				tmpUrl = this.wallpaperItem.getImgPathFullWebP();
			}

			DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10 * 1024)
					.build();

			// onFailed re-enters startDownload via onDownloadFailed, onProgress drives the
			// circular bar, and onSuccess is skipped once the fragment is detached, because
			// showWallpaper needs the activity.
			Pump.newRequest(tmpUrl, localPath).listener(new DownloadListener() {
				@Override
				public void onFailed() {
					try {
						FourKDetailFragment.this.onDownloadFailed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onProgress(int progress) {
					try {
						FourKDetailFragment.this.progressBar.setProgress(progress);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onSuccess() {
					try {
						if (FourKDetailFragment.this.getActivity() != null) {
							FourKDetailFragment.this.onDownloadComplete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();

		} catch (Exception e) {
			// Any failure while building or submitting the request only shows a toast; the
			// progress overlay stays as it was.
			e.printStackTrace();
			try {
				Toast.makeText(this.getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Returns early until showWallpaper has created the ticker, so lifecycle calls before the
	 * download finishes are no-ops. When the saver option and system power save are both on, only
	 * the renderer toggles and the ticker stays stopped; otherwise ticker and renderer start or
	 * stop together.
	 */
	public void setRenderActive(boolean isRenderActive) {
		if (this.frameTicker == null) {
			return;
		}
		if (this.powerSaverOn && this.powerSaveActive) {
			if (isRenderActive) {
				this.wallpaperRenderer.resume();
			} else {
				this.wallpaperRenderer.pause();
			}
		} else if (isRenderActive) {
			this.frameTicker.start();
			this.wallpaperRenderer.resume();
		} else {
			this.frameTicker.stop();
			this.wallpaperRenderer.pause();
		}
	}

	public void onDownloadComplete() {
		showWallpaper();

	}

	/**
	 * imageReady is set before the try, so a failure while setting up GL still counts the image as
	 * ready for the cleanup in onDestroy.
	 */
	public final void showWallpaper() {
		this.imageReady = true;

		try {
			this.rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
			bindInfoButton();

			this.glView = new GLSurfaceView(getActivity().getApplicationContext());
			this.glView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
			// Falls back to the same path formula as startDownload when no path has been set yet.
			if (TextUtils.isEmpty(this.localPath)) {
				this.localPath = AppUtils.getDownloadDirectory() + "/" + this.wallpaperItem.getImgId();
			}

			// OpenGL ES 2 with 8-bit RGB and no alpha, depth or stencil; GLSurfaceView needs both
			// settings before setRenderer.
			this.glView.setEGLContextClientVersion(2);
			this.glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
			String[] sourcePaths = new String[]{localPath};
			this.wallpaperRenderer = new WallpaperRenderer(getActivity().getApplicationContext(),
					WallpaperRenderer.DEFAULT_FOLDER_IDS, sourcePaths, WallpaperRenderer.DEFAULT_TRANSITIONS, this, true);
			this.glView.setRenderer(wallpaperRenderer);
			// Frames are drawn only on request, which arrives through requestRender from the
			// renderer listener.
			this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

			// Created after the renderer because onSensorChanged uses the renderer without a null
			// check.
			this.frameTicker = new FrameTicker(getActivity().getApplicationContext(), this, 60);

			this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// Fixed values are written and then read back at once, so the read defaults never
			// apply: default_picture 1 makes useDefaultPicture false, range is 20, scroll is off,
			// and delay 30 gives setDelay(31 - 30) = 1.
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putBoolean("scroll", false);
			editor.putBoolean("power_saver", false);
			editor.putInt("delay", 30);
			editor.putInt("range", 20);
			editor.putInt("default_picture", 1);
			editor.apply();


			boolean useDefaultPicture = this.prefs.getInt("default_picture", 0) == 0;
			this.wallpaperRenderer.setDefaultPicture(useDefaultPicture);
			this.wallpaperRenderer.setRange(this.prefs.getInt("range", 10));
			this.wallpaperRenderer.setScrollEnabled(this.prefs.getBoolean("scroll", true));
			this.wallpaperRenderer.setDelay(31 - this.prefs.getInt("delay", 10));


			RelativeLayout container = (RelativeLayout) this.rootView.findViewById(R.id.rl_photos);
			container.addView(this.glView);
			// Posted so the fade starts after the GL view has been added to the container.
			container.post(new Runnable() {
				@Override
				public void run() {
					FourKDetailFragment.fadeOutProgress(FourKDetailFragment.this);
				}
			});
			// With "power_saver" just written as false, this takes the branch that registers no
			// receiver and starts the ticker, before setRenderActive(true) resumes the renderer.
			this.setPowerSaverMode(this.prefs.getBoolean("power_saver", true));
			this.setRenderActive(true);


		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// The help overlay appears only once: the flag is committed as soon as it is shown, and
		// the view hides after 5000 ms or on a tap.
		if (!this.wallpaperStore.prefs.getBoolean("is_fourk_help_done", false)) {
			try {
				final View help = this.rootView.findViewById(R.id.rlFourkHelp);
				if (this.wallpaperStore.prefs.getBoolean("is_fourk_help_done", false)) {
					help.setVisibility(View.GONE);
				} else {
					help.setVisibility(View.VISIBLE);
					this.wallpaperStore.prefs.edit().putBoolean("is_fourk_help_done", true).commit();
					help.postDelayed(new HideViewRunnable(this, help), 5000);
					help.setOnClickListener(new HideViewClickListener(this, help));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Uses infoView, so it must run after onViewCreated has bound it.
	 */
	public final void bindInfoButton() {
		String author = this.wallpaperItem.getImgAuther();
		String link = this.wallpaperItem.getImgSource();
		String desc = this.wallpaperItem.getImg_desc();

		// The info button is only offered when author, source and description are all present
		if (!AppUtils.isNullOrEmpty(author) && !AppUtils.isNullOrEmpty(link) && !AppUtils.isNullOrEmpty(desc)) {
			this.infoView.setVisibility(View.VISIBLE);
			this.infoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FourKDetailFragment.showInfoSheet(FourKDetailFragment.this);
				}
			});
		} else {
			this.infoView.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs an attached activity and an existing frameTicker, so it may only run after
	 * showWallpaper has created the ticker. Turning the option on registers a receiver for system
	 * power-save changes, and turning it off unregisters any earlier receiver and restarts the
	 * ticker.
	 */
	public void setPowerSaverMode(boolean powerSaverOn) {
		this.powerSaverOn = powerSaverOn;
		final PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
		if (this.powerSaverOn) {
			this.powerSaveReceiver = new BroadcastReceiver() {
				@Override
				@TargetApi(21)
				public void onReceive(Context context, Intent intent) {
					// isPowerSaveMode needs API 21, hence the TargetApi annotation. While power
					// save is on and the fragment is visible, the ticker stops and the tilt resets
					// to 0, so the image stops moving.
					FourKDetailFragment.this.powerSaveActive = powerManager.isPowerSaveMode();
					if (FourKDetailFragment.this.powerSaveActive && isVisible()) {
						FourKDetailFragment.this.frameTicker.stop();
						FourKDetailFragment.this.wallpaperRenderer.setTilt(0.0f, 0.0f);
					} else if (!FourKDetailFragment.this.powerSaveActive && isVisible()) {
						FourKDetailFragment.this.frameTicker.start();
					}
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
			getActivity().registerReceiver(this.powerSaveReceiver, intentFilter);
			// The broadcast fires only on changes, so the current state is applied here once at
			// registration.
			this.powerSaveActive = powerManager.isPowerSaveMode();
			if (this.powerSaveActive && isVisible()) {
				this.frameTicker.stop();
				this.wallpaperRenderer.setTilt(0.0f, 0.0f);
				return;
			}
			return;
		}
		if (this.powerSaveReceiver != null) {
			getActivity().unregisterReceiver(this.powerSaveReceiver);
		}
		this.powerSaveActive = powerManager.isPowerSaveMode();
		this.frameTicker.start();
	}


	/**
	 * RESULT_OK means the preview applied the 4K service, so the path is saved and the wallpaper
	 * is recorded. On a cancel the path is still saved when no live wallpaper was recorded in
	 * onCreate, or when the current one differs from the recorded one and is
	 * FourKLiveWallpaperService. A null current live wallpaper ends the handling.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			wallpaperStore.saveFourKWallpaperPath(localPath);
			ForeverPicApplication.setWallpaper(ForeverPicApplication.typeBoth, wallpaperItem);
		} else if (resultCode == Activity.RESULT_CANCELED && Constants.liveWallpaperSupported) {
			WallpaperInfo currentInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
			if (currentInfo == null) {
				return;
			}
			if (this.wallpaperInfo != null) {
				this.wallpaperInfo.getComponent().getClassName();
			}
			currentInfo.getComponent().getClassName();
			if (this.wallpaperInfo == null || (!this.wallpaperInfo.getComponent().getClassName().equals(currentInfo.getComponent().getClassName()) && currentInfo.getComponent().getClassName().equals(FourKLiveWallpaperService.class.getCanonicalName()))) {
				wallpaperStore.saveFourKWallpaperPath(this.localPath);
				ForeverPicApplication.setWallpaper(ForeverPicApplication.typeBoth, wallpaperItem);
			}
		}

	}

	/**
	 * Dispatches on view id. rl_photos toggles the set button once the image is ready, fab_delete
	 * fetches image detail, fab_favorite toggles the like, and fab_set_wallpaper starts the apply
	 * flow.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId != R.id.rl_photos) {
			if (viewId != R.id.fab_delete) {
				if (viewId != R.id.fab_favorite) {
					if (viewId == R.id.fab_set_wallpaper) {
						// Runs the battery-optimisation check only in a live ActivityFourKDetail,
						// which then calls WallpaperChangeCallback; the analytics event is logged
						// either way.
						if (!(getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof ActivityFourKDetail))) {
							((ActivityFourKDetail) getActivity()).checkBatteryOptimization(new WallpaperChangeCallback(this));
						}
						Analytics.logEvent("FourK_Wallpaper_Screen", "FourK_Wallpaper", "Set");
						return;
					}
					return;
				} else {
					UserSessionManager sessionManager = UserSessionManager.getInstance(getActivity().getApplicationContext());
					// Local state, the session likes and the icon change before the server call;
					// the add branch sends "1" where the remove branch sends "0".
					if (!AppUtils.isFavorite(sessionManager, this.wallpaperItem.getImgId())) {
						AppUtils.addFavoriteId(wallpaperStore, wallpaperItem);
						sessionManager.addLike(this.wallpaperItem);
						this.favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
						new WallpaperRequestService(getActivity()).setFavorite(wallpaperStore.getUserId(), this.wallpaperItem.getImgId(), "", "4", "1", "", "", new DeleteItemListener(this));
					} else {
						AppUtils.removeFavoriteId(wallpaperStore, wallpaperItem);
						sessionManager.removeLike(this.wallpaperItem);
						this.favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
						// An open favorites screen is flagged for refresh, since this item has
						// just left the list.
						if (!(ActivityFavorite.instance == null || ActivityFavorite.instance.isFinishing())) {
							ActivityFavorite.instance.pendingRefresh = true;
						}
						new WallpaperRequestService(getActivity()).setFavorite(wallpaperStore.getUserId(), this.wallpaperItem.getImgId(), "", "4", "0", "", "", new HomeAdRunnable(this));
					}
				}
			} else {
				new WallpaperRequestService(getActivity()).fetchImageDetail(this.wallpaperItem.getImgId(), new BlurImageTarget(this));
			}
		} else if (this.imageReady) {
			if (this.rootView.findViewById(R.id.fab_set_wallpaper).getVisibility() == View.VISIBLE) {
				this.rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.GONE);
			} else {
				this.rootView.findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Requires arguments holding the "post" item; wallpaperStore and wallpaperInfo are read
		// here because later steps rely on them.
		this.wallpaperItem = (PkgHDWall) this.getArguments().getSerializable("post");
		this.getArguments().getString("videoFolderPath");
		this.wallpaperFolder = this.getArguments().getString("wallpaperFolderPath");
		this.getArguments().getString("thumbimagepath");
		this.wallpaperStore = AppSettings.getInstance(this.getActivity().getApplicationContext());
		if (Constants.liveWallpaperSupported) {
			this.wallpaperInfo = WallpaperManager.getInstance(this.getActivity()).getWallpaperInfo();
		}
		Analytics.logEvent("FourK_Wallpaper_Screen", "FourK_Wallpaper", "Open");
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
		this.rootView = layoutInflater.inflate(R.layout.frag_fourk_detail, container, false);
		return this.rootView;
	}

	/**
	 * Cleanup order matters: the file checks use wallpaperStore and localPath before those fields
	 * are set to null.
	 */
	@Override
	public void onDestroy() {
		this.infoView = null;
		this.favoriteButton = null;
		if (this.wallpaperStore != null) {
			try {
				String checkPath;
				AppUtils.releaseResources(ForeverPicApplication.instance);
				checkPath = wallpaperStore.getFourKWallpaperPath();
				if (wallpaperItem != null) {
					// For id "123" the marker is "/123", which is found in a saved path such as
					// "<dir>/123", so the file is kept.
					String checkStr = "/" + wallpaperItem.getImgId();
					// Keep the downloaded file only while it is the applied 4K wallpaper
					if (AppUtils.isNullOrEmpty(checkPath) || !checkPath.contains(checkStr)) {
						String path = AppUtils.getDownloadDirectory() + "/" + wallpaperItem.getImgId();
						File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
					}
				}

			} catch (Exception | Error ignored) {
			}

		}
		this.wallpaperStore = null;
		this.wallpaperInfo = null;
		this.rootView = null;
		try {
			// An image that never finished loading has its Pump entry "live" removed and its
			// partial file deleted.
			if (!this.imageReady) {
				Pump.deleteById("live");
				File file = new File(this.localPath);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.localPath = null;
		try {
			this.frameTicker.stop();
			// A receiver exists only after setPowerSaverMode(true), so it is unregistered only in
			// that case.
			if (!(this.powerSaveReceiver == null || !this.powerSaverOn)) {
				try {
					this.getActivity().unregisterReceiver(this.powerSaveReceiver);
				} catch (Exception ignored) {
				}
			}
			if (this.wallpaperRenderer != null) {
				this.wallpaperRenderer.release();
			}
			if (this.glView != null) {
				this.glView.setRenderer(null);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		this.glView = null;
		this.wallpaperInfo = null;
		this.progressBar = null;
		this.wallpaperRenderer = null;
		this.prefs = null;
		this.powerSaveReceiver = null;
		this.frameTicker = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The GL surface is paused before the ticker and renderer stop; onResume below does the
		// same steps in reverse order.
		super.onPause();
		if (this.glView != null) {
			this.glView.onPause();
		}
		setRenderActive(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.glView != null) {
			this.glView.onResume();
		}
		setRenderActive(true);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		this.titleView = (TextView) this.rootView.findViewById(R.id.title);
		this.progressBar = (CircleProgressBar) this.rootView.findViewById(R.id.pBar);
		this.rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
		this.favoriteButton = (ImageView) this.rootView.findViewById(R.id.fab_favorite);
		this.favoriteButton.setOnClickListener(this);
		this.infoView = this.rootView.findViewById(R.id.tvInfo);
		this.rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
		if (AppUtils.isFavorite(UserSessionManager.getInstance(getActivity().getApplicationContext()), this.wallpaperItem.getImgId())) {
			this.favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
		} else {
			this.favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
		}
		ForeverPicApplication.addToRecentList(this.getActivity(), this.wallpaperItem.getImgId());
		if (this.wallpaperItem == null) {
			this.getActivity().finish();
			return;
		}
		if (!(TextUtils.isEmpty(this.wallpaperItem.getImgId()))) {
			this.startDownload();
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Records the last touch point and returns true, so every touch on the photo area is
		// consumed here.
		this.rootView.findViewById(R.id.rl_photos).setOnTouchListener(new View.OnTouchListener() {
			public float lastX;
			public float lastY;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event == null) {
					return false;
				}
				float x = event.getX();
				float y = event.getY();
				this.lastX = x;
				this.lastY = y;
				return true;
			}
		});
	}

	/**
	 * Without a network it shows a toast and closes the activity. Otherwise it deletes a partial
	 * file and calls startDownload again, so each failure while online starts a new attempt and no
	 * count is kept.
	 */
	public void onDownloadFailed() {
		try {
			if (!AppUtils.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
				getActivity().finish();
				return;
			}
			if (!imageReady) {
				Pump.deleteById("live");
				final File file = new File(localPath);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		startDownload();
	}


	/**
	 * Fades rl_progress to alpha 0 over 700 ms, after which ProgressHideListener sets it to GONE;
	 * failures such as a cleared rootView are ignored.
	 */
	public static void fadeOutProgress(FourKDetailFragment fourKDetailFragment) {
		try {
			fourKDetailFragment.rootView.findViewById(R.id.rl_progress).animate().setDuration(700L).alpha(0.0F).setListener(new ProgressHideListener(fourKDetailFragment));
		} catch (Exception | Error ignored) {
		}
	}

}
