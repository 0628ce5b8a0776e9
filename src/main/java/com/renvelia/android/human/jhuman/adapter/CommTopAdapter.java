/*
 * Adapter that hides the first item. With five items it reports four rows and row 0 shows item 1;
 * an empty list gives zero rows rather than minus one.
 */
package com.renvelia.android.human.jhuman.adapter;

import android.content.Context;

import java.util.List;

/**
 * 第 0 条数据显示在页面头部，列表第 i 行显示第 i+1 条
 */
public abstract class CommTopAdapter<T> extends CommAdapter<T> {

    public CommTopAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public int getCount() {
        return Math.max(super.getCount() - 1, 0);
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position + 1);
    }
}
