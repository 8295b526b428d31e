// Stand-in for material-intro's FadeableViewPager (see slide/Slide): a ViewPager whose pages fade
// as they scroll out of view.
package com.heinrichreimersoftware.materialintro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadeableViewPager extends ViewPager {

    public FadeableViewPager(Context context) {
        this(context, null);
    }

    public FadeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
            }
        });
    }
}
