package com.renvelia.android.human.jhuman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.android.volley.RequestQueue;
import com.renvelia.android.human.jhuman.activity.LoginActivity_;
import com.renvelia.android.human.jhuman.activity.MainActivity_;
import com.renvelia.android.human.jhuman.netconnect.HttpConnection;

import stubserver.StubServer;

/**
 * The host side of the app under Robolectric: the stand-in server behind the proxy setting, the
 * manifest's permissions granted, and an activity stack that follows what the app starts and
 * finishes, driven the way a person drives the phone.
 */
public class AppHost {
    public final StubServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** A gallery, camera or crop request of the app, waiting for a picture. */
    public Intent pending;

    public AppHost() throws Exception {
        server = StubServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        offline(false);
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls());
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Cuts the network (requests fail to connect) or brings it back. */
    public void offline(boolean off) {
        System.setProperty("http.proxyPort", off ? "1" : String.valueOf(server.port()));
        System.setProperty("https.proxyPort", off ? "1" : String.valueOf(server.port()));
    }

    /** Cuts plain HTTP alone: only what the app sends over TLS reaches the server (offline(false) brings it back). */
    public void onlyTls() {
        System.setProperty("http.proxyPort", "1");
    }

    /** Closes what is still open, as the system does when the app goes, and stops the server. */
    public void stop() {
        close();
        server.stop();
    }

    private void close() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        try { // as when the process ends, nothing still on its way reaches the closed screens
            Field field = HttpConnection.class.getDeclaredField("queue");
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(null);
            if (queue != null) {
                queue.cancelAll(request -> true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the app as when its process goes (every activity destroyed, App's login fields as a new
     * process has them; the stored preferences and the server stay) and starts the launcher again
     * until it has gone on to the main screen.
     */
    public Activity restart() throws Exception {
        run(1000); // let answers on their way arrive: after the close they would reach destroyed screens, not a dead process
        close();
        pending = null;
        App.userId = App.userName = App.userPass = App.userAuthority = "";
        App.isLogin = false;
        launch();
        until(() -> !(top() instanceof com.renvelia.android.human.jhuman.activity.WelcomeActivity));
        run(1000);
        return top();
    }

    /** Opens the main screen, as the splash does, and lets its first answers arrive. */
    public Activity main() throws Exception {
        start(new Intent(app, MainActivity_.class));
        run(500);
        return top();
    }

    /** Logs in from a role tab ("rb_qz", "rb_cy", "rb_jg", "rb_human") as a person does, back on a new main screen. */
    public void login(String tab, String phone, String password) throws Exception {
        click(tab);
        until(() -> top() instanceof LoginActivity_);
        text("login_user_number_et", phone);
        text("login_user_password_et", password);
        click("login_btn");
        until(() -> top() instanceof MainActivity_ && App.isLogin);
    }

    public String text(String key) {
        return ((TextView) view(key)).getText().toString();
    }

    /** Starts the activity the manifest names as the launcher. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(app, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the clock, the network and the app's timers run for about ms, following new and finished activities. */
    public void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds, for 10 s at most. */
    public boolean until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                pending = next;
            }
        }
        while (stack.size() > 0 && top().isFinishing()) {
            stack.remove(stack.size() - 1).destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with this id name or this visible text, in the showing dialog first, then in the top activity. */
    public View find(String key) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), key);
        return view != null ? view : find(top().getWindow().getDecorView(), key);
    }

    private View find(View view, String key) {
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                && key.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        if (view instanceof TextView && view.isShown() && key.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View view(String key) {
        View view = find(key);
        if (view == null) {
            throw new IllegalArgumentException("no view " + key + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    public void click(String key) {
        tap(view(key));
    }

    /** Taps the view with this id name inside row N of a list. */
    public void rowClick(String list, int position, String key) {
        AdapterView<?> view = (AdapterView<?>) view(list);
        View found = find(view.getChildAt(position - view.getFirstVisiblePosition()), key);
        if (found == null) {
            throw new IllegalArgumentException("no view " + key + " in row " + position + " of " + list);
        }
        tap(found);
    }

    /** Swipes a banner to picture N and taps the page view its adapter made. */
    public void page(String key, int position) throws Exception {
        ViewPager pager = pager(view(key));
        if (pager == null) {
            throw new IllegalArgumentException(key + " is no banner");
        }
        pager.setCurrentItem(position, false);
        run(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(i));
                return;
            }
        }
        throw new IllegalArgumentException("no picture " + position + " in " + key);
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public void text(String key, String value) {
        ((EditText) view(key)).setText(value);
    }

    public void item(String key, int position, boolean longPress) {
        AdapterView<?> list = (AdapterView<?>) view(key);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        long id = list.getItemIdAtPosition(position);
        if (longPress) {
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, id);
        } else {
            list.performItemClick(row, position, id);
        }
    }

    /** Scrolls a list or a scroll view to its end. */
    public void scroll(String key) {
        View view = view(key);
        if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(((AbsListView) view).getCount() - 1);
        } else {
            ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
        }
    }

    /** Drags a pull-to-refresh layout down by a finger. */
    public void pull(String key) {
        View view = view(key);
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
            return;
        }
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Answers the pending gallery, camera or crop request with the picture file, as the phone does. */
    public void pick(File file) throws Exception {
        Intent request = pending;
        pending = null;
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            new File(out.getPath()).getParentFile().mkdirs(); // the phone's DCIM/Camera folder
            Files.copy(file.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if ("com.android.camera.action.CROP".equals(request.getAction())) {
            result.putExtra("data", BitmapFactory.decodeStream(new java.io.FileInputStream(file)));
        } else {
            result.setData(Uri.fromFile(file));
        }
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
    }
}
