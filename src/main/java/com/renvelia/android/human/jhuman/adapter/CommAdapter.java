/*
 * Generic list adapter that inflates the row layout only for a view that is not recycled and
 * attaches a ViewHolder to it as the tag. It then hands each row to the subclass's convert
 * together with the item from getItem. ViewHolder offers shortcuts to set text and images by view
 * id, and image URLs load through ImageLoader with the options held by App.
 */
package com.renvelia.android.human.jhuman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvelia.android.human.jhuman.App;

import java.util.List;

/**
 * 通用适配器，子类在 convert 中绑定每一行
 */
public abstract class CommAdapter<T> extends MyBaseAdapter<T> {
    protected Context mContext;
    protected int mLayoutId;

    public CommAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas);
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and tagged. A recycled convertView already carries its
        // ViewHolder, so convert runs on every call to rebind it to the current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        convert((ViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    public static class ViewHolder {
        private View convertView;

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * Looks the id up again on every call. The helpers below cast the result, so the id must
         * name a TextView or ImageView in the row layout or the cast fails.
         */
        public View getView(int viewId) {
            return convertView.findViewById(viewId);
        }

        public void setText(int viewId, String text) {
            ((TextView) getView(viewId)).setText(text);
        }

        public void setImageByUrl(int viewId, String url) {
            ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId), App.getInstance().options);
        }

        public void setImageResource(int viewId, int resId) {
            ((ImageView) getView(viewId)).setImageResource(resId);
        }
    }
}
