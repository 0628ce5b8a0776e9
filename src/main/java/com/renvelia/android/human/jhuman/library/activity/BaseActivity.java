/*
 * Base activity for screens. onCreate tints the status and navigation bars through
 * SystemBarTintManager, keeps the support FragmentManager and hands the activity to
 * App.pushActivity. onDestroy hands it to App.popActivity before the superclass runs. As a
 * FragmentCallBack it runs the transactions that BaseFragment forwards, and the home button pops
 * that back stack before it finishes the activity. A permission helper keeps one listener and
 * answers it either at once or from onRequestPermissionsResult under request code 1.
 */
package com.renvelia.android.human.jhuman.library.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.BuildConfig;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.library.fragment.FragmentCallBack;
import com.renvelia.android.human.jhuman.zhy.autolayout.AutoLayoutActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 封装通用的系统设置
 */

public class BaseActivity extends AutoLayoutActivity implements FragmentCallBack {
    protected static final String TAG = "BaseActivity";
    private SystemBarTintManager tintManager;
    private Menu menu;
    private Toolbar mToolBar;
    /**
     * Null until onCreate assigns it, and every fragment helper below depends on it.
     */
    protected FragmentManager mFragmentManager;
    protected Context getContext() {
        return this;
    }

    /**
     * tintManager must exist before setStatusBarColor is called, because that method writes
     * through it. Both bars start at colour 0, which is a fully transparent ARGB value.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        setStatusBarColor(0);
        tintManager.setNavigationBarTintColor(0);
        App.pushActivity(this);
    }

    protected int getTintHeight() {
        return 0;
    }

    protected void setStatusBarColor(int color) {
        tintManager.setStatusBarTintColor(color);
    }

    protected void onDestroy() {
        App.popActivity(this);
        super.onDestroy();

    }

    /**
     * Does nothing when no view has focus or the focused view has no window token. HIDE_NOT_ALWAYS
     * keeps a keyboard open if it was forced open.
     */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Toggles only FLAG_TRANSLUCENT_STATUS and writes the attributes back, so other window flags
     * stay as they were.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Logs the source and target only in debug builds.
     */
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (BuildConfig.DEBUG) {
            Log.e("BaseActivity", "from:\t" + this + "\t\t\tto:\t" + intent + "]");
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (BuildConfig.DEBUG) {
            Log.e("BaseActivity", "from:\t" + this + "\t\t\tto:\t" + intent + "]");
        }
    }

    /**
     * Holds only the listener of the latest request. A new request replaces it, so an earlier
     * pending caller is never answered.
     */
    private OnBooleanListener onPermissionListener;

    /**
     * If the permission is already granted, the listener is called synchronously with true, so it
     * must not be null. Otherwise the system dialog opens under request code 1 and
     * onRequestPermissionsResult gives the answer.
     */
    public void onPermissionRequests(String permission, OnBooleanListener onBooleanListener) {
        onPermissionListener = onBooleanListener;
        Log.d("MainActivity", "0");
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            Log.d("MainActivity", "1");
            //第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true。
            //如果用户同意，后面都没有提示了，这个方法就会返回false。如果用户拒绝，而且选择不在提示，这个方法也会返回false。

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }
        } else {
            onPermissionListener.onClick(true);
            Log.d("MainActivity", "2" + ContextCompat.checkSelfPermission(this, permission));
        }
    }

    //权限停请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result counts, and an empty grantResults, as after an interrupted
        // request, is reported as false. Other request codes take the default path.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (onPermissionListener != null) {
                    onPermissionListener.onClick(true);
                }
            } else {
                if (onPermissionListener != null) {
                    onPermissionListener.onClick(false);
                }
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * addToBackStack adds an unnamed entry that Back or the home button pops. commit throws once
     * the activity's state has been saved.
     */
    public void addFragment(final int id, final Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            mFragmentManager.beginTransaction().add(id, fragment).addToBackStack(null).commit();
        } else {
            mFragmentManager.beginTransaction().add(id, fragment).commit();
        }
    }


    public void removeFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commit();
    }


    public void replaceFragment(int id, Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            mFragmentManager.beginTransaction().replace(id, fragment).addToBackStack(null).commit();
        } else {
            mFragmentManager.beginTransaction().replace(id, fragment).commit();
        }
    }

    /**
     * Leaves from added but hidden, so its views and state are kept. to is added on first use and
     * only shown after that, and none of these transactions go on the back stack.
     */
    public void switchFragment(int id, Fragment from, Fragment to) {
        if (from == null) {
            mFragmentManager.beginTransaction().add(id, to).commit();
        } else {
            if (!to.isAdded()) {
                mFragmentManager.beginTransaction().hide(from).add(id, to).commit();
            } else {
                mFragmentManager.beginTransaction().hide(from).show(to).commit();
            }
        }

    }

    /**
     * A no-op by default. BaseFragment.fragmentCallBack delivers its Bundle here for subclasses to
     * handle.
     */
    @Override
    public void onFragmentCallBack(Bundle data) {

    }

    /**
     * Home hides the keyboard, then pops one back stack entry, or finishes the activity when none
     * are left. Every item is re-enabled and the superclass result is returned, for home as well.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                hideKeyboard();
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();
                } else {
                    finish();
                }
                break;
        }
        item.setEnabled(true);
        return super.onOptionsItemSelected(item);
    }

    protected Menu getMenu() {
        return menu;
    }

    /**
     * Keeps the inflated menu for getMenu, which returns null until this has run.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * ActionBar的背景
     */
    public Drawable getActionBarDrawable() {
        // Builds a new drawable of one fixed colour on each call, and subclasses may override it.
        return new ColorDrawable(Color.parseColor("#0eb7de"));
    }

    private TextView txtTitle;
}
