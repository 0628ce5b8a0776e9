/*
 * Scales a view's minimum height through the AutoAttr base class: attrVal reports 32768, execute
 * applies the computed pixel value with setMinimumHeight, and defaultBaseWidth returns false.
 * generate builds instances without reflection, and getMinHeight reads the current minimum height
 * on any API level.
 */
package com.renvelia.android.human.jhuman.zhy.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr
{

    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 32768;
    }

    @Override
    protected void execute(View view, int val)
    {
        // Any exception from setMinimumHeight is swallowed, leaving the height unchanged.
        try {
            view.setMinimumHeight(val);
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    /**
     * 免反射调用
     */
    public static MinHeightAttr generate(int val, int base) {
        // The attr's own value 32768 goes into the baseWidth slot for base 1, into the baseHeight
        // slot for base 2, and into neither for base 3; any other base returns null.
        MinHeightAttr autoAttr = null;
        // base: 1 = based on width, 2 = based on height, 3 = default
        switch (base) {
            case 1:
                autoAttr = new MinHeightAttr(val, 32768, 0);
                break;
            case 2:
                autoAttr = new MinHeightAttr(val, 0, 32768);
                break;
            case 3:
                autoAttr = new MinHeightAttr(val, 0, 0);
                break;
        }
        return autoAttr;
    }

    public static int getMinHeight(View view) {
        int defVal = 0;
        // From API 16 the public getter is used; on earlier versions the private field mMinHeight
        // is read by reflection, and any failure returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            defVal = view.getMinimumHeight();
        } else {
            try {
                Field minHeight = View.class.getDeclaredField("mMinHeight");
                minHeight.setAccessible(true);
                defVal = (Integer) minHeight.get(view);
            } catch (Exception e) {
            }
        }
        return defVal;
    }
}
