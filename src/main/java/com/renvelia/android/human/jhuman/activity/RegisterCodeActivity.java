/*
 * Verifies a phone number with an SMS code before passing it to one of two registration screens.
 * Tapping the get-code text starts a 60-second countdown and requests a code for the typed number.
 * A successful reply stores the returned code in CODE and the requested number in PHONE. The
 * confirm button compares the typed code and number with those stored values and, depending on the
 * type extra, opens RegisterActivity_ for "1" or RegisterChuangyActivity_ for "2", passing the
 * number on. A failed request cancels the countdown and lets the user ask again.
 */
package com.renvelia.android.human.jhuman.activity;

import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.CodeBean;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.UiThreadExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_register_code)
public class RegisterCodeActivity extends BaseActivity {

    @ViewById
    RelativeLayout left_action;

    @ViewById
    TextView title;

    @ViewById
    Button login_btn;

    @ViewById
    EditText login_user_number_et;

    @ViewById
    EditText login_user_password_et;

    @ViewById
    TextView tv_register_get;

    /**
     * Chooses the destination screen; only "1" and "2" are handled, and any other value makes the
     * confirm button do nothing.
     */
    @Extra
    String type;

    /**
     * False from the moment a code is requested until the countdown ends or the request fails, so
     * overlapping requests and countdowns cannot start.
     */
    private boolean isCanClick = true;

    /**
     * Code returned by the server on the last successful request; the typed code is compared with
     * it.
     */
    public String CODE = "";
    /** The phone the code was sent to: the code proves only that one. */
    private String PHONE = "";


    @AfterViews
    protected void init() {
        title.setText("验证手机号码");
        login_user_password_et.addTextChangedListener(watcher);
    }

    @Click({R.id.left_action, R.id.login_btn,R.id.tv_register_get})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.login_btn:
                if(type.equals("1")){
                    // Both the code and the number must match the stored values, so editing the
                    // number after requesting a code makes the check fail.
                    if(CODE.equals(login_user_password_et.getText().toString()) && PHONE.equals(login_user_number_et.getText().toString())){
                        RegisterActivity_.intent(RegisterCodeActivity.this).phone(login_user_number_et.getText().toString()).start();
                    }else{
                        ToastUtil.show("验证码不正确");
                    }
                }else if(type.equals("2")){
                    if(CODE.equals(login_user_password_et.getText().toString()) && PHONE.equals(login_user_number_et.getText().toString())){
                        RegisterChuangyActivity_.intent(RegisterCodeActivity.this).phone(login_user_number_et.getText().toString()).start();
                    }else{
                        ToastUtil.show("验证码不正确");
                    }
                }
                break;
            case R.id.tv_register_get:
                // An empty number is refused before anything starts, so isCanClick stays unchanged
                // and no countdown runs.
                if (login_user_number_et.getText().toString().equals("")){
                    ToastUtil.show("电话号码不能为空");
                }else{
                    if (isCanClick) {
                        // Flipped before the countdown and request begin, so further taps during
                        // the wait fall through without effect.
                        isCanClick = !isCanClick;
                        updateTime();
                        getCode();
                    }
                }

                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (login_user_password_et.getText().toString().length() >= 6) {
                login_btn.setClickable(true);
                login_btn.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi_login));
            } else {
                login_btn.setClickable(false);
                login_btn.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_gray_shi_login));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Seconds left in the countdown; set back to 60 when the countdown ends or a request fails.
     */
    private int time = 60;

    /**
     * Each call runs on the main thread after a one-second delay and reschedules itself under the
     * id "countdown". Example: the first call turns 60 into 59, and calls continue until one turns
     * 1 into 0 and shows 0; the next call takes the else branch and restores the get-code text,
     * about 61 seconds after the tap.
     */
    @UiThread(delay = 1000, id = "countdown")
    void updateTime() {
        if (time > 0) {
            time--;
            tv_register_get.setText("等待" + time + "秒");
            tv_register_get.setTextColor(getResources().getColor(R.color.dark_grey));
            tv_register_get.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_white_shi_login));
            updateTime();
        } else {
            isCanClick = true;
            tv_register_get.setText("重获验证码");
            time = 60;
            tv_register_get.setTextColor(getResources().getColor(R.color.bg_blue));
            tv_register_get.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_soild));
        }
    }
    /**
     * Sends the typed number and the TelephonyManager device ID as cid; on success the number is
     * read back from this map, so PHONE holds exactly the number that was requested.
     */
    private void getCode() {
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", login_user_number_et.getText().toString());
        map.put("cid", szImei);

        HttpConnection.CommonRequest(false, "https://hr-app.example/user/sendMsmToUserInfo.html?", map, null, new RequestListener<JSONObject>() {
            @Override
            public void onError(String errorMsg) {
                Log.e("-----------err-code", errorMsg.toString());
                ToastUtil.show("数据请求失败！");
                UiThreadExecutor.cancelAll("countdown"); // so that a new tap starts the only countdown
                // Resetting here lets the user request again at once instead of waiting out the
                // countdown.
                isCanClick = true;
                tv_register_get.setText("重获验证码");
                time = 60;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                Log.e("------------code", jsonObject.toString());
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    CodeBean callBack = gson.fromJson(jsonObject.toString(), CodeBean.class);
                    // A success reply without a code leaves CODE and PHONE unchanged, so any
                    // earlier code still passes and the countdown keeps running.
                    if (callBack.getResult().getT() != null && !callBack.getResult().getT().isEmpty()) {
                        CODE = callBack.getResult().getT();
                        PHONE = (String) map.get("phone");
                    }
                } else {
                    // Nonzero state: shows the server message and resets the countdown and flag
                    // the same way as onError.
                    ToastUtil.show(jsonObject.opt("message").toString());
                    UiThreadExecutor.cancelAll("countdown"); // so that a new tap starts the only countdown
                    isCanClick = true;
                    tv_register_get.setText("重获验证码");
                    time = 60;
                }
            }
        });
    }
}
