/*
 * A FragmentActivity subclass that adds no behaviour of its own.
 */
package com.renvelia.android.human.jhuman.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity
{
}
