// Part of the stand-in for the LoadingViewFinal library: the load-more rule shared by ListViewFinal and GridViewFinal.
package cn.finalteam.loadingviewfinal;

import android.database.DataSetObserver;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/** Calls loadMore once when the list shows its last row with data in it, has-more set; again after the data changes or the load is said complete. */
class LoadMoreTrigger extends DataSetObserver implements AbsListView.OnScrollListener {
    OnLoadMoreListener listener;
    boolean hasMore;
    private boolean loading;
    private ListAdapter adapter;
    private final Runnable onDataChanged;

    LoadMoreTrigger(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    void watch(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(this);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this);
        }
        onChanged();
    }

    boolean isEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    void complete() {
        loading = false;
    }

    @Override
    public void onChanged() {
        loading = false;
        onDataChanged.run();
    }

    @Override
    public void onInvalidated() {
        onChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (listener != null && hasMore && !loading && !isEmpty() && visibleCount > 0
                && firstVisible + visibleCount >= totalCount) {
            loading = true;
            listener.loadMore();
        }
    }
}
