// Stand-in for the LoadingViewFinal library's load-more grid view: written from this app's calls only.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/** A GridView that calls loadMore on reaching its last cell (see LoadMoreTrigger); it has no footer. */
public class GridViewFinal extends GridView {
    private final LoadMoreTrigger trigger = new LoadMoreTrigger(() -> { });

    public GridViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(trigger);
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
    }

    public void setNoLoadMoreHideView(boolean hide) {
        // nothing to hide: the grid shows no footer
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        trigger.watch(adapter);
    }
}
