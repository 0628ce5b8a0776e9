// Stand-in for the XBanner library's banner view: written from this app's calls only.
// One ImageView page per model in a ViewPager, the page's tip over its bottom; no auto-scroll.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final ViewPager pager;
    private final TextView tip;
    private List<Object> models = new ArrayList<>();
    private List<String> tips = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0x99000000);
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        tip.setSingleLine();
        tip.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        // Only the tip text sits over the pager. The library also draws page-indicator dots by
        // default; this stub draws none.
        addView(tip, tipParams);
        pager.setAdapter(new Pages());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
        showTip(0);
    }

    /** One page per model; tips.get(i) is shown over page i. Both lists are copied. */
    public void setData(List<?> models, List<String> tips) {
        this.models = new ArrayList<>(models);
        this.tips = tips == null ? new ArrayList<>() : new ArrayList<>(tips);
        pager.getAdapter().notifyDataSetChanged();
        showTip(pager.getCurrentItem());
    }

    /** The adapter loads each page's ImageView; pages already made are made again with it. */
    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    private void showTip(int position) {
        boolean has = position < tips.size() && !TextUtils.isEmpty(tips.get(position));
        tip.setText(has ? tips.get(position) : "");
        tip.setVisibility(has ? VISIBLE : GONE);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per model with no wrap-around, so swiping past the last picture does
            // nothing. The library loops its pages by default, going on from the last picture to
            // the first.
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(XBanner.this, position);
                }
            });
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, models.get(position), page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; // data or adapter changed: make every page again
        }
    }
}
