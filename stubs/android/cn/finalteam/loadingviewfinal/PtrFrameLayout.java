// Stand-in for the LoadingViewFinal library's pull-to-refresh layout: written from this app's calls only.
// Holds one content view; pulling it down from its top (or autoRefresh) begins one refresh.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PtrFrameLayout extends FrameLayout {
    /** Time of the last refresh, by the class of the owner given to setLastUpdateTimeRelateObject. */
    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();

    private final TextView header;
    private final float threshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private String owner = "";
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private String lastText = "";

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = 80 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setPadding(0, (int) (12 * density), 0, 0);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLastUpdateTimeRelateObject(Object owner) {
        this.owner = owner.getClass().getName();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Begins a refresh at once (no animation), unless one is running or no listener is set. */
    public void autoRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        LAST_UPDATE.put(owner, System.currentTimeMillis());
        listener.onRefreshBegin(this);
    }

    /**
     * Only clears the flag. The library's onRefreshComplete also animates its header back out of
     * view, but this stub shows no header during a refresh, so there is nothing to move.
     */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = content();
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = false;
                super.dispatchTouchEvent(e);
                return true; // keep the gesture even when the content does not take it (an empty list)
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && content != null && dy > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    showHeader();
                }
                if (pulling) {
                    content.setTranslationY(Math.max(0, dy) / 2);
                    header.setText((dy >= threshold ? "释放刷新" : "下拉刷新") + lastText);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    content.setTranslationY(0);
                    header.setVisibility(GONE);
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && dy >= threshold) {
                        autoRefresh();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void showHeader() {
        Long last = LAST_UPDATE.get(owner);
        lastText = last == null ? "" : "\n上次更新 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(last));
        header.setVisibility(VISIBLE);
    }
}
