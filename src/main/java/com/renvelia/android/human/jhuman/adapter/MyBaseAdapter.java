/*
 * Base adapter over a replaceable list: setList swaps the list and refreshes the view, a null list
 * counts as zero rows, and each row's id is its position.
 */
package com.renvelia.android.human.jhuman.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private List<T> mList;

    public MyBaseAdapter(Context context, List<T> list) {
        this.mList = list;
    }

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
