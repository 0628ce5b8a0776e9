// Stand-in for the LoadingViewFinal library's load-more list view: written from this app's calls only.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** A ListView whose footer row says "加载中..." or "没有更多了"; reaching it calls loadMore (see LoadMoreTrigger). */
public class ListViewFinal extends ListView {
    private final LoadMoreTrigger trigger = new LoadMoreTrigger(this::updateFooter);
    private final TextView footer;
    private boolean hideWhenNoMore;

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setPadding(0, pad, 0, pad);
        FrameLayout row = new FrameLayout(context); // hiding the text inside leaves a row of no height
        row.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(row, null, false);
        setOnScrollListener(trigger);
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        trigger.listener = listener;
    }

    /** Ends a load that changed no rows, so that reaching the end loads again. */
    public void onLoadMoreComplete() {
        trigger.complete();
    }

    public void setHasLoadMore(boolean hasMore) {
        trigger.hasMore = hasMore;
        updateFooter();
    }

    public void setNoLoadMoreHideView(boolean hide) {
        hideWhenNoMore = hide;
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        trigger.watch(adapter);
    }

    private void updateFooter() {
        footer.setText(trigger.hasMore ? "加载中..." : "没有更多了");
        boolean hidden = trigger.isEmpty() || !trigger.hasMore && hideWhenNoMore;
        footer.setVisibility(hidden ? GONE : VISIBLE);
    }
}
