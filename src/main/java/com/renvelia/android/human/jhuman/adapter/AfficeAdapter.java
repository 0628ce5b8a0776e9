/*
 * Binds rows of a list whose data is offset by one: row n draws element n + 1 of the inherited
 * item list, and the last row is drawn blank. getView first stores that element in the shared
 * field item, then builds or reuses a Holder of four views kept as the row's tag, and finally
 * fills those views from item or clears them.
 */
package com.renvelia.android.human.jhuman.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.AffairsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AfficeAdapter extends MyBaseAdapter<AffairsBean.ResultBean.TBean> {
    Context context;
    List<AffairsBean.ResultBean.TBean> tBeanList;
    /**
     * Holds the element fetched by the latest getView call; it is read only when position + 1 is
     * below getCount, which is exactly when the same call has just assigned it.
     */
    AffairsBean.ResultBean.TBean item;

    public AfficeAdapter(Context context, List<AffairsBean.ResultBean.TBean> tBeanList) {
        super(context, tBeanList);
        this.context = context;
        this.tBeanList = tBeanList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //每一行显示下一个位置的数据
        if ((position + 1) < getCount()) {
            // Example with getCount() of 5: position 2 loads element 3, while position 4 skips
            // this step because 5 is not below 5.
            item = getItem(position + 1);
        }
        Holder holder;
        //如果convertView为空，则创建
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_affairs, null);
            holder = new Holder();

            holder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            // The holder travels with the recycled view, so later calls skip the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            //如果convertView不为空，则从holder拿
            holder = (Holder) convertView.getTag();
        }
        //标记本次的位置，为了判断哪一个条目要显示加载的条目
        holder.tv_title.setTag(position + 1);
        //获取加载条目的位置
        int p = position + 1;
        // Only the final row has p equal to getCount, so with 5 elements rows 0 to 3 show elements
        // 1 to 4, row 4 is blanked, and the element at index 0 is not drawn by this adapter.
        if (getCount() != p) {
            Log.e("----------============", "" + item.getArticleComment());
            // The article comment string is used as the image address for the right-hand picture.
            ImageLoader.getInstance().displayImage(item.getArticleComment(), holder.img_right, App.getInstance().options);
            holder.tv_title.setText(item.getArticleTitle());
            holder.tv_name.setText(item.getArticleSource());
            holder.tv_time.setText(item.getArticleRelated());
        } else {
            //显示加载条目
            ImageLoader.getInstance().displayImage(null, holder.img_right, App.getInstance().options);
            // Every field is cleared so that a recycled row does not keep the text of the element
            // it showed before.
            holder.tv_title.setText("");
            holder.tv_name.setText("");
            holder.tv_time.setText("");
        }
        return convertView;
    }




    class Holder {
        ImageView img_right;
        TextView tv_title;
        TextView tv_name;
        TextView tv_time;


    }

}
