/*
 * Builds a RecyclerView layout manager picked by one of the TYPE_ constants: a vertical or
 * horizontal linear list, a four-span grid, or a two-span staggered grid in either direction.
 * Callers reach it through the single instance that getInstance creates on first use.
 */
package com.valbelor.bibi.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView ContentView manager
 **/
public class LayoutManager {
    private static LayoutManager sInstance = null;
    public static final int TYPE_VERTICAL = 0;
    public static final int TYPE_HORIZONTAL = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_STAGGERED_V = 3;
    public static final int TYPE_STAGGERED_H = 4;

    /**
     * Column count for TYPE_GRID and lane count shared by both staggered types.
     */
    private static final int GRID_SPAN_COUNT = 4;
    private static final int STAGGERED_SPAN_COUNT = 2;

    private LayoutManager() {
    }

    /**
     * 获取 LayoutManager 实例
     * @return LayoutManager
     */
    public static LayoutManager getInstance() {
        if (sInstance == null) {
            sInstance = new LayoutManager();
        }

        return sInstance;
    }

    /**
     * A LinearLayoutManager is created first and kept for the linear types, while grid and
     * staggered types replace it. An unmatched value, for example 7, returns that linear manager
     * unchanged, which scrolls vertically by default. TYPE_GRID (2) gives a GridLayoutManager with
     * 4 spans.
     */
    public RecyclerView.LayoutManager getLayoutManager(Context context, int type) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Written as RecyclerView.LayoutManager because this class's own name, LayoutManager,
        // would otherwise refer to itself.
        RecyclerView.LayoutManager layoutManager = linearLayoutManager;

        if (type == LayoutManager.TYPE_GRID) {
            layoutManager = new GridLayoutManager(context, GRID_SPAN_COUNT);
        } else if (type == LayoutManager.TYPE_HORIZONTAL) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else if (type == LayoutManager.TYPE_VERTICAL) {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else if (type == LayoutManager.TYPE_STAGGERED_V) {
            layoutManager = new StaggeredGridLayoutManager(STAGGERED_SPAN_COUNT,
                    StaggeredGridLayoutManager.VERTICAL);
        } else if (type == LayoutManager.TYPE_STAGGERED_H) {
            layoutManager = new StaggeredGridLayoutManager(STAGGERED_SPAN_COUNT,
                    StaggeredGridLayoutManager.HORIZONTAL);
        }

        return layoutManager;
    }
}
