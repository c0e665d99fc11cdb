// Stand-in for the SmartRefreshLayout library (not on Maven Central): a pull-down from the top refreshes, once until finishRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Ignores its argument, so this stub never has pull-up loading, unlike the library, where this
     * switches that loading on or off.
     */
    public void setEnableLoadMore(boolean enabled) { }

    public void setOnRefreshListener(OnRefreshListener listener) { this.listener = listener; }

    public void finishRefresh() { refreshing = false; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && !getChildAt(0).canScrollVertically(-1)
                && event.getY() - downY > getHeight() / 8) {
            refreshing = true;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }
}
