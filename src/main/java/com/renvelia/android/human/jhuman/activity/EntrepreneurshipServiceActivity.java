/*
 * Shows an entrepreneurship-service menu in which each of four rows opens WebDetailActivity_ with
 * a fixed title and type code, and the back action closes the screen.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_entrepreneurship_service)
public class EntrepreneurshipServiceActivity extends BaseActivity {

    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action, rel_logo, rel_shangb, rel_daiz, rel_zhis;

    /**
     * Sets the header text once the views are bound.
     */
    @AfterViews
    protected void init() {
        title.setText("创业服务");
    }

    /**
     * Each row maps to exactly one type code; only the title and type are sent, with no href or
     * c_z extras.
     */
    @Click({R.id.rel_logo, R.id.rel_shangb, R.id.rel_daiz, R.id.rel_zhis, R.id.left_action})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rel_logo:
                WebDetailActivity_.intent(this).title_("LOGO设计").type("shej").start();
                break;
            case R.id.rel_shangb:
                WebDetailActivity_.intent(this).title_("商标申请").type("shangb").start();
                break;
            case R.id.rel_daiz:
                WebDetailActivity_.intent(this).title_("代账服务").type("daiz").start();
                break;
            case R.id.rel_zhis:
                WebDetailActivity_.intent(this).title_("知识产权保护").type("zhis").start();
                break;
            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }

}
