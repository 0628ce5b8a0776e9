/*
 * Adapter for a list of training items. Each row shows a checkbox only while flag is true, and
 * ticking it writes the choice into the item's isCheck field.
 */
package com.renvelia.android.human.jhuman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.JoinTrainBean;

import java.util.List;

/**
 * 培训机构的培训列表，编辑模式（flag 为 true）下每行显示选择框
 */
public class MyAdapter extends MyBaseAdapter<JoinTrainBean.ResultBean.TBean> {
    public boolean flag;
    private Context context;

    public MyAdapter(Context context, List<JoinTrainBean.ResultBean.TBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_check, parent, false);
        }
        final JoinTrainBean.ResultBean.TBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.text_coutent)).setText(item.getTpName());
        CheckBox cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
        // Visibility is applied only here, so a change to flag shows once rows are rebound, for
        // instance after notifyDataSetChanged.
        cb_check.setVisibility(flag ? View.VISIBLE : View.GONE);
        cb_check.setChecked(item.isCheck);
        // A new listener is set on every bind so that a recycled checkbox writes to the item now
        // shown. The state kept in isCheck therefore survives scrolling.
        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isCheck = ((CheckBox) v).isChecked();
            }
        });
        return convertView;
    }
}
