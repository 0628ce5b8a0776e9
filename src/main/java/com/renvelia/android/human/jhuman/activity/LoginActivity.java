/*
 * Login screen: the user types a phone number and password, the login button is enabled once the
 * password has at least six characters, and a tap sends both fields to the login endpoint. When
 * the reply has state 0 it is parsed into UserInfo. The user's name, password, id and authority
 * are then written to the "userloction" preferences, to role-suffixed keys in "shipInfo" and to
 * static fields on App, after which MainActivity_ starts and this screen finishes. The
 * "dialogType" intent extra set by the caller decides which shipInfo keys are written, which type
 * MainActivity_ receives, and whether registering is offered.
 */
package com.renvelia.android.human.jhuman.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.UserInfo;
import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;
import com.renvelia.android.human.jhuman.netconnect.RequestListener;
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
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements Validator.ValidationListener {
    @ViewById
    RelativeLayout left_action;
    @ViewById
    TextView title;

    @ViewById
    EditText login_user_number_et;
    @ViewById
    EditText login_user_password_et;
    @ViewById
    Button login_btn;
    @ViewById
    TextView register_tv;

    /**
     * Runs after the generated subclass has bound the views, so the fields are non-null here; the
     * watcher goes only on the password field, so editing the phone number never changes the
     * button state.
     */
    @AfterViews
    protected void init() {
        title.setText("登录");
        login_user_password_et.addTextChangedListener(watcher);
    }

    /**
     * One handler for three views, dispatched by id. For the login button the empty checks run in
     * order, phone first, so with both fields empty only the "phone number must not be empty"
     * message shows and no request is sent.
     */
    @Click({R.id.left_action, R.id.login_btn, R.id.register_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.login_btn:
                if (login_user_number_et.getText().toString().equals("")) {
                    ToastUtil.show("电话号码不能为空");
                } else if(login_user_password_et.getText().toString().equals("")){
                    ToastUtil.show("密码不能为空");
                } else {
                    setLogin();
                }
                break;
            // Registration is offered only when this screen was opened with dialogType "1" or "2",
            // and that value is passed on as the register type; null, "3", "4" or anything else
            // shows a message that only job seekers or entrepreneurs can register.
            case R.id.register_tv:
                String dialogType = getIntent().getStringExtra("dialogType");
                if ("1".equals(dialogType) || "2".equals(dialogType)) {
                    RegisterCodeActivity_.intent(this).type(dialogType).start();
                } else {
                    ToastUtil.show("只能注册求职者或创业者");
                }
                break;
        }
    }

    /**
     * Gates the login button on password length: at 6 or more characters it becomes clickable with
     * the blue background, below that it is not clickable and gray. For example typing a fifth
     * character leaves it gray, the sixth turns it blue, and deleting back to five grays it again.
     * It reads the field's current text rather than the s argument, and only onTextChanged does
     * anything.
     */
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
     * Sends userName and pwd exactly as typed, without trimming; callers check first that neither
     * is empty, and everything after the reply happens in the listener below.
     */
    private void setLogin() {
		/*执行网络请求*/
        Map<String, Object> map = new HashMap<>();
        map.put("userName", login_user_number_et.getText().toString());
        map.put("pwd", login_user_password_et.getText().toString());

        HttpConnection.CommonRequest(true, "https://api.example/user/loginUserInfo.html?", map, null, new RequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // A state of 0 counts as success; any other state shows the server's message field
                // and leaves the user on this screen.
                if (jsonObject.optInt("state") == 0) {
                    Gson gson = new Gson();
                    // The whole response JSON is mapped onto UserInfo, and every value stored
                    // below is read from the user record at getResult().getT().
                    UserInfo callBack = gson.fromJson(jsonObject.toString(), UserInfo.class);
                    Log.e("---------", callBack.getResult().getT().getUserId());

                    // With a dialogType extra, the values "1" to "4" each repeat the same steps
                    // and differ only in the shipInfo key suffix (_job, _emp, _tra, _ship) and the
                    // type passed to MainActivity_. A non-null value outside those four matches no
                    // branch, so nothing is stored and the screen stays open.
                    if (getIntent().getStringExtra("dialogType")!= null) {
                        // shipInfo keeps one credential set per role side by side, so logging in
                        // as role "2" overwrites the _emp keys but leaves any _job keys from an
                        // earlier role "1" login.
                        SharedPreferences sharedPreferences = getSharedPreferences("shipInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor shipEditor = sharedPreferences.edit();
                        if (getIntent().getStringExtra("dialogType").equals("1")) {
                            //存储基本数据
                            SharedPreferences mySharedPreferences = getSharedPreferences("userloction", Context.MODE_PRIVATE);
                            //实例化SharedPreferences.Editor对象
                            SharedPreferences.Editor editor = mySharedPreferences.edit();

                            // userloction holds only the latest login under unsuffixed keys,
                            // overwritten by every successful branch.
                            editor.putString("username", callBack.getResult().getT().getUserName());
                            editor.putString("password", callBack.getResult().getT().getUserPassword());
                            editor.putString("userId", callBack.getResult().getT().getUserId());
                            editor.putString("userAuthority", callBack.getResult().getT().getUserAuthority());
                            // commit writes synchronously, so the stored values are on disk before
                            // MainActivity_ is started below.
                            editor.commit();

                            shipEditor.putString("shipInfoName_job", callBack.getResult().getT().getUserName());
                            shipEditor.putString("shipInfoPassword_job", callBack.getResult().getT().getUserPassword());
                            shipEditor.putString("shipInfoUserId_job", callBack.getResult().getT().getUserId());
                            shipEditor.putString("shipInfoUserAuthority_job", callBack.getResult().getT().getUserAuthority());
                            shipEditor.commit();

                            // The App statics hold the same session in memory; isLogin is set only
                            // after the other four fields.
                            App.userId = callBack.getResult().getT().getUserId();
                            App.userName = callBack.getResult().getT().getUserName();
                            App.userPass = callBack.getResult().getT().getUserPassword();
                            App.userAuthority = callBack.getResult().getT().getUserAuthority();
                            App.isLogin = true;

                            // MainActivity_ is launched first and finish then takes this login
                            // screen off the back stack.
                            MainActivity_.intent(LoginActivity.this).extra("type", "1").start();
                            finish();
                        } else if (getIntent().getStringExtra("dialogType").equals("2")) {
                            //存储基本数据
                            SharedPreferences mySharedPreferences = getSharedPreferences("userloction", Context.MODE_PRIVATE);
                            //实例化SharedPreferences.Editor对象
                            SharedPreferences.Editor editor = mySharedPreferences.edit();

                            editor.putString("username", callBack.getResult().getT().getUserName());
                            editor.putString("password", callBack.getResult().getT().getUserPassword());
                            editor.putString("userId", callBack.getResult().getT().getUserId());
                            editor.putString("userAuthority", callBack.getResult().getT().getUserAuthority());
                            editor.commit();

                            shipEditor.putString("shipInfoName_emp", callBack.getResult().getT().getUserName());
                            shipEditor.putString("shipInfoPassword_emp", callBack.getResult().getT().getUserPassword());
                            shipEditor.putString("shipInfoUserId_emp", callBack.getResult().getT().getUserId());
                            shipEditor.putString("shipInfoUserAuthority_emp", callBack.getResult().getT().getUserAuthority());
                            shipEditor.commit();

                            App.userId = callBack.getResult().getT().getUserId();
                            App.userName = callBack.getResult().getT().getUserName();
                            App.userPass = callBack.getResult().getT().getUserPassword();
                            App.userAuthority = callBack.getResult().getT().getUserAuthority();
                            App.isLogin = true;

                            MainActivity_.intent(LoginActivity.this).extra("type", "2").start();
                            finish();
                        } else if (getIntent().getStringExtra("dialogType").equals("3")) {
                            //存储基本数据
                            SharedPreferences mySharedPreferences = getSharedPreferences("userloction", Context.MODE_PRIVATE);
                            //实例化SharedPreferences.Editor对象
                            SharedPreferences.Editor editor = mySharedPreferences.edit();

                            editor.putString("username", callBack.getResult().getT().getUserName());
                            editor.putString("password", callBack.getResult().getT().getUserPassword());
                            editor.putString("userId", callBack.getResult().getT().getUserId());
                            editor.putString("userAuthority", callBack.getResult().getT().getUserAuthority());
                            editor.commit();

                            shipEditor.putString("shipInfoName_tra", callBack.getResult().getT().getUserName());
                            shipEditor.putString("shipInfoPassword_tra", callBack.getResult().getT().getUserPassword());
                            shipEditor.putString("shipInfoUserId_tra", callBack.getResult().getT().getUserId());
                            shipEditor.putString("shipInfoUserAuthority_tra", callBack.getResult().getT().getUserAuthority());
                            shipEditor.commit();

                            App.userId = callBack.getResult().getT().getUserId();
                            App.userName = callBack.getResult().getT().getUserName();
                            App.userPass = callBack.getResult().getT().getUserPassword();
                            App.userAuthority = callBack.getResult().getT().getUserAuthority();
                            App.isLogin = true;

                            MainActivity_.intent(LoginActivity.this).extra("type", "3").start();
                            finish();
                        } else if (getIntent().getStringExtra("dialogType").equals("4")) {
                            //存储基本数据
                            SharedPreferences mySharedPreferences = getSharedPreferences("userloction", Context.MODE_PRIVATE);
                            //实例化SharedPreferences.Editor对象
                            SharedPreferences.Editor editor = mySharedPreferences.edit();

                            editor.putString("username", callBack.getResult().getT().getUserName());
                            editor.putString("password", callBack.getResult().getT().getUserPassword());
                            editor.putString("userId", callBack.getResult().getT().getUserId());
                            editor.putString("userAuthority", callBack.getResult().getT().getUserAuthority());
                            editor.commit();

                            shipEditor.putString("shipInfoName_ship", callBack.getResult().getT().getUserName());
                            shipEditor.putString("shipInfoPassword_ship", callBack.getResult().getT().getUserPassword());
                            shipEditor.putString("shipInfoUserId_ship", callBack.getResult().getT().getUserId());
                            shipEditor.putString("shipInfoUserAuthority_ship", callBack.getResult().getT().getUserAuthority());
                            shipEditor.commit();

                            App.userId = callBack.getResult().getT().getUserId();
                            App.userName = callBack.getResult().getT().getUserName();
                            App.userPass = callBack.getResult().getT().getUserPassword();
                            App.userAuthority = callBack.getResult().getT().getUserAuthority();
                            App.isLogin = true;

                            MainActivity_.intent(LoginActivity.this).extra("type", "4").start();
                            finish();
                        }
                    } else {
                        // Without a dialogType, only an authority of "0" gets the _ship
                        // credentials in shipInfo; every login on this path still writes
                        // userloction and the App statics.
                        if (callBack.getResult().getT().getUserAuthority().equals("0")) {
                            SharedPreferences sharedPreferences = getSharedPreferences("shipInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor shipEditor = sharedPreferences.edit();
                            shipEditor.putString("shipInfoName_ship", callBack.getResult().getT().getUserName());
                            shipEditor.putString("shipInfoPassword_ship", callBack.getResult().getT().getUserPassword());
                            shipEditor.putString("shipInfoUserId_ship", callBack.getResult().getT().getUserId());
                            shipEditor.putString("shipInfoUserAuthority_ship", callBack.getResult().getT().getUserAuthority());
                            shipEditor.commit();
                        }

                        //存储基本数据
                        SharedPreferences mySharedPreferences = getSharedPreferences("userloction", Context.MODE_PRIVATE);
                        //实例化SharedPreferences.Editor对象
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
                        App.isLogin = true;

                        // On this path dialogType is null, so the type extra handed to
                        // MainActivity_ is null too.
                        MainActivity_.intent(LoginActivity.this).extra("type", getIntent().getStringExtra("dialogType")).start();
                        finish();
                    }
                } else {
                    ToastUtil.show(jsonObject.opt("message").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Transport failures show a fixed "data request failed" message; errorMsg is not
                // shown.
                ToastUtil.show("数据请求失败！");
            }
        });
    }

    /**
     * Validator callback that repeats the login button's empty checks and, if both pass, sends the
     * same login request.
     */
    @Override
    public void onValidationSucceeded() {
        if (login_user_number_et.getText().toString().equals("")) {
            ToastUtil.show("电话号码不能为空");
        } else if(login_user_password_et.getText().toString().equals("")){
            ToastUtil.show("密码不能为空");
        } else {
            setLogin();
        }

    }

    /**
     * Each error is shown inline on its field when that view is an EditText; otherwise it gets its
     * own long Toast.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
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
