// Stand-in for EasyRecyclerView's com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter (library not served):
// a RecyclerView adapter over a data list with header and footer views, item clicks and a load-more footer
// (more / no more / error).
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header or footer row. onCreateView makes its view, onBindView refreshes it. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        /** position counts data items only, headers left out. */
        void onItemClick(int position);
    }

    // Load-more footer states.
    private static final int STATUS_MORE = 0;      // more footer shown; binding it asks for the next page
    private static final int STATUS_LOADING = 1;   // next page asked for, more footer still shown
    private static final int STATUS_NO_MORE = 2;   // the last page was empty
    private static final int STATUS_ERROR = 3;     // paused after a failure

    private static final int TYPE_STATUS = -1;
    private static int sNextItemViewType = -100;

    private final List<T> mObjects = new ArrayList<>();
    private final Context mContext;
    private final List<ItemView> mHeaders = new ArrayList<>();
    private final List<ItemView> mFooters = new ArrayList<>();
    private final SparseArray<ItemView> mItemViewTypes = new SparseArray<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private final List<Integer> mFooterTypes = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mMoreListener;
    private OnErrorListener mErrorListener;
    private int mMoreLayout, mNoMoreLayout, mErrorLayout;
    private boolean mNoMoreHidden;
    private int mStatus = STATUS_MORE;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of a data item, passed to OnCreateViewHolder. */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        return mObjects.size();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    // ---- data ----

    /** Appends a page. A non-empty page lets loading go on; an empty one means there is no more. */
    public void addAll(Collection<? extends T> collection) {
        int old = statusLayout();
        int start = mHeaders.size() + mObjects.size();
        int count = collection == null ? 0 : collection.size();
        if (count > 0)
            mObjects.addAll(collection);
        mStatus = count > 0 ? STATUS_MORE : STATUS_NO_MORE;
        // Sent even for an empty page, so the list's empty state follows.
        notifyItemRangeInserted(start, count);
        dispatchStatus(old);
    }

    public void insert(T object, int index) {
        int old = statusLayout();
        mObjects.add(index, object);
        notifyItemInserted(mHeaders.size() + index);
        // The rows after it move down: bound again, they learn their new data positions.
        notifyItemRangeChanged(mHeaders.size() + index + 1, mObjects.size() - index - 1);
        dispatchStatus(old);
    }

    public void update(T object, int position) {
        mObjects.set(position, object);
        notifyItemChanged(mHeaders.size() + position);
    }

    public void remove(T object) {
        int index = mObjects.indexOf(object);
        if (index >= 0)
            remove(index);
    }

    public void remove(int position) {
        int old = statusLayout();
        mObjects.remove(position);
        notifyItemRemoved(mHeaders.size() + position);
        // The rows after it move up: bound again, they learn their new data positions.
        notifyItemRangeChanged(mHeaders.size() + position, mObjects.size() - position);
        dispatchStatus(old);
    }

    public void removeAll() {
        clear();
    }

    /** Empties the data; the load-more footer starts over. */
    public void clear() {
        int old = statusLayout();
        int count = mObjects.size();
        mObjects.clear();
        mStatus = STATUS_MORE;
        notifyItemRangeRemoved(mHeaders.size(), count);
        dispatchStatus(old);
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        mHeaderTypes.add(newItemViewType(view));
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void addFooter(ItemView view) {
        mFooters.add(view);
        mFooterTypes.add(newItemViewType(view));
        notifyItemInserted(mHeaders.size() + mObjects.size() + mFooters.size() - 1);
    }

    public void removeFooter(ItemView view) {
        int index = mFooters.indexOf(view);
        if (index < 0)
            return;
        mFooters.remove(index);
        mItemViewTypes.remove(mFooterTypes.remove(index));
        notifyItemRemoved(mHeaders.size() + mObjects.size() + index);
    }

    private int newItemViewType(ItemView view) {
        int type = sNextItemViewType--;
        mItemViewTypes.put(type, view);
        return type;
    }

    // ---- load more ----

    public void setMore(int layout, OnLoadMoreListener listener) {
        int old = statusLayout();
        mMoreLayout = layout;
        mMoreListener = listener;
        dispatchStatus(old);
    }

    public void setNoMore(int layout) {
        int old = statusLayout();
        mNoMoreLayout = layout;
        mNoMoreHidden = false;
        dispatchStatus(old);
    }

    public void hideNoMore() {
        int old = statusLayout();
        mNoMoreHidden = true;
        dispatchStatus(old);
    }

    public void setError(int layout) {
        setError(layout, null);
    }

    public void setError(int layout, OnErrorListener listener) {
        int old = statusLayout();
        mErrorLayout = layout;
        mErrorListener = listener;
        dispatchStatus(old);
    }

    /** Stops loading more after a failure and shows the error footer, if one is set. */
    public void pauseMore() {
        int old = statusLayout();
        mStatus = STATUS_ERROR;
        dispatchStatus(old);
        if (mErrorLayout != 0 && mErrorListener != null)
            mErrorListener.onErrorShow();
    }

    /** The footer layout the current state shows, 0 for none. */
    private int statusLayout() {
        boolean hasData = mObjects.size() > 0;
        switch (mStatus) {
            case STATUS_MORE:
            case STATUS_LOADING:
                return hasData && mMoreListener != null ? mMoreLayout : 0;
            case STATUS_NO_MORE:
                return hasData && !mNoMoreHidden ? mNoMoreLayout : 0;
            default:
                return mErrorLayout;
        }
    }

    /** Tells the list how the footer changed; called after the data change was sent. */
    private void dispatchStatus(int oldLayout) {
        int layout = statusLayout();
        int position = mHeaders.size() + mObjects.size() + mFooters.size();
        if (oldLayout == 0 && layout == 0)
            return;
        if (oldLayout == 0)
            notifyItemInserted(position);
        else if (layout == 0)
            notifyItemRemoved(position);
        else
            notifyItemChanged(position); // rebinds it, so a visible more footer asks again
    }

    private void onStatusClick() {
        if (mStatus != STATUS_ERROR)
            return;
        int old = statusLayout();
        if (mErrorListener != null) {
            // The listener retries itself.
            mStatus = STATUS_LOADING;
            dispatchStatus(old);
            mErrorListener.onErrorClick();
        } else {
            mStatus = STATUS_MORE;
            dispatchStatus(old);
        }
    }

    // ---- clicks and grids ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Gives header and footer rows the whole row of a grid with maxCount spans. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = position - mHeaders.size();
                return (index >= 0 && index < mObjects.size()) ? 1 : maxCount;
            }
        };
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mHeaders.size() + mObjects.size() + mFooters.size() + (statusLayout() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size())
            return mHeaderTypes.get(position);
        position -= mHeaders.size();
        if (position < mObjects.size())
            return getViewType(position);
        position -= mObjects.size();
        if (position < mFooters.size())
            return mFooterTypes.get(position);
        return TYPE_STATUS;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        if (viewType == TYPE_STATUS) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStatusClick();
                }
            });
            holder = new BaseViewHolder(box);
        } else if (mItemViewTypes.get(viewType) != null) {
            View view = mItemViewTypes.get(viewType).onCreateView(parent);
            // A header or footer without its own params spans the list's width.
            if (view.getLayoutParams() == null)
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new BaseViewHolder(view);
        } else {
            holder = OnCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - mHeaders.size();
                    if (mItemClickListener != null && position >= 0 && position < mObjects.size())
                        mItemClickListener.onItemClick(position);
                }
            });
        }
        holder.owner = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.owner = this;
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_STATUS) {
            bindStatus((FrameLayout) holder.itemView);
        } else if (mItemViewTypes.get(viewType) != null) {
            mItemViewTypes.get(viewType).onBindView(holder.itemView);
        } else {
            holder.setData(mObjects.get(position - mHeaders.size()));
        }
    }

    private void bindStatus(FrameLayout box) {
        int layout = statusLayout();
        Object shown = box.getTag();
        if (shown == null || (Integer) shown != layout) {
            box.removeAllViews();
            if (layout != 0)
                LayoutInflater.from(box.getContext()).inflate(layout, box, true);
            box.setTag(layout);
        }
        if (mStatus == STATUS_MORE && layout != 0) {
            // The end of the list came into view: ask for the next page once, after this layout pass.
            mStatus = STATUS_LOADING;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMoreListener != null)
                        mMoreListener.onLoadMore();
                }
            });
        }
    }
}
