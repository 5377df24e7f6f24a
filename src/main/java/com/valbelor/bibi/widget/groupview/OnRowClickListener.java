/*
 * Callback that a row view invokes with the clicked view and its entity's action.
 */
package com.valbelor.bibi.widget.groupview;

import android.view.View;

public interface OnRowClickListener {
    void onRowClick(View view, RowActionEnum rowActionEnum);
}
