/*
 * Shows project categories from one HTTP endpoint in a grid and opens ProjectListActivity for the
 * tapped cell. init sets a fixed header title and calls getData. Inside the success callback
 * itself, rather than through a separate @UiThread method, the code builds the adapter, sets it on
 * gv_project_class, and then attaches the click handler. tBeanList is both the list the adapter
 * shows and the one the click handler indexes by position.
 */
package com.renvelia.android.human.jhuman.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.adapter.CommAdapter;
import com.renvelia.android.human.jhuman.bean.ProjectClassBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_project_class)
public class ProjectActivity extends BaseActivity {
    @ViewById
    TextView title;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    GridView gv_project_class;

    private CommAdapter<ProjectClassBean.ResultBean.TBean> commAdapter;
    /**
     * Stays null until a response with a non-null list arrives; only then is the click handler
     * attached.
     */
    private List<ProjectClassBean.ResultBean.TBean> tBeanList;

    @AfterViews
    protected void init(){
        title.setText("项目库");
        getData();
    }
    private void getData() {
        HttpConnection.CommonRequest(false, "http://hr-app.example/subject/getSubTypelist.html?", null, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject)throws JSONException {
                // A state of 0 counts as success, and so does a response without "state", because
                // optInt returns 0 for a missing key.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    ProjectClassBean callBack = gson.fromJson(jsonObject.toString(), ProjectClassBean.class);
                    // A null list leaves the grid empty and without a click handler.
                    if (callBack.getResult().getT() != null) {
                        tBeanList = callBack.getResult().getT();
                      // ProjectActivity.this is needed for the context because a bare this here
                      // would be the anonymous RequestListener.
                      commAdapter=new CommAdapter<ProjectClassBean.ResultBean.TBean>(ProjectActivity.this,tBeanList,R.layout.item_textview_bg) {
                            @Override
                            public void convert(ViewHolder helper, ProjectClassBean.ResultBean.TBean item, int position) {
                                // Each cell shows the category's stName.
                                helper.setText(R.id.text_coutent,item.getStName());
                            }
                        };
                        gv_project_class.setAdapter(commAdapter);
                        // Attached after the list and adapter are set, so a tap always finds
                        // tBeanList populated.
                        listener();
                    }
                } else {
                    // Any non-zero state shows the server's message as a toast and changes nothing
                    // else.
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void listener() {
        gv_project_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes stName as tit and stId as id; ProjectListActivity shows tit as its title
                // and sends id as columnId.
                ProjectListActivity_.intent(ProjectActivity.this).tit(tBeanList.get(position).getStName()).id(tBeanList.get(position).getStId()).start();
            }
        });
    }

    @Click({R.id.left_action})
    void click(View view) {
        // left_action is the only id handled; it closes this screen.
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }
}
