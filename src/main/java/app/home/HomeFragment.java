/*
 * Shows the wallpapers already saved on the device in a grid. onViewCreated shows a progress view
 * and asks for two storage permissions through Dexter. When every permission is granted,
 * MultiplePermissionsHandler calls loadWallpapers. Its LoadWallpapersThread clears and refills the
 * wallpapers list through scanDownloadedWallpapers off the UI thread, then calls showWallpapers on
 * the UI thread. The wallpapers list is shared state: the adapter is built with that same list
 * object, and AdSpanSizeLookup reads it to size each cell.
 */
package app.home;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.category.adapter.HomeAdapter;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.hdwallpaper.live.walls.background.R;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.utils.AppUtils;
import app.utils.Constants;
import app.util.GridSpacingDecoration;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public View rootView;
    public HomeAdapter adapter;
    /**
     * Cleared and appended to by LoadWallpapersThread and scanDownloadedWallpapers, and never
     * reassigned in the shown code; the same object is handed to HomeAdapter.
     */
    public List<PkgHDWall> wallpapers = new ArrayList();
    public GridLayoutManager layoutManager;

    public HomeFragment() {
    }


    public static void loadWallpapers(final HomeFragment fragment) {
        new LoadWallpapersThread(fragment).start();
    }

    /**
     * Must run on the UI thread. The first call with a non-empty list builds the adapter, a
     * vertical GridLayoutManager with AdSpanSizeLookup, and a spacing decoration. Later calls only
     * notify the existing adapter, so the decoration is added once. A null or empty list shows the
     * no-content layout instead.
     */
    public static void showWallpapers(final HomeFragment fragment) {
        List list = fragment.wallpapers;
        if (list != null && list.size() > 0) {
            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter == null) {
                fragment.adapter = new HomeAdapter(fragment.getActivity(), fragment.wallpapers);
                fragment.recyclerView.setHasFixedSize(true);
                fragment.layoutManager = new GridLayoutManager(fragment.getActivity(), Constants.GRID_SPAN_COUNT);
                fragment.layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                fragment.layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(fragment));

                fragment.recyclerView.setLayoutManager(fragment.layoutManager);
                int spacing = (int) fragment.getResources().getDimension(R.dimen.content_padding_recycle);
                fragment.recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));

                fragment.recyclerView.setAdapter(fragment.adapter);

            } else {
                adapter.notifyDataSetChanged();
            }


            List list1 = fragment.wallpapers;
            // More than eight items, e.g. nine, with an ActivityFavorite host turns on that
            // activity's adOnBackEnabled flag; eight or fewer leave it unchanged.
            if (list1 != null && list1.size() > 8 && (fragment.getActivity()) != null && (fragment.getActivity()) instanceof ActivityFavorite) {
                ((ActivityFavorite) fragment.getActivity()).adOnBackEnabled = true;
            }
        } else {
            String[] mess = {"No data available for download. let's download some awesome wallpaper"};
            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);

            ((TextView) fragment.rootView.findViewById(R.id.txt_no)).setText(mess[0]);
        }
    }

    /**
     * Reads the download folder first, then the DEFAULT_FOLDER_NAME folder on external storage,
     * adding one PkgHDWall per file whose extractImgId result is non-empty. seenIds keeps each
     * image id once across both folders, so the first folder wins on duplicates. Any exception
     * ends the scan and keeps the entries added so far.
     */
    public void scanDownloadedWallpapers() {
        try {

            ArrayList seenIds = new ArrayList();
            File file = new File(AppUtils.getDownloadFolderPath());

            if (file.exists()) {

                String[] names = file.list();
                for (int k = 0; k < names.length; k++) {
                    String name = names[k];

                    String imgId = extractImgId(name);

                    if (!AppUtils.isNullOrEmpty(imgId) && !seenIds.contains(imgId)) {
                        File imageFile = new File(file.getAbsolutePath() + "/" + name);
                        // Placeholder category used when the name gives none; entries from the
                        // second folder always get it.
                        String catId = "-10000";

                        // File names look like "<imgId>_<catId>.jpg"
                        try {
                            // Only non-uhd names with an underscore get a category: "123_45.jpg"
                            // becomes base "123_45" and category "45". If the split has no second
                            // part, as for "123_.jpg", the category falls back to the whole base
                            // "123_".
                            if (!AppUtils.isNullOrEmpty(name) && !name.contains("_uhd") && name.contains("_")) {
                                String baseName = name.replaceAll(".jpg", "");
                                catId = baseName;
                                try {
                                    String[] parts = baseName.split("_");
                                    catId = parts[1];
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e2) {
                        }


                        PkgHDWall wallpaper = new PkgHDWall();
                        wallpaper.setCatId(catId);
                        wallpaper.setImgId(imgId);
                        wallpaper.setFromDownload(true);
                        wallpaper.setImgPathThumbnail(imageFile.getAbsolutePath());
                        wallpaper.setImgPathFull(imageFile.getAbsolutePath());
                        this.wallpapers.add(wallpaper);
                        seenIds.add(imgId);
                    }
                }


            }

            file = new File(Environment.getExternalStorageDirectory(), AppUtils.DEFAULT_FOLDER_NAME);

            if (file.exists()) {

                String[] names = file.list();
                for (int k = 0; k < names.length; k++) {
                    String name = names[k];

                    String imgId = extractImgId(name);

                    if (!AppUtils.isNullOrEmpty(imgId) && !seenIds.contains(imgId)) {
                        File imageFile = new File(file.getAbsolutePath() + "/" + name);
                        PkgHDWall wallpaper = new PkgHDWall();
                        wallpaper.setCatId("-10000");
                        wallpaper.setImgId(imgId);
                        wallpaper.setFromDownload(true);
                        wallpaper.setImgPathThumbnail(imageFile.getAbsolutePath());
                        wallpaper.setImgPathFull(imageFile.getAbsolutePath());
                        this.wallpapers.add(wallpaper);
                        seenIds.add(imgId);
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


    /**
     * The "_uhd" case is checked first, so "987_uhd.jpg" gives "987". Otherwise the id is the text
     * before the first underscore: "123_45.jpg" gives "123". A name without an underscore, or one
     * starting with one, gives "", which the scan skips.
     */
    public final String extractImgId(String name) {
        try {
            if (name.contains("_uhd")) {
                return name.replaceAll("_uhd.jpg", "");
            } else if (name.contains("_")) {

                String[] parts = name.split("_");

                return parts[0];
            }
        } catch (Exception | Error ignored) {

        }

        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because showWallpapers and LoadWallpapersThread look up child views
        // through it.
        this.rootView = inflater.inflate(R.layout.frag_home, container, false);
        return this.rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);

        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
        SwipeRefreshLayout refresh = view.findViewById(R.id.swiperefresh);
        refresh.setEnabled(false);
        // Stays visible until LoadWallpapersThread hides it on the UI thread after a scan.
        this.rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        AppUtils.prepare();
        // Checks both storage permissions on the calling thread. Results go to
        // MultiplePermissionsHandler, and request errors go to PermissionErrorHandler.
        Dexter.withActivity(getActivity()).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsHandler(this)).withErrorListener(new PermissionErrorHandler(this)).onSameThread().check();
    }

}
