/*
 * Shows a booking form for one training item, chosen by the tid extra: it fills the header from a
 * server lookup and then submits the user's answers. init runs once the views are bound. It
 * preselects the first category, registers the category listener and starts the detail request,
 * whose answer sets tpState. Taps on the sex and work-related toggles swap highlight styles and
 * store the chosen value in a field, and the category group writes radType. The book button checks
 * login, tpState and that all six text fields are filled, then setData posts everything on a
 * worker thread, which reports back through myHandler with a message code and the text left in
 * mssg.
 */
package com.renvelia.android.human.jhuman.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.TrainYyueBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.HttpClientUtils;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AndroidAnnotations generates a subclass with a trailing underscore that inflates this layout,
 * binds the ViewById fields and injects the Extra. That is why other screens are started through a
 * name like MyTrainYuyueActivity_.
 */
@EActivity(R.layout.activity_add_yuyue)
public class AddYuyueActivity extends BaseActivity{

    @ViewById
    TextView  title;

    /**
     * Key of the training item: it is sent as the lookup parameter in getData and in the booking
     * form in setData, then passed on as id to the next screen.
     */
    @Extra
    String  tid;

    @ViewById
    TextView tv_xiangm;//项目

    @ViewById
    TextView tv_shij;//时间

    @ViewById
    TextView tv_minge;//名额

    @ViewById
    TextView tv_did;//地点

    @ViewById
    EditText ed_job_name;

    @ViewById
    TextView tv_boy;//男

    @ViewById
    TextView tv_girl;//女

    @ViewById
    EditText ed_job_age;

    @ViewById
    EditText ed_job_jiank;

    @ViewById
    EditText ed_job_wh;

    @ViewById
    EditText ed_job_phone;

    @ViewById
    EditText ed_job_xx;

    @ViewById
    TextView tv_ok;//有关

    @ViewById
    TextView tv_no;//无关

    @ViewById
    Button yuyue_btn;//立即预约

    @ViewById
    TextView tv_type;//种类

    @ViewById
    RelativeLayout rel_leib;//种类选择

    @ViewById
    RadioButton rb_cq;//长期
    @ViewById
    RadioButton rb_nc;//农村
    @ViewById
    RadioButton rb_gx;//岗前
    @ViewById
    RadioButton rb_cx;//岗位
    @ViewById
    RadioButton rb_db;//定保
    @ViewById
    RadioButton rb_qt;//其他

    @ViewById
    RadioGroup rg_class;


    @ViewById
    RelativeLayout left_action;

    /**
     * Sent as isRelatedWork; it keeps this default until tv_ok or tv_no is tapped.
     */
    private String isOk = "是";//是否与工作
    private String sex = "男";//性别
    /**
     * Sent as type; init seeds it from tv_type's text, and the category listener replaces it with
     * the checked radio's label.
     */
    private String radType="";//界别

    /**
     * Stays empty until getData succeeds; only the value "1" blocks booking, so a tap before the
     * lookup answers passes this check.
     */
    private String tpState="";

    private  boolean  isCheck=false;

    /**
     * Written on the worker thread in setData just before it posts a message code, and read by
     * myHandler to show the toast.
     */
    private String mssg = "";

    @AfterViews
    protected void init() {
        title.setText("立即预约");
        // This runs before goType registers the listener, so checking rb_cq here fires no
        // callback; that is why radType is read from tv_type's text on the next line.
        rb_cq.setChecked(true);
        radType=tv_type.getText().toString();
        goType();
        getData();
    }

