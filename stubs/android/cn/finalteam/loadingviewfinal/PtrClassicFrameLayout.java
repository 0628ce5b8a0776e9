// Stand-in for the LoadingViewFinal library's classic pull-to-refresh layout: written from this app's calls only.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
