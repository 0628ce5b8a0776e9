/*
 * Shows one training entry's detail page inside a WebView, loaded with the "id" extra, and sets up
 * two action rows, sign-up (lin_baom) and booking (lin_yuyue). Their state depends on whether the
 * publisher id extra uid equals App.userId and on App.userAuthority. init sets the booking row's
 * label, and click later reads that label text to decide whether to open a new booking or the
 * user's bookings. Sign-up details open only for authority "3" when the viewer is the publisher.
 */
package com.renvelia.android.human.jhuman.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * TODO: 培训详情
 */
@EActivity(R.layout.activity_join_train_detail)
public class JoinTrainDetailActivity extends BaseActivity {
    @ViewById
    RelativeLayout left_action;
    @ViewById
    WebView wb_join_train_detail;
    @ViewById
    TextView title;
    @ViewById
    ImageView img_ck;
    @ViewById
    TextView tv_baom;
    @ViewById
    LinearLayout lin_baom;
    @ViewById
    LinearLayout lin_yuyue;
    @ViewById
    ImageView img_yy;
    @ViewById
    TextView tv_yuyue;

    /**
     * Compared with App.userId in init and click, so this extra must be present.
     */
    @Extra
    String uid;// 发布人的用户id
    @Extra
    String type;


    @AfterViews
    protected void init() {
        //1.标题
        title.setText("培训详情");

        //2.逻辑控制
        if (type != null && type.equals("2")){
            // With type "2", users of authority "1" or "2" see neither action row.
            if(App.userAuthority.equals("1")||App.userAuthority.equals("2")){
                lin_yuyue.setVisibility(View.GONE);
                lin_baom.setVisibility(View.GONE);
            }
        }

        //3.判断是否是当前的发布人
        if(uid.equals(App.userId)){
            // The publisher sees an active sign-up row. Other users get a non-clickable sign-up
            // row in grey.
            tv_yuyue.setText("查看预约");
            lin_baom.setClickable(true);
            img_yy.setImageDrawable(getResources().getDrawable(R.mipmap.icon_train_yy));
            tv_baom.setTextColor(getResources().getColor(R.color.bg_blue));
        }else{
            lin_baom.setClickable(false);
            tv_baom.setTextColor(getResources().getColor(R.color.text_b));
            img_ck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_px_yy_off));
            tv_yuyue.setText("立即预约");
        }

        //4.判断是否自己发布
        if(uid.equals(App.userId)){
            // Repeats the publisher check and sets the booking label again. Both branches keep the
            // row clickable; only the label differs, and click branches on that exact text.
            lin_yuyue.setClickable(true);
            img_yy.setImageDrawable(getResources().getDrawable(R.mipmap.icon_train_yy));
            tv_yuyue.setTextColor(getResources().getColor(R.color.bg_blue));
            tv_yuyue.setText("查看预约");
        }else{
            lin_yuyue.setClickable(true);
            tv_yuyue.setTextColor(getResources().getColor(R.color.bg_blue));
            img_yy.setImageDrawable(getResources().getDrawable(R.mipmap.icon_train_yy));
            tv_yuyue.setText("立即预约");
        }

        //5.调用获取数据的方法
        getData();
    }

    /**
     * TODO: 获取数据
     */
    private void getData() {

        //1.0 网页全屏显示
        WebSettings webSettings = wb_join_train_detail.getSettings();
        // JavaScript is needed by the loaded page, and it may open windows on its own.
        webSettings.setJavaScriptEnabled(true); // 可用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        webSettings.setUseWideViewPort(true); // 支持viewport
        webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        // Default zoom is matched to low, medium or high density; any other density keeps the
        // WebView's default zoom.
        if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        // 100 means the page opens at 100% scale instead of the WebView's automatic scale.
        wb_join_train_detail.setInitialScale(100);// 页面打开时， 默认缩放比例

        //2.0 加载Url
        Log.e("-------train", "http://app.example/traproInfo/getTraProInfoByIdToShow.html?tid=" + getIntent().getStringExtra("id"));
        // The entry id comes from the "id" intent extra rather than a field, the same source click
        // uses.
        wb_join_train_detail.loadUrl("http://app.example/traproInfo/getTraProInfoByIdToShow.html?tid=" + getIntent().getStringExtra("id"));

        //3.0 监听页面打开
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        wb_join_train_detail.setWebViewClient(wvc);
    }

    /**
     * TOD0: 监听点击事件
     *
     * @param view
     */
    @Click({R.id.left_action, R.id.lin_baom, R.id.lin_yuyue})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.lin_baom:
                // Sign-up details require authority "3" and being the entry's publisher; each
                // failed check shows its own message.
                if(App.userAuthority.equals("3")){
                    if(uid.equals(App.userId)){
                        TrainChankActivity_.intent(this)
                            .id(getIntent().getStringExtra("id"))
                            .start();
                    }else{
                        ToastUtil.show("只能查看本机构报名信息");
                    }
                }else{
                    ToastUtil.show("请登录培训机构");
                }
                break;
            case R.id.lin_yuyue:
                // The action depends on the label set in init, so changing that text in one place
                // breaks this check.
                if(tv_yuyue.getText().toString().equals("立即预约")){
                    // Only authority "1" or "2" may book, and the entry id is passed as tid.
                    if(App.userAuthority.equals("1")||App.userAuthority.equals("2")){
                        AddYuyueActivity_.intent(this)
                                .tid(getIntent().getStringExtra("id"))
                                .start();
                    }else{
                        ToastUtil.show("请登录求职者或创业者");
                    }
                }else if(tv_yuyue.getText().toString().equals("查看预约")){
                    // Viewing bookings needs only a non-empty user id, not a particular authority.
                    if (App.userId != null && !App.userId.equals("")) {
                        MyTrainChakActivity_.intent(this).start();
                    } else {
                        ToastUtil.show("请登录");
                    }
                }

                break;
        }
    }
}
