// Stand-in for EasyRecyclerView's com.jude.easyrecyclerview.EasyRecyclerView (library not served):
// a RecyclerView inside a pull-to-refresh layout, with empty and error views that replace the list when
// its data runs out or when the caller says so.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;

public class EasyRecyclerView extends FrameLayout {

    private static final int STATE_RECYCLER = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;

    private SwipeRefreshLayout mPtrLayout;
    private FrameLayout mContent;
    private RecyclerView mRecycler;
    private View mEmptyView;
    private View mErrorView;
    private int mState = STATE_RECYCLER;

    // Rows added or removed: the empty view follows (changed rows leave the state as it is).
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mPtrLayout = new SwipeRefreshLayout(getContext());
        // Off until a refresh listener is set.
        mPtrLayout.setEnabled(false);
        mContent = new FrameLayout(getContext());
        mRecycler = new RecyclerView(getContext());
        mContent.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPtrLayout.addView(mContent, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The pull starts only when the list (or the empty / error view in its place) is at its top.
        mPtrLayout.setOnChildScrollUpCallback(new android.support.v4.widget.SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(android.support.v4.widget.SwipeRefreshLayout parent, View child) {
                return mRecycler.getVisibility() == VISIBLE && mRecycler.canScrollVertically(-1);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null)
            old.unregisterAdapterDataObserver(mObserver);
        mRecycler.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(mObserver);
        showRecycler();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    /** Takes both the support listener and the library's own (which is one too). */
    public void setRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public void setRefreshingColorResources(int... colorRes) {
        mPtrLayout.setColorSchemeResources(colorRes);
    }

    // ---- empty / error ----

    public void setEmptyView(View emptyView) {
        mEmptyView = replaceStateView(mEmptyView, emptyView);
        applyState();
    }

    public void setEmptyView(@LayoutRes int layout) {
        setEmptyView(inflateStateView(layout));
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setErrorView(@LayoutRes int layout) {
        mErrorView = replaceStateView(mErrorView, inflateStateView(layout));
        applyState();
    }

    public View getErrorView() {
        return mErrorView;
    }

    private View inflateStateView(int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, mContent, false);
    }

    private View replaceStateView(View old, View view) {
        if (old != null)
            mContent.removeView(old);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup)
                ((ViewGroup) view.getParent()).removeView(view);
            mContent.addView(view);
        }
        return view;
    }

    public void showEmpty() {
        mState = STATE_EMPTY;
        applyState();
    }

    public void showError() {
        mState = STATE_ERROR;
        applyState();
    }

    private void showRecycler() {
        mState = STATE_RECYCLER;
        applyState();
    }

    /** Shows the view of the current state in place of the list; a state with no view shows the list. */
    private void applyState() {
        View shown = mState == STATE_EMPTY ? mEmptyView : mState == STATE_ERROR ? mErrorView : null;
        if (mEmptyView != null)
            mEmptyView.setVisibility(shown == mEmptyView ? VISIBLE : GONE);
        if (mErrorView != null)
            mErrorView.setVisibility(shown == mErrorView ? VISIBLE : GONE);
        mRecycler.setVisibility(shown == null ? VISIBLE : GONE);
    }

    /** After each data change: no rows at all (data, headers, footers) shows the empty view, else the list. */
    private void update() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        if (adapter != null && adapter.getItemCount() == 0)
            showEmpty();
        else
            showRecycler();
    }
}
