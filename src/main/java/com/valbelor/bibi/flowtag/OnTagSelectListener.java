/*
 * Callback interface delivering the FlowTagLayout and a list of Integer positions.
 */
package com.valbelor.bibi.flowtag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