    /**
     * One handler for all tappable views, dispatched by view id; each pair of toggles restyles
     * both views so only the chosen one looks selected.
     */
    @Click({R.id.tv_boy, R.id.tv_girl, R.id.tv_ok, R.id.tv_no,R.id.yuyue_btn,R.id.left_action,R.id.rel_leib })
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_boy:
                sex = "男";
                tv_boy.setTextColor(getResources().getColor(R.color.white));
                tv_girl.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_boy.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi));
                tv_girl.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_soild));
                break;

            case R.id.tv_girl:
                sex = "女";
                tv_girl.setTextColor(getResources().getColor(R.color.white));
                tv_boy.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_boy.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_soild));
                tv_girl.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi));
                break;

            // Shows or hides the category list; the listener in goType hides it again after a
            // pick.
            case R.id.rel_leib:
                if (rg_class.getVisibility()==View.VISIBLE){
                    rg_class.setVisibility(View.GONE);
                }else {
                    rg_class.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_ok:
                isOk = "是";
                tv_ok.setTextColor(getResources().getColor(R.color.white));
                tv_no.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_ok.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi));
                tv_no.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_soild));
                break;

            case R.id.tv_no:
                isOk = "否";
                tv_no.setTextColor(getResources().getColor(R.color.white));
                tv_ok.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_no.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi));
                tv_ok.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_soild));
                break;

            case R.id.yuyue_btn:
                // The checks run in order: login first, then the training state, then the fields,
                // and each failure only shows a toast.
                if (App.userId==null||App.userId.equals("")){
                    ToastUtil.show("请登录");
                }else {
                    if (tpState.equals("1")){
                        ToastUtil.show("该培训已开始，不能预约");
                    }else {
                        // Only an empty string fails here, since nothing is trimmed; a field
                        // holding only spaces passes.
                        if (!ed_job_name.getText().toString().equals("") && !ed_job_age.getText().toString().equals("")
                                && !ed_job_jiank.getText().toString().equals("") && !ed_job_wh.getText().toString().equals("")
                                && !ed_job_phone.getText().toString().equals("") && !ed_job_xx.getText().toString().equals("")) {
                            setData();
                        } else {
                            ToastUtil.show("请填写完整");
                        }
                    }
                }

                break;

            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        // On state 0 the whole reply is mapped by Gson onto TrainYyueBean, and the header lines
        // are filled from result.t. A null result leaves the header unchanged, and onError does
        // nothing, so a failed lookup leaves the header blank and tpState empty.
        HttpConnection.CommonRequest(false, "http://app.example/traproInfo/getTraProInfoById.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (jsonObject.optInt("state")==0){
                    Gson gson=new Gson();
                    TrainYyueBean  callBack=gson.fromJson(jsonObject.toString(),TrainYyueBean.class);
                    if (callBack.getResult()!=null){
                        tv_xiangm.setText("培训项目："+callBack.getResult().getT().getTpName());
                        tv_shij.setText("培训时间："+callBack.getResult().getT().getTpStartDate()+"-"+callBack.getResult().getT().getTpEndDate());
                        tv_minge.setText("培训名额："+callBack.getResult().getT().getTpTotalCount());
                        tv_did.setText("培训地点："+callBack.getResult().getT().getTpAddress());
                        tpState=callBack.getResult().getT().getTpstate();
                    }
                }else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    private void goType(){
        // Every case does the same three steps: it stores the checked button's label, collapses
        // the list and shows the label in tv_type.
        rg_class.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_cq:
                        radType=rb_cq.getText().toString();
                        rg_class.setVisibility(View.GONE);
                        tv_type.setText(radType);
                        break;

                    case R.id.rb_nc:
                        radType=rb_nc.getText().toString();
                        rg_class.setVisibility(View.GONE);
                        tv_type.setText(radType);
                        break;

                    case R.id.rb_gx:
                        radType=rb_gx.getText().toString();
                        rg_class.setVisibility(View.GONE);
                        tv_type.setText(radType);
                        break;
                    case R.id.rb_cx:
                        radType=rb_cx.getText().toString();
                        rg_class.setVisibility(View.GONE);
                        tv_type.setText(radType);
                        break;
                    case R.id.rb_db:
                        radType=rb_db.getText().toString();
                        rg_class.setVisibility(View.GONE);
                        tv_type.setText(radType);
                        break;
                    case R.id.rb_qt:
                        radType=rb_qt.getText().toString();
                        rg_class.setVisibility(View.GONE);
                        tv_type.setText(radType);
                        break;
                }
            }
        });
    }


    /**
     * Collects the current form state into one map. It is final so the worker thread below can
     * read it after this method returns.
     */
    private void setData(){
        final Map<String, String> map = new HashMap<>();
        map.put("tid", tid);//培训项目id
        map.put("uid",App.userId);
        map.put("address",ed_job_xx.getText().toString());//地址
        map.put("isRelatedWork",isOk);//是否有关
        map.put("phone",ed_job_phone.getText().toString());//电话
        map.put("went",ed_job_wh.getText().toString());//学历
        map.put("healthyType",ed_job_jiank.getText().toString());//健康状况
        map.put("age",ed_job_age.getText().toString());//年龄
        map.put("sex",sex);//性别
        map.put("type",radType);//种类
        map.put("tname",ed_job_name.getText().toString());//姓名

        // Android does not allow network calls on the main thread, so the upload runs here and
        // hands the outcome to myHandler instead of touching views.
        new Thread(){
            @Override
            public void run() {
                try {
                    // The upload result is turned to a string and parsed with fastjson, which is a
                    // different parser from the Gson used in getData.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(HttpClientUtils.formUpload("http://app.example/trauser/addTraUserInfo.html?", map, null).toString());
                    int state = jsonObject.getInteger("state");
                    mssg = jsonObject.getString("message");
                    // State 0 means the booking succeeded; any other state is reported as a
                    // failure with the server's message.
                    if (state == 0) {
                        myHandler.sendEmptyMessage(291);
                    } else {
                        myHandler.sendEmptyMessage(1110);
                    }
                } catch (RuntimeException e) {
                    // An answer that is no JSON or has no state counts as a failure.
                    mssg = "请求数据失败";
                    myHandler.sendEmptyMessage(1110);
                }

                // The log runs after both the success and failure paths and records the target URL
                // with every submitted field.
                Log.e("------------", "http://app.example/trauser/addTraUserInfo.html?"+map.toString());
            }
        }.start();
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds it; fields are
     * initialised while the activity is constructed on the main thread, so toasts and navigation
     * run on the UI thread.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success it shows the server message, opens the booking list for this tid and
            // finishes the form, so Back does not return to it.
            if (msg.what == 291) {
                ToastUtil.show(mssg);
                MyTrainYuyueActivity_.intent(AddYuyueActivity.this).id(tid).start();
                AddYuyueActivity.this.finish();
            }else if (msg.what==1110){
            ToastUtil.show(mssg);
            }
        }
    };

}
