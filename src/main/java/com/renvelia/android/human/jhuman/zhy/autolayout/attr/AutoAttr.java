/*
 * Abstract base for a size attribute: it keeps a pixel value and two base dimensions, and
 * subclasses give the attribute code, pick width or height as the base, and apply a value to a
 * view.
 */
package com.renvelia.android.human.jhuman.zhy.autolayout.attr;

import android.view.View;

public abstract class AutoAttr
{
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight)
    {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);
}
