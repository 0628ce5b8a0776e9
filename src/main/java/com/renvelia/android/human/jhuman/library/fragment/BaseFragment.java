/*
 * Base fragment that requires its host activity to implement FragmentCallBack. It forwards add,
 * remove and replace requests to the host, so those transactions run in the activity's
 * FragmentManager and their container ids belong to the activity's layout. switchFragment instead
 * uses this fragment's child FragmentManager. The permission helper requests through the fragment
 * itself, so the answer arrives in this fragment's onRequestPermissionsResult.
 */
package com.renvelia.android.human.jhuman.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.renvelia.android.human.jhuman.library.activity.BaseActivity;
import com.renvelia.android.human.jhuman.library.activity.OnBooleanListener;

public abstract class BaseFragment extends Fragment {


    private static final String TAG = "BaseFragment";
    protected FragmentCallBack mFragmentCallBack;

    protected Activity mActivity;

    protected boolean hasInitData = false;

    /**
     * Taken from the runtime class, so a subclass named NewsFragment gets "NewsFragment".
     */
    public String mTitle = getClass().getSimpleName();

    protected FragmentManager mFragmentManager;

    /**
     * Throws RuntimeException when the host does not implement FragmentCallBack. The child manager
     * is fetched here, so mFragmentManager is null before attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        if (activity instanceof FragmentCallBack) {
            mFragmentCallBack = (FragmentCallBack) activity;
        } else {
            throw new RuntimeException("the activity must implements FragmentCallBack");
        }
        mFragmentManager = getChildFragmentManager();

    }

    /**
     * Logs every launch, whatever the build type.
     */
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Log.e(TAG, "from:\t" + this + "\t\t\tto:\t" + intent + "]");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    protected void addFragment(int id, BaseFragment fragment, boolean addToBackStack) {
        mFragmentCallBack.addFragment(id, fragment, addToBackStack);
    }

    protected void removeFragment(BaseFragment fragment) {
        mFragmentCallBack.removeFragment(fragment);
    }

    protected void replaceFragment(int id, BaseFragment fragment, boolean addToBackStack) {
        mFragmentCallBack.replaceFragment(id, fragment, addToBackStack);
    }


    /**
     * Hands data to the host's onFragmentCallBack, which is a no-op in BaseActivity unless a
     * subclass overrides it.
     */
    protected void fragmentCallBack(Bundle data) {
        mFragmentCallBack.onFragmentCallBack(data);
    }


    /**
     * Uses the same hide, add or show scheme as BaseActivity.switchFragment, but on the child
     * manager, and nothing goes on the back stack.
     */
    public void switchFragment(int id, BaseFragment from, BaseFragment to) {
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
     * Final, and sets hasInitData to true on every call.
     */
    public final void initData() {
        if (!hasInitData) {

        }
        hasInitData = true;

    }


    /**
     * Returns null when detached, and throws ClassCastException if the host is any other
     * FragmentCallBack implementer.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    private OnBooleanListener onPermissionListener;

    /**
     * Requests with code 1 through Fragment.requestPermissions. An already granted permission
     * calls the listener at once, so it must not be null. A second call made before the answer
     * replaces the stored listener.
     */
    public void onPermissionRequests(String permission, OnBooleanListener onBooleanListener) {
        onPermissionListener = onBooleanListener;
        Log.d("MainActivity", "0");
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {

            Log.d("MainActivity", "1");
            //第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true。
            //如果用户同意，后面都没有提示了，这个方法就会返回false。如果用户拒绝，而且选择不在提示，这个方法也会返回false。
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                requestPermissions(new String[]{permission}, 1);

            } else {
                requestPermissions(new String[]{permission}, 1);
            }
        } else {
            onPermissionListener.onClick(true);
            Log.d("MainActivity", "2" + ContextCompat.checkSelfPermission(getActivity(), permission));
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, and an empty array counts as a denial.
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
     * Logs one line when the fragment becomes visible to the user and another when it stops being
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Log.e("=============","继续---------");

        } else {
            Log.e("=============","tingzhi---------");
        }
    }
}
