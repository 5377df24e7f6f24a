// Stand-in for EasyRecyclerView's com.jude.easyrecyclerview.decoration.StickyHeaderDecoration (library not
// served): only the adapter contract the app implements; the app never builds the decoration itself.
package com.jude.easyrecyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Groups rows under headers: rows with the same header id share one header. */
    public interface IStickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T viewholder, int position);
    }
}
