/*
 * Collects company-registration details, checks them, posts them on a background thread and, on
 * success, saves the returned account as the logged-in user before opening the main screen. The
 * phone number arrives as an extra from the previous screen and is sent with the typed fields.
 * setRegister runs the checks in order and starts a worker thread. That thread stores the parsed
 * reply in jsonObject and the server message in mssg, then signals myHandler, which reads those
 * fields on the main thread. A text watcher makes the register button clickable and blue once the
 * confirmation password field holds six characters, and grey and unclickable below that.
 */
package com.renvelia.android.human.jhuman.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.UserInfo;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.utils.HttpClientUtils;
import com.renvelia.android.human.jhuman.utils.ToastUtil;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register_chuangye)
public class RegisterChuangyActivity extends BaseActivity implements Validator.ValidationListener {

    @ViewById
    EditText ed_register_name;

    @ViewById
    EditText ed_register_pass;

    @ViewById
    EditText ed_register_pass_a;

    @ViewById
    EditText ed_register_phone;

    @ViewById
    EditText ed_register_qyname_comp;

    @ViewById
    EditText ed_register_shcode_comp;

    /**
     * Phone number passed in by the launching screen; it is sent as the phone parameter,
     * separately from the number typed in ed_register_phone.
     */
    @Extra
    String phone;

    /**
     * Reply from the registration request, set by the worker thread before it posts its message;
     * handleMessage reads it for code 291, so it must be assigned before that message is sent.
     */
    JSONObject jsonObject;

    @ViewById
    RelativeLayout left_action;

    @ViewById
    TextView title;

    @ViewById
    TextView tv_register;

    @AfterViews
    protected void init() {
        title.setText("注册");
        ed_register_pass_a.addTextChangedListener(watcher);
    }

    /**
     * Server message from the last reply, written on the worker thread and shown by the handler
     * for code 1110.
     */
    private String mssg = "";

    /**
     * Created while the activity is being built, so it is bound to the main thread; the UI updates
     * and the screen change below run there, not on the worker thread.
     */
    public Handler myHandler = new Handler() {
        // 重写消息处理函数
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 291 follows a reply with state 0: the reply JSON is read again with Gson into
            // UserInfo, and the account under result.t is both saved and copied into App's static
            // fields.
            if (msg.what == 291) {
                Gson gson = new Gson();
                Log.e("---------------zhuce", String.valueOf(jsonObject.getInteger("state")));
                UserInfo callBack = gson.fromJson(jsonObject.toString(), UserInfo.class);
                // Stored in the "userloction" preferences file so the account is available after a
                // restart; commit writes synchronously before the screen changes.
                SharedPreferences mySharedPreferences = getSharedPreferences("userloction",
                        RegisterChuangyActivity.this.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString("username", callBack.getResult().getT().getUserName());
                editor.putString("password", callBack.getResult().getT().getUserPassword());
                editor.putString("userId", callBack.getResult().getT().getUserId());
                editor.putString("userAuthority", callBack.getResult().getT().getUserAuthority());
                editor.commit();
                App.userId = callBack.getResult().getT().getUserId();
                App.userName = callBack.getResult().getT().getUserName();
                App.userPass = callBack.getResult().getT().getUserPassword();
                App.userAuthority = callBack.getResult().getT().getUserAuthority();
                // Set before MainActivity_ is started, so the login flag is already true when that
                // screen opens.
                App.isLogin = true;
                MainActivity_.intent(RegisterChuangyActivity.this).start();
                // Finishing removes this screen from the back stack, so Back from the main screen
                // does not return here.
                RegisterChuangyActivity.this.finish();
            } else if (msg.what == 1110) {
                // Any nonzero state ends up here: only the server message is shown, and the screen
                // stays open for another try.
                ToastUtil.show(mssg);
            }
        }
    };

    @Click({R.id.left_action, R.id.tv_register})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.tv_register:
                setRegister();
                break;
        }
    }

    /**
     * Watches only the confirmation password field; edits to the first password field do not
     * change the button.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: with five characters the button stays grey and unclickable; typing the
            // sixth makes it clickable and blue.
            if (ed_register_pass_a.getText().toString().length() >= 6) {
                tv_register.setClickable(true);
                tv_register.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_blue_shi_login));
            } else {
                tv_register.setClickable(false);
                tv_register.setBackground(getResources().getDrawable(R.drawable.fillet_shape_text_gray_shi_login));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The checks run in order and only the first failure is shown; for example, if the phone field
     * and the company name are both empty, only the user-name message appears.
     */
    private void setRegister() {
        final Map<String, String> map = new HashMap<String, String>();
        if(ed_register_phone.getText().toString().equals("")){
            ToastUtil.show("用户名不能为空！");
        }else if(ed_register_pass_a.getText().toString().equals("")){
            ToastUtil.show("密码不能为空！");
        }else if(ed_register_qyname_comp.getText().toString().equals("")){
            ToastUtil.show("企业名不能为空！");
        }else if(ed_register_shcode_comp.getText().toString().equals("")){
            ToastUtil.show("社会编码不能为空！");
        }else if(!ed_register_pass.getText().toString().equals(ed_register_pass_a.getText().toString()) ){
            ToastUtil.show("两次输入密码不一致");
        }else{
            // phone comes from the extra, the ed_register_phone text is sent as name,
            // ed_register_name supplies cid, and type is fixed at "2".
            map.put("phone", phone);
            map.put("compenyName", ed_register_qyname_comp.getText().toString());
            map.put("compenyCode", ed_register_shcode_comp.getText().toString());
            map.put("name", ed_register_phone.getText().toString());
            map.put("pwd", ed_register_pass_a.getText().toString());
            map.put("cid", ed_register_name.getText().toString());
            map.put("type", "2");
            // The upload blocks, so it runs off the main thread; its results return only through
            // jsonObject, mssg and myHandler.
            new Thread() {
                @Override
                public void run() {
                    jsonObject = JSON.parseObject(HttpClientUtils.formUpload("https://hr-app.example/user/regUserInfo.html?",
                            map, null).toString());
                    int state = jsonObject.getInteger("state");
                    mssg = jsonObject.getString("message");
                    // State 0 sends the success code 291 and any other value sends 1110; the log
                    // line after this runs in both cases.
                    if (state == 0) {
                        myHandler.sendEmptyMessage(291);
                    } else {
                        myHandler.sendEmptyMessage(1110);
                    }
                    Log.e("------------", "https://hr-app.example/user/regUserInfo.html?");
                }
            }.start();
        }

    }

    /**
     * Validator callback: on success it runs the same manual checks and upload as the register
     * button.
     */
    @Override
    public void onValidationSucceeded() {
        setRegister();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its own field when the failing view is an EditText, and otherwise
        // as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
