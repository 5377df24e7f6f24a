/*
 * Callback a list calls to request more items; the flag tells whether to load the next page.
 */
package com.valbelor.bibi.adapter.base;

public interface OnLoadMoreListener {
    void onLoadMore(boolean loadNextPage);//加载更多
}
