/*
 * Maps flat list positions onto sections; every section takes one header row plus
 * getCountForSection items. The final BaseAdapter methods send each position to the subclass's
 * section-based methods. To do so they use isSectionHeader, getSectionForPosition and
 * getPositionInSectionForPosition, which walk the sections from the first one using cached
 * per-section counts. The cache and the total are cleared only by notifyDataSetChanged or
 * notifyDataSetInvalidated. A subclass must call one of them after its data changes, or the old
 * counts stay in use.
 */
package com.valbelor.bibi.widget.pinnedheaderlist;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter of sections: each section is one header row followed by its items, so list
 * positions run header 0, items of 0, header 1, items of 1, ... Subclasses describe sections and
 * items; the list positions are worked out here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    /**
     * These two values must stay below the 2 that getViewTypeCount returns.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Item count of each section, filled on demand and dropped when the data changes.
     */
    private SparseIntArray mSectionCountCache = new SparseIntArray();
    /**
     * Total row count; -1 means not yet computed, and getCount fills it in.
     */
    private int mCount = -1;

    @Override
    public void notifyDataSetChanged() {
        clearCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCache();
        super.notifyDataSetInvalidated();
    }

    private void clearCache() {
        mSectionCountCache.clear();
        mCount = -1;
    }

    /**
     * Asks the subclass for a section's count once, then reuses it until clearCache runs.
     */
    private int getCachedCountForSection(int section) {
        int index = mSectionCountCache.indexOfKey(section);
        if (index >= 0) {
            return mSectionCountCache.valueAt(index);
        }
        int count = getCountForSection(section);
        mSectionCountCache.put(section, count);
        return count;
    }

    @Override
    public final int getCount() {
        if (mCount < 0) {
            int count = 0;
            int sectionCount = getSectionCount();
            for (int i = 0; i < sectionCount; i++) {
                // The +1 is the header row: sections holding 2 and 0 items give 3 + 1 = 4 rows.
                count += getCachedCountForSection(i) + 1;
            }
            mCount = count;
        }
        return mCount;
    }

    @Override
    public final Object getItem(int position) {
        // A header has no item, so it gets null here and id -1 below.
        if (isSectionHeader(position)) return null;
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) return -1;
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            // getItemViewType separates headers from items, so a recycled convertView should be of
            // the same kind as the row it is reused for.
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Section of a list position; a position past the end gives the last section.
     */
    public final int getSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // end is the first position of the next section. With counts 2 and 3, section 0 covers
            // 0..2 and section 1 covers 3..6, so position 4 gives section 1.
            int end = start + getCachedCountForSection(i) + 1;
            if (position < end) return i;
            start = end;
        }
        // With no sections this returns 0.
        return Math.max(0, sectionCount - 1);
    }

    /**
     * Index inside its section of an item's list position; -1 for a header.
     */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            int end = start + getCachedCountForSection(i) + 1;
            // A header, where position equals start, gives -1; position 4 above gives 4 - 3 - 1 =
            // 0. A position past the end also gives -1.
            if (position < end) return position - start - 1;
            start = end;
        }
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // Checks header positions in order, 0 then 3 for counts 2 and 3, and returns false as
            // soon as position has been passed.
            if (position == start) return true;
            if (position < start) return false;
            start += getCachedCountForSection(i) + 1;
        }
        return false;
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}
