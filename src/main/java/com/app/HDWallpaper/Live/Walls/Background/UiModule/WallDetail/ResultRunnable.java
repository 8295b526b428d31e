/*
 * Applies a network result to ActivityWallpaperDetail on the UI thread, choosing by request code:
 * 118 finishes the activity after a status check, 117 only dismisses the progress dialog, and any
 * other code is handled as a category wallpaper list. A successful list with data replaces the
 * activity's wallpapers in shuffled order, refreshes the similar grid, caches the model in the
 * static cachedInfoModel and shows the bottom sheet; an empty list hides the sheet.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.Collections;

public class ResultRunnable implements Runnable {
    public final ActivityWallpaperDetail detail;
    public final int code;
    public final IModel payload;

    public ResultRunnable(ActivityWallpaperDetail detail, int code, IModel payload) {
        this.detail = detail;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            if (code == 118) {
                IModelBase response = (IModelBase) payload;
                if (response != null) {
                    try {
                        if (response.getStatus()) {
                            String wallpaperPath = detail.wallpaper.getImgId() + "#" + detail.wallpaper.getImg1();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                ActivityWallpaperDetail.requireDetail(detail).finish();
            } else if (code == 117) {
                detail.dismissProgress3();
            } else {
                // Any other code is cast to PkgHDWallInfoModel; a different model type throws
                // ClassCastException, which the outer catch only logs.
                PkgHDWallInfoModel infoModel = (PkgHDWallInfoModel) payload;
                if (infoModel != null && infoModel.getStatus()) {
                    detail.wallpapers.clear();
                    if (infoModel.getData() != null && infoModel.getData().size() > 0) {
                        detail.wallpapers.addAll(infoModel.getData());
                        // Shuffled after the copy, so the grid shows a new order on each load
                        // while cachedInfoModel keeps the server's order for restores.
                        Collections.shuffle(detail.wallpapers);
                        ActivityWallpaperDetail.populateSimilarList(detail,
                                infoModel.getVideoFolderPath(),
                                infoModel.getThumbFolderPath(),
                                infoModel.getWallpaperFolderPath());
                        ActivityWallpaperDetail.requireDetail(detail);
                        ActivityWallpaperDetail.cachedInfoModel = infoModel;
                        if (detail.bottomSheetLayout != null) detail.bottomSheetLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (detail.bottomSheetLayout != null) detail.bottomSheetLayout.setVisibility(View.GONE);
                    }
                }
                detail.dismissProgress3();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
