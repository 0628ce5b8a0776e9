/*
 * Drives login and registration through the app's screens as a user would, checking the activity
 * on top, the toasts and the login fields on App. The private helpers chain the main screen, the
 * login screen, the SMS code screen and the registration form, so a test can begin at any of these
 * steps. Tests that call onlyTls pass only if the app's requests reach the server over TLS.
 */
package com.renvelia.android.human.jhuman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvelia.android.human.jhuman.activity.LoginActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity_;
import com.renvelia.android.human.jhuman.activity.RegisterActivity_;
import com.renvelia.android.human.jhuman.activity.RegisterChuangyActivity_;
import com.renvelia.android.human.jhuman.activity.RegisterCodeActivity;
import com.renvelia.android.human.jhuman.activity.RegisterCodeActivity_;

import org.junit.Test;

/** Logging in and registering job seekers and entrepreneurs. */
public class AccountTest extends AppTest {
    @Test
    public void logInFromARoleTab() throws Exception {
        host.main();
        host.onlyTls();
        host.login("rb_cy", "13700000002", "123456");
        assertTrue(host.top() instanceof MainActivity_);
        assertEquals("u1004", App.userId);
        assertEquals("2", App.userAuthority);
        assertEquals("chuangye", App.userName);
    }

    @Test
    public void theStoredLoginOpensTheRoleTabAfterTheAppStartsAgain() throws Exception {
        host.main();
        host.login("rb_qz", "13700000001", "123456");
        // restart clears App's login fields, so the assertions below hold only if the app rebuilt
        // them from the login it stored earlier.
        host.restart();
        // Tapping the role tab again must open the main screen titled for job seekers without
        // passing through the login screen.
        host.click("rb_qz");
        host.run(300);
        assertTrue(host.top() instanceof MainActivity_);
        assertEquals("求职者", host.text("title"));
        assertEquals("u1003", App.userId);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() throws Exception {
        openLogin("rb_qz");
        // The checks come in order: an empty phone is refused first, then an empty password, and
        // only after that is the server asked.
        host.click("login_btn");
        assertEquals("电话号码不能为空", toast());
        host.text("login_user_number_et", "13700000001");
        host.click("login_btn");
        assertEquals("密码不能为空", toast());
        host.text("login_user_password_et", "654321");
        host.click("login_btn");
        // The server's refusal arrives asynchronously, so the toast is awaited rather than read at
        // once.
        assertTrue(host.until(() -> "用户名或密码错误".equals(toast())));
        assertTrue(host.top() instanceof LoginActivity_);
        assertFalse(App.isLogin);
    }

    @Test
    public void loginIsOffWhileThePasswordIsShorterThanSix() throws Exception {
        openLogin("rb_qz");
        // The button becomes clickable only at six characters: 12345 leaves it off, 123456 turns
        // it on.
        host.text("login_user_password_et", "12345");
        assertFalse(host.view("login_btn").isClickable());
        host.text("login_user_password_et", "123456");
        assertTrue(host.view("login_btn").isClickable());
    }

    @Test
    public void onlyJobSeekersAndEntrepreneursRegister() throws Exception {
        openLogin("rb_jg");
        // From the rb_jg tab the register link shows a toast and stays on the login screen instead
        // of opening the code screen.
        host.click("register_tv");
        host.run(100);
        assertEquals("只能注册求职者或创业者", toast());
        assertTrue(host.top() instanceof LoginActivity_);
    }

    @Test
    public void registrationGetsAnSmsCodeAndChecksIt() throws Exception {
        openCode("rb_qz");
        host.click("tv_register_get");
        assertEquals("电话号码不能为空", toast());
        host.text("login_user_number_et", "13711112222");
        // Asks for a code for 13711112222 and waits until the screen holds it.
        RegisterCodeActivity screen = code();
        // Requesting a code starts a countdown on the same button, whose first label counts 59
        // seconds.
        assertTrue(host.until(() -> host.text("tv_register_get").equals("等待59秒")));
        // Enters a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        host.text("login_user_password_et", "000000".equals(screen.CODE) ? "111111" : "000000");
        host.click("login_btn");
        assertEquals("验证码不正确", toast());
        host.text("login_user_password_et", screen.CODE);
        host.text("login_user_number_et", "13711113333"); // the code is not this phone's
        host.click("login_btn");
        host.run(100);
        // The right code paired with another phone keeps the user on the code screen, so the code
        // is bound to the phone it was sent to.
        assertTrue(host.top() instanceof RegisterCodeActivity_);
        host.text("login_user_number_et", "13711112222");
        host.click("login_btn");
        assertTrue(host.until(() -> host.top() instanceof RegisterActivity_));
        // The verified phone reaches the registration form as the phone extra.
        assertEquals("13711112222", ((RegisterActivity_) host.top()).getIntent().getStringExtra("phone"));
    }

    @Test
    public void noCodeForARegisteredPhoneButAnotherMayBeAsked() throws Exception {
        openCode("rb_qz");
        host.text("login_user_number_et", "13700000001");
        host.click("tv_register_get");
        // A phone already on the server gets a toast instead of a code; code() then shows that a
        // new phone still gets one.
        assertTrue(host.until(() -> "该手机号已注册".equals(toast())));
        host.text("login_user_number_et", "13711112222");
        code();
    }

    @Test
    public void registerAJobSeekerThenLoggedIn() throws Exception {
        host.onlyTls();
        verified("rb_qz", "13711112222");
        host.text("ed_register_phone", "张三");
        host.text("ed_register_name", "500222199001011234");
        host.text("ed_register_pass", "abcdef");
        host.text("ed_register_pass_agin", "abcdef");
        host.click("tv_register");
        // Registering logs the new job seeker in and returns to the main screen with authority 1.
        assertTrue(host.until(() -> host.top() instanceof MainActivity_ && App.isLogin));
        assertEquals("1", App.userAuthority);
        assertEquals("张三", App.userName);
    }

    @Test
    public void theJobSeekerFormChecksItsFields() throws Exception {
        // Empty or mismatched fields are refused locally in this order: name, ID number, password,
        // then the repeated password; only the last case reaches the server, which refuses the
        // taken name qiuzhi.
        verified("rb_qz", "13711112222");
        host.click("tv_register");
        assertEquals("姓名不能为空！", toast());
        host.text("ed_register_phone", "张三");
        host.click("tv_register");
        assertEquals("身份证不能为空！", toast());
        host.text("ed_register_name", "500222199001011234");
        host.click("tv_register");
        assertEquals("密码不能为空！", toast());
        host.text("ed_register_pass", "abcdef");
        host.text("ed_register_pass_agin", "abcdeg");
        host.click("tv_register");
        assertEquals("两次输入密码不一致", toast());
        host.text("ed_register_phone", "qiuzhi");
        host.text("ed_register_pass_agin", "abcdef");
        host.click("tv_register");
        assertTrue(host.until(() -> "该用户名已被使用".equals(toast())));
        assertTrue(host.top() instanceof RegisterActivity_);
        assertFalse(App.isLogin);
    }

    @Test
    public void registerAnEntrepreneurThenLoggedIn() throws Exception {
        host.onlyTls();
        verified("rb_cy", "13722223333");
        host.text("ed_register_phone", "lisi");
        host.text("ed_register_name", "500222199001015678");
        host.text("ed_register_qyname_comp", "綦江李四商贸有限公司");
        host.text("ed_register_shcode_comp", "91500222MA60000001");
        host.text("ed_register_pass", "abcdef");
        host.text("ed_register_pass_a", "abcdef");
        host.click("tv_register");
        assertTrue(host.until(() -> host.top() instanceof MainActivity_ && App.isLogin));
        assertEquals("2", App.userAuthority);
        assertEquals("lisi", App.userName);
    }

    @Test
    public void theEntrepreneurFormChecksItsFields() throws Exception {
        // The entrepreneur form checks a different order: user name, password, company name,
        // social code, then the two passwords; a mismatch still leaves the form on top.
        verified("rb_cy", "13722223333");
        host.click("tv_register");
        assertEquals("用户名不能为空！", toast());
        host.text("ed_register_phone", "lisi");
        host.click("tv_register");
        assertEquals("密码不能为空！", toast());
        host.text("ed_register_pass", "abcdef");
        host.text("ed_register_pass_a", "abcdef");
        host.click("tv_register");
        assertEquals("企业名不能为空！", toast());
        host.text("ed_register_qyname_comp", "綦江李四商贸有限公司");
        host.click("tv_register");
        assertEquals("社会编码不能为空！", toast());
        host.text("ed_register_shcode_comp", "91500222MA60000001");
        host.text("ed_register_pass", "abcdeg");
        host.click("tv_register");
        assertEquals("两次输入密码不一致", toast());
        host.run(200);
        assertTrue(host.top() instanceof RegisterChuangyActivity_);
    }

    private void openLogin(String tab) throws Exception {
        host.main();
        host.click(tab);
        // Each helper asserts that its screen arrived, so a test fails at the step that broke.
        assertTrue(host.until(() -> host.top() instanceof LoginActivity_));
    }

    private void openCode(String tab) throws Exception {
        openLogin(tab);
        host.click("register_tv");
        assertTrue(host.until(() -> host.top() instanceof RegisterCodeActivity_));
    }

    /** Asks for the SMS code and waits for it; the code screen. */
    private RegisterCodeActivity code() throws Exception {
        RegisterCodeActivity screen = (RegisterCodeActivity) host.top();
        host.click("tv_register_get");
        // Waits until the screen's CODE field is no longer empty, and fails if no code arrives
        // within until's ten seconds.
        assertTrue(host.until(() -> !screen.CODE.isEmpty()));
        return screen;
    }

    /** From the home screen through the role's login and the SMS check to the registration form. */
    private void verified(String tab, String phone) throws Exception {
        // Ends once the code screen has been replaced, leaving the role's registration form on
        // top.
        openCode(tab);
        host.text("login_user_number_et", phone);
        host.text("login_user_password_et", code().CODE);
        host.click("login_btn");
        assertTrue(host.until(() -> !(host.top() instanceof RegisterCodeActivity)));
    }
}
