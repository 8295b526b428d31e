// Stand-in for material-intro's Slide (com.heinrichreimersoftware.materialintro, not served by any
// registry here): one page of an IntroActivity.
package com.heinrichreimersoftware.materialintro.slide;

import androidx.fragment.app.Fragment;

public interface Slide {
    Fragment getFragment();

    /** Colour resource of the page background. */
    int getBackground();

    /** Colour resource of the button bar and status bar on this page. */
    int getBackgroundDark();
}
