/*
 * Shows the privacy policy or terms screen, picking the title from the "privacy" boolean extra and
 * loading privacy_policy.html under AppUtils.getBaseUrl in a WebView. TermsWebViewClient keeps
 * link navigation inside the WebView and shows the rl_progress overlay from page start to page
 * finish. Back steps through the WebView history before it leaves the activity.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hdwallpaper.live.walls.background.R;

import app.ads.handlers.BaseActivity;
import app.utils.AppUtils;

public class ActivityTerms extends BaseActivity {
    public boolean isPrivacy;
    public WebView webView;

    /**
     * Inner class so its callbacks can reach the activity's rl_progress view.
     */
    public class TermsWebViewClient extends WebViewClient {
        public TermsWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps tapped links inside the
            // WebView instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ActivityTerms.this.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ActivityTerms.this.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before webView is assigned. Otherwise history goes
        // first: after following two links, two presses step back and the third closes the screen.
        if (this.webView == null || !this.webView.canGoBack()) {
            super.onBackPressed();
        } else {
            this.webView.goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termsactivity_act);

        AppUtils.setupActivity(this);

        ((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTerms.this.finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.isPrivacy = extras.getBoolean("privacy");
        }

        TextView title = (TextView) findViewById(R.id.tvTitle);
        if (this.isPrivacy) {
            title.setText("Privacy Policy");
        } else {
            title.setText("Terms of Use");
        }
        this.webView = (WebView) findViewById(R.id.wvTerms);
        // The overlay shows at once, before onPageStarted fires, and onPageFinished hides it.
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new TermsWebViewClient());
        if (this.isPrivacy) {
            this.webView.loadUrl(AppUtils.getBaseUrl(this) + "privacy_policy.html");
        } else {
            this.webView.loadUrl(AppUtils.getBaseUrl(this) + "privacy_policy.html");
        }
        this.webView.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
