/*
 * Single-method callback that reports a yes or no outcome, used for permission results.
 */
package com.renvelia.android.human.jhuman.library.activity;

public interface OnBooleanListener {
    void onClick(boolean bn);
}
