// Stand-in for the LoadingViewFinal library's refresh callback: written from this app's calls only.
package cn.finalteam.loadingviewfinal;

public interface OnRefreshListener {
    void onRefreshBegin(PtrFrameLayout frame);
}
