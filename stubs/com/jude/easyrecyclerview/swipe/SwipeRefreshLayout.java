// Stand-in for EasyRecyclerView's com.jude.easyrecyclerview.swipe.SwipeRefreshLayout (library not served):
// the support SwipeRefreshLayout under the library's name, with a listener type that the support one accepts.
package com.jude.easyrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * The library's listener; being a support listener too, it can be passed to either layout.
     */
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
