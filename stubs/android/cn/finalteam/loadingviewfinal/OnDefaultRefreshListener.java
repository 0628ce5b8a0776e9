// Stand-in for the LoadingViewFinal library's default refresh listener: written from this app's calls only.
package cn.finalteam.loadingviewfinal;

public abstract class OnDefaultRefreshListener implements OnRefreshListener {
}
