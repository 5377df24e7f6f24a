/*
 * Builds a vertical white panel that stacks a category header above a grid of album icons in a
 * RecyclerView, with the header hidden until data arrives. All constructors lead to the
 * three-argument one, which inflates both parts once. Callers then push albums through
 * notifyChanged(List) and a highlighted index through notifyChanged(int). Clicks on the header's
 * right button and on grid items go to a single OnViewClickListener, and nothing is reported while
 * no listener is set.
 */
package com.valbelor.bibi.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.adapter.RecyclerGridIconImageAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.manager.LayoutManager;
import com.valbelor.bibi.util.UIUtils;

import java.util.List;

public class BBTopCategoryView extends LinearLayout implements View.OnClickListener,
        RecyclerBaseAdapter.OnItemClickListener<Album> {



    private Context mContext;
    private LayoutInflater mInflate;
    private OnViewClickListener listener;
    private View mAllCateView;

    /**
     * onViewClick receives the clicked header button view. onItemClick receives only the item's
     * adapter position, not the clicked Album.
     */
    public interface OnViewClickListener {
        void onViewClick(View v);

        void onItemClick(int position);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public BBTopCategoryView(Context context) {
        this(context, null);
    }

    public BBTopCategoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBTopCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        initView();

    }

    private void initView(){
        // Inflated without a parent, so addView gives it default LinearLayout parameters instead
        // of those of the layout's root element. It stays hidden until the first list update shows
        // it.
        mAllCateView = mInflate.inflate(R.layout.header_all_category,null);
        UIUtils.hide(mAllCateView);
        addView(mAllCateView);
        View closeBtnView = mAllCateView.findViewById(R.id.btn_right);
        closeBtnView.setOnClickListener(this);

        View gridView = mInflate.inflate(R.layout.pop_window_grid, null);
        // Must be assigned before initRecyclerView runs, because that method configures this
        // instance.
        mRecyclerView = (RecyclerView) gridView.findViewById(R.id.recyclerView);
        addView(gridView);
        initRecyclerView();
    }

    private RecyclerView mRecyclerView;

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(LayoutManager.getInstance().getLayoutManager(mContext, LayoutManager.TYPE_GRID));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecyclerGridIconImageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private RecyclerGridIconImageAdapter mAdapter;

    /**
     * Shows the header as well as replacing the grid contents, so the header stays hidden until
     * the first call.
     */
    public void notifyChanged(List<Album> data){
        if(mAdapter != null){
            UIUtils.show(mAllCateView);
            mAdapter.refreshData(data);
        }
    }

    public void notifyChanged(int position){
        if(mAdapter != null) {
            mAdapter.setSelectPosition(position);
        }
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onViewClick(v);
        }
    }

    @Override
    public void onItemClick(Album item, int viewType, int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }



}
