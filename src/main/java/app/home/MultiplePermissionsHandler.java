/*
 * Receives the Dexter result for the storage permissions. It starts the wallpaper scan only when
 * every requested permission is granted; otherwise it shows a short toast and loads nothing.
 */
package app.home;

import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class MultiplePermissionsHandler implements MultiplePermissionsListener {
    public final HomeFragment fragment;

    public MultiplePermissionsHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system dialog without showing any rationale.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            HomeFragment.loadWallpapers(fragment);

        } else {
            Toast.makeText(fragment.getActivity(), "Please allow permission", Toast.LENGTH_SHORT).show();

        }
    }
}
