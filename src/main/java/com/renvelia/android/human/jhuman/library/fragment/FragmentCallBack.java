/*
 * Operations a host activity offers so that fragments can add, remove, replace or switch fragments
 * and send a Bundle back. BaseActivity implements it, and BaseFragment demands it.
 */
package com.renvelia.android.human.jhuman.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface FragmentCallBack {
    void addFragment(int id, Fragment fragment, boolean addToBackStack);

    void removeFragment(Fragment fragment);

    void replaceFragment(int id, Fragment fragment, boolean addToBackStack);

    void switchFragment(int id, Fragment from, Fragment to);

    void onFragmentCallBack(Bundle data);
}
