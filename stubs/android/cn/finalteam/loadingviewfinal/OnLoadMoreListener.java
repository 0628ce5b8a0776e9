// Stand-in for the LoadingViewFinal library's load-more callback: written from this app's calls only.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
