/*
 * Shows a short error toast when Dexter reports a request error; it goes through the fragment's
 * activity, so the fragment must still be attached when this runs.
 */
package app.home;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class PermissionErrorHandler implements PermissionRequestErrorListener {
    public final HomeFragment fragment;

    public PermissionErrorHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(DexterError error) {
        Toast.makeText(fragment.getActivity().getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
