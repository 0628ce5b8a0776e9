/*
 * Shows a remote page in a WebView, chosen from the type and id extras, with the optional title_
 * extra as the header. init sets the title, and setWebView then enables JavaScript, wide-viewport
 * layout and zoom. It also picks a default zoom from the screen density and loads the page address
 * that matches the type. ExpertActivity opens this screen with the type "zhuanj".
 */
package com.renvelia.android.human.jhuman.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_index_webview)
public class IndexTopWebActivity extends BaseActivity {
    @ViewById
    WebView wb_view;

    @Extra
    String title_;
    /**
     * Put into the page address, either as a path segment or as a query value depending on type.
     */
    @Extra
    String id;
    /**
     * Must not be null, because setWebView calls equals on it. A type that matches no branch loads
     * no page.
     */
    @Extra
    String type;


    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;

    @AfterViews
    void init() {
        // Without a title_ extra, the header keeps the text from the layout.
        if (title_ != null) {
            title.setText(title_);
        }

        setWebView();
    }

    private void setWebView() {
        WebSettings webSettings = wb_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        // 和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);

        // 设置可在大视野范围内上下左右拖动，并且可以任意比例缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // High density maps to FAR, medium to MEDIUM and low to CLOSE. Any other density, such as
        // 320 dpi, keeps the WebView default.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        // Starts the page at 100 percent scale.
        wb_view.setInitialScale(100);
        // These six types and "zhaop" share one address pattern, with id as the page name under
        // article/a. For example, id 42 loads article/a/42.html.
        if (type.equals("zw")) {
            wb_view.loadUrl("http://jobs-portal.example/article/a/" + id + ".html?");
        } else if (type.equals("zc")) {
            wb_view.loadUrl("http://jobs-portal.example/article/a/" + id + ".html?");
        } else if (type.equals("rc")) {
            wb_view.loadUrl("http://jobs-portal.example/article/a/" + id + ".html?");
        } else if (type.equals("sh")) {
            wb_view.loadUrl("http://jobs-portal.example/article/a/" + id + ".html?");
        } else if (type.equals("ld")) {
            wb_view.loadUrl("http://jobs-portal.example/article/a/" + id + ".html?");
        } else if (type.equals("jc")) {
            wb_view.loadUrl("http://jobs-portal.example/article/a/" + id + ".html?");
        } else if (type.equals("gw")) {
            // Job, expert, project and training pages pass id as a query parameter instead of a
            // path segment.
            wb_view.loadUrl("http://jobs-portal.example/jobreq/getJobReq.html?id=" + id);
        } else if (type.equals("zhuanj")) {
            wb_view.loadUrl("http://jobs-portal.example/excpertlib/showexpertlib.html?id=" + id);
        } else if (type.equals("xiangm")) {
            wb_view.loadUrl("http://jobs-portal.example/subject//getSUbIdShow.html?subid=" + id);
        } else if (type.equals("zhaop")) {
            wb_view.loadUrl("http://jobs-portal.example/article/a/" + id + ".html?");
            Log.e("-----------url", "http://jobs-portal.example/article/a/" + id + ".html?");
        } else if (type.equals("peix")) {
            wb_view.loadUrl("http://jobs-portal.example/getTraProInfoByIdToShow.html?tid=" + id);
        }
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser. The override adds nothing beyond the default.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        wb_view.setWebViewClient(webViewClient);
    }

    @Click({R.id.left_action})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                // The back button closes the screen.
                finish();
                break;
        }
    }
}
