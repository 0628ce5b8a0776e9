/*
 * Scales a view's minimum width through the AutoAttr base class: attrVal reports 8192, execute
 * applies the computed value with setMinimumWidth, and defaultBaseWidth returns true. getMinWidth
 * reads the current minimum width, and generate builds instances without reflection.
 */
package com.renvelia.android.human.jhuman.zhy.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthAttr extends AutoAttr
{

    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 8192;
    }

    @Override
    protected void execute(View view, int val)
    {
        // Unlike the minimum-height attr, this does not catch exceptions, so any exception reaches
        // the caller.
        view.setMinimumWidth(val);
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    public static int getMinWidth(View view) {
        int defVal = 0;
        // API 16 and later use getMinimumWidth; older versions read the private field mMinWidth by
        // reflection and fall back to 0 on any failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            defVal = view.getMinimumWidth();
        } else {
            try {
                Field minWidth = View.class.getDeclaredField("mMinWidth");
                minWidth.setAccessible(true);
                defVal = (Integer) minWidth.get(view);
            } catch (Exception e) {
            }
        }
        return defVal;
    }

    /**
     * 免反射调用
     */
    public static MinWidthAttr generate(int val, int base) {
        // Base 1 passes 8192 as baseWidth, base 2 passes it as baseHeight, and base 3 passes zero
        // for both; any other base returns null.
        MinWidthAttr autoAttr = null;
        // base: 1 = based on width, 2 = based on height, 3 = default
        switch (base) {
            case 1:
                autoAttr = new MinWidthAttr(val, 8192, 0);
                break;
            case 2:
                autoAttr = new MinWidthAttr(val, 0, 8192);
                break;
            case 3:
                autoAttr = new MinWidthAttr(val, 0, 0);
                break;
        }
        return autoAttr;
    }
}
