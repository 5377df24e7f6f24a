/*
 * Callback interface receiving the FlowTagLayout, clicked view and its position.
 */
package com.valbelor.bibi.flowtag;

import android.view.View;

public interface OnTagClickListener {
    /**
     * item 点击的时候调用
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
