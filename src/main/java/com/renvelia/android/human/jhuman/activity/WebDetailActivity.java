/*
 * Loads a detail page into a WebView, picking the address from the type extra and the href extra
 * on the intent. init sets the title from title_, and then setWebView configures JavaScript,
 * viewport and zoom before calling loadUrl for the matching type. A type that matches no branch
 * leaves the WebView empty.
 */
package com.renvelia.android.human.jhuman.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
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

/**
 * 文章详情页面
 */
@EActivity(R.layout.activity_index_webview)
public class WebDetailActivity extends BaseActivity {

    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;//返回键
    @ViewById
    WebView wb_view;//容器

    @Extra
    String type;//类型
    @Extra
    String title_;//标题


    @AfterViews
    void init() {
        // Without the title_ extra, the layout's own title text stays.
        if (title_ != null) {
            title.setText(title_);
        }

        setWebView();//初始化详情网页数据

    }

    /**
     * 初始化详情网页数据
     * 根据传入的type参数不同，获取不同的数据
     */
    private void setWebView() {
        WebSettings settings = wb_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport plus overview mode fit the page width to the screen. Pinch zoom is
        // allowed while the on-screen zoom buttons stay hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Only low, medium and high densities get a default zoom. Every other density keeps the
        // WebView default.
        if (mDensity == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        // 100 sets an initial scale of 100 percent.
        wb_view.setInitialScale(100);

        // Most types build the address from the href extra, while a few load fixed external pages.
        // Type 1 also blanks the title.
        if (type.equals("1")){//资讯详情
            title.setText("");
            wb_view.loadUrl("http://app.example/article/a/" + getIntent().getStringExtra("href") + ".html");
        }else if (type.equals("cp")){//产品列表详情
            wb_view.loadUrl("http://app.example/product/selectProById.html?pid=" + getIntent().getStringExtra("href"));
        }else if (type.equals("low")){//律师详情
            wb_view.loadUrl("http://app.example/lawyer/getlawyerInfo.html?lid=" + getIntent().getStringExtra("href"));
        }else if (type.equals("personnel")){//人员详情
            wb_view.loadUrl("http://app.example/userdetail/getuserdetailedInfo.html?udId=" + getIntent().getStringExtra("href"));
        }else if (type.equals("shej")){//设计
            wb_view.loadUrl("http://m.zbj.com/logo/?title=");
        }else if (type.equals("shangb")){//商标
            wb_view.loadUrl("http://m.ipr.zbj.com/trademark/?_union_uid=YOUR_UNION_UID&_union_itemid=136808&");
        }else if (type.equals("daiz")){//代账
            wb_view.loadUrl("http://m.zbj.com/search/searchbykey?keyword=%E4%BB%A3%E8%B4%A6");
        }else if (type.equals("zhis")){//知识产权
            wb_view.loadUrl("http://zt.ipr.zbj.com/m/bqdj/?_union_identify=21&_union_itemid=356138&_union_uid=YOUR_UNION_UID&title=");
        }else if (type.equals("online")){//最新资讯
            // "online" splits again on the c_z extra: 1 loads the article page, and any other
            // value loads the product page.
            if (getIntent().getStringExtra("c_z").equals("1")){
                wb_view.loadUrl("http://app.example/article/a/" + getIntent().getStringExtra("href") + ".html?");
            }else {
                wb_view.loadUrl("http://app.example/product/selectProById.html?pid=" + getIntent().getStringExtra("href"));
            }
        }else if (type.equals("fabu")){//发布活动
            wb_view.loadUrl("http://app.example/article/a/" + getIntent().getStringExtra("href") + ".html");
        }

        // Setting a WebViewClient keeps links opening inside this WebView instead of passing them
        // to a browser. The override only calls super.
        WebViewClient client = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        wb_view.setWebViewClient(client);
    }


    @Click({R.id.left_action})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action://返回键
                finish();
                break;
        }
    }
}
