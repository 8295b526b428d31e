// Stand-in for material-intro's IntroActivity (com.heinrichreimersoftware.materialintro, not
// served by any registry here). An app tour: the slides added with addSlide are pages of a
// FadeableViewPager (id "mi_pager" when the app defines it) over the current slide's background
// colour, with a button bar below: Back, a page counter and Next, which turns into Finish on the
// last page when the next function allows it. Finishing sets RESULT_OK. The app hides the
// call-to-action button, so this stand-in draws none. Only the members the app calls.
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.heinrichreimersoftware.materialintro.slide.Slide;
import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    public static final int BUTTON_BACK_FUNCTION_BACK = 1;
    public static final int BUTTON_NEXT_FUNCTION_NEXT = 1;
    public static final int BUTTON_NEXT_FUNCTION_NEXT_FINISH = 2;
    public static final int BUTTON_CTA_TINT_MODE_TEXT = 2;

    private final List<Slide> slides = new ArrayList<>();
    private boolean fullscreen;
    private int buttonNextFunction = BUTTON_NEXT_FUNCTION_NEXT_FINISH;
    private boolean backVisible = true;
    private boolean nextVisible = true;

    private FrameLayout root;
    private LinearLayout buttonBar;
    private FadeableViewPager pager;
    private FragmentPagerAdapter adapter;
    private TextView backButton;
    private TextView pageCounter;
    private TextView nextButton;

    /** Call before super.onCreate. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;

        root = new FrameLayout(this);
        pager = new FadeableViewPager(this);
        int pagerId = getResources().getIdentifier("mi_pager", "id", getPackageName());
        pager.setId(pagerId != 0 ? pagerId : View.generateViewId());
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerParams.bottomMargin = (int) (56 * density);
        root.addView(pager, pagerParams);

        buttonBar = new LinearLayout(this);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * density);
        buttonBar.setPadding(pad, 0, pad, 0);
        backButton = barButton("Back");
        pageCounter = barButton("");
        pageCounter.setClickable(false);
        pageCounter.setGravity(Gravity.CENTER);
        nextButton = barButton("Next");
        buttonBar.addView(backButton);
        buttonBar.addView(pageCounter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttonBar.addView(nextButton);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density), Gravity.BOTTOM);
        root.addView(buttonBar, barParams);
        setContentView(root);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() > 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() < slides.size() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else if (buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH) {
                    finishIntro();
                }
            }
        });

        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViews();
            }
        });
        updateViews();
    }

    private TextView barButton(String label) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        return button;
    }

    private void finishIntro() {
        setResult(RESULT_OK);
        finish();
    }

    /** Colours, button texts and visibility for the current page. */
    private void updateViews() {
        if (pager == null) {
            return;
        }
        int count = slides.size();
        int position = pager.getCurrentItem();
        boolean last = position >= count - 1;
        if (count > 0) {
            Slide slide = slides.get(Math.min(position, count - 1));
            int background = slide.getBackground() != 0 ? ContextCompat.getColor(this, slide.getBackground()) : Color.DKGRAY;
            int dark = slide.getBackgroundDark() != 0 ? ContextCompat.getColor(this, slide.getBackgroundDark()) : Color.BLACK;
            root.setBackgroundColor(background);
            buttonBar.setBackgroundColor(dark);
            pageCounter.setText((position + 1) + " / " + count);
        }
        // INVISIBLE keeps the bar's layout steady.
        backButton.setVisibility(backVisible && position > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean finishes = buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH;
        nextButton.setText(last && finishes ? "Finish" : "Next");
        nextButton.setContentDescription(last && finishes ? "Finish" : "Next");
        nextButton.setVisibility(nextVisible && (!last || finishes) ? View.VISIBLE : View.INVISIBLE);
    }

    /** Back goes to the previous page (the only back function there is). */
    public void setButtonBackFunction(int function) {
        // The function argument is ignored in this stub, so Back always steps to the previous
        // page; the real IntroActivity also accepts a skip function for this button, which jumps
        // past the remaining slides.
        if (backButton != null) {
            backButton.setContentDescription("Back");
        }
    }

    public void setButtonNextFunction(int function) {
        buttonNextFunction = function;
        updateViews();
    }

    public void setButtonBackVisible(boolean visible) {
        backVisible = visible;
        updateViews();
    }

    public void setButtonNextVisible(boolean visible) {
        nextVisible = visible;
        updateViews();
    }

    /** The app passes false: there is no call-to-action button here. */
    public void setButtonCtaVisible(boolean visible) {
    }

    /** Only for the call-to-action button, which this stand-in has not. */
    public void setButtonCtaTintMode(int mode) {
    }

    public void addSlide(Slide slide) {
        slides.add(slide);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateViews();
    }

    public int getCount() {
        return slides.size();
    }

    @Override
    public void onBackPressed() {
        if (pager != null && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
