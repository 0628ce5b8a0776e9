/*
 * Adapts a mixed list of Book and UserAnswer entries to a list view using the item_two1 and
 * item_one1 layouts. getItemViewType decides each row's type by the entry's class,
 * getViewTypeCount declares two types, and getView builds or recycles the right layout, with its
 * holder stored under a type-specific tag. The holder's views then receive the entry's name, its
 * formatted time and, for books, an icon. setList replaces the data and asks for a redraw.
 */
package com.renvelia.android.human.jhuman.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelia.android.human.jhuman.App;
import com.renvelia.android.human.jhuman.R;
import com.renvelia.android.human.jhuman.bean.Book;
import com.renvelia.android.human.jhuman.bean.UserAnswer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MutiLayoutCyAdapter extends BaseAdapter {
    private static final int TYPE_APP = 1;
    private static final int TYPE_BOOK = 0;
    private Context mContext;
    /**
     * The list given by the caller is stored as is; a null list makes getCount return 0.
     */
    private ArrayList<Object> mData = null;

    /**
     * Swaps the stored list and calls notifyDataSetChanged so the rows are rebuilt from the new
     * data.
     */
    public void setList(ArrayList<Object> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public MutiLayoutCyAdapter(Context context, ArrayList<Object> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it is not tied to the entry and shifts when entries
        // move.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for UserAnswer and 0 for Book; every entry must be one of these, because
        // anything else, or null, gets BaseAdapter's default 0 and is then cast to Book in
        // getView.
        if (mData.get(position) instanceof UserAnswer) {
            return TYPE_APP;
        } else if (mData.get(position) instanceof Book) {
            return TYPE_BOOK;
        } else {
            return super.getItemViewType(position);
        }
    }


    /**
     * 视图类型总数，必须大于getItemViewType(position)返回的最大值
     *
     * @return 总数
     */
    @Override
    public int getViewTypeCount() {
        // Because types are recycled in separate pools, a convertView handed back always matches
        // this row's type, which the keyed getTag calls depend on.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_BOOK:
                    holder2 = new ViewHolder2();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_two1, parent, false);
                    holder2.txt_bname = (TextView) convertView.findViewById(R.id.txt_bname);
                    holder2.tv_rs_time = (TextView) convertView.findViewById(R.id.tv_rs_time);
                    holder2.img_bicon = (ImageView) convertView.findViewById(R.id.img_bicon);
                    // Storing the holder under R.id.Tag_Book means only this key retrieves it when
                    // the view is recycled.
                    convertView.setTag(R.id.Tag_Book, holder2);
                    break;
                case TYPE_APP:
                    holder1 = new ViewHolder1();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_one1, parent, false);
                    holder1.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                    holder1.txt_aname = (TextView) convertView.findViewById(R.id.txt_aname);
                    holder1.tv_rs_time = (TextView) convertView.findViewById(R.id.tv_rs_time);
                    convertView.setTag(R.id.Tag_APP, holder1);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_BOOK:
                    holder2 = (ViewHolder2) convertView.getTag(R.id.Tag_Book);
                    break;
                case TYPE_APP:
                    holder1 = (ViewHolder1) convertView.getTag(R.id.Tag_APP);
                    break;
            }
        }
        // At this point exactly one of the two holders has been set, namely the one for this row's
        // type.
        Object object = mData.get(position);
        switch (type) {
            case TYPE_BOOK:
                Book book = (Book) object;
                if (book != null) {
                    holder2.txt_bname.setText(book.getbName());
                    if (book.getbIcon() != null && !book.getbIcon().equals("")) {

                        ImageLoader.getInstance().displayImage(book.getbIcon(), holder2.img_bicon, App
                                .getInstance().options1);
                    } else {
                        // A recycled row shows the layout's own icon, not the previous book's.
                        ImageLoader.getInstance().cancelDisplayTask(holder2.img_bicon);
                        holder2.img_bicon.setImageResource(R.mipmap.ic_launcher);
                    }
                    if (book.getbTime() != null) {
                        // Removing the dashes and the space from a yyyy-MM-dd HH:mm:ss value
                        // yields yyyyMMddHH:mm:ss, so offsets 4–6, 6–8 and 8–10 give month, day
                        // and hour, and 11–13 skips the colon at offset 10 to give minutes.
                        String newStr1 = book.getbTime().replaceAll("-", "");
                        String newStr2 = newStr1.replaceAll(" ", "");
                        // The stripped value must be at least 13 characters long, or
                        // StringIndexOutOfBoundsException is thrown.
                        String month = newStr2.substring(4, 6);
                        String day = newStr2.substring(6, 8);
                        String hour = newStr2.substring(8, 10);
                        String minute = newStr2.substring(11, 13);
                        Log.e("----------------", month);
                        Log.e("----------------", day);
                        Log.e("----------------", hour);
                        Log.e("----------------", minute);
                        Log.e("----------------", book.getbTime());
                        // Shows month, day, hour and minute as MM月dd日 HH:mm, with no year or
                        // seconds.
                        holder2.tv_rs_time.setText(month + "月" + day + "日" + " " + hour + ":" + minute);
                        holder2.tv_rs_time.setVisibility(View.VISIBLE);
                    } else {
                        // Hiding the time keeps a recycled row from displaying another entry's
                        // value.
                        holder2.tv_rs_time.setVisibility(View.GONE);
                    }
                }


                break;
            case TYPE_APP:
                UserAnswer app = (UserAnswer) object;
                if (app != null) {
                    // Answer rows fill only the name and the time text.
                    holder1.txt_aname.setText(app.getaName());
                    if (app.getaTime() != null) {
                        String newStr1 = app.getaTime().replaceAll("-", "");
                        String newStr2 = newStr1.replaceAll(" ", "");
                        String month = newStr2.substring(4, 6);
                        String day = newStr2.substring(6, 8);
                        String hour = newStr2.substring(8, 10);
                        String minute = newStr2.substring(11, 13);
                        // Here at least 16 characters are needed after stripping, three more than
                        // for a book's time.
                        String seconds = newStr2.substring(14, 16);
                        Log.e("----------------", month);
                        Log.e("----------------", day);
                        Log.e("----------------", hour);
                        Log.e("----------------", minute);
                        Log.e("----------------", app.getaTime());
                        holder1.tv_rs_time.setText(month + "月" + day + "日" + " " + hour + ":" + minute);
                        holder1.tv_rs_time.setVisibility(View.VISIBLE);
                    } else {
                        // The view is set to GONE so that it takes no space and shows no leftover
                        // time from a previous entry.
                        holder1.tv_rs_time.setVisibility(View.GONE);
                    }
                }

                break;
        }
        return convertView;
    }

    private static class ViewHolder1 {
        TextView txt_aname;
        ImageView img_icon;
        TextView tv_rs_time;
    }

    private static class ViewHolder2 {
        TextView txt_bname;
        ImageView img_bicon;
        TextView tv_rs_time;
    }

}
