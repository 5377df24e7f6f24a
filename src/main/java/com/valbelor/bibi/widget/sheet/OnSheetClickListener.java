/*
 * Callback that receives the clicked SheetView and the action enum of its row.
 */
package com.valbelor.bibi.widget.sheet;

public interface OnSheetClickListener {

    void onSheetClick(SheetView sheetView, SheetActionEnum sheetActionEnum);

}
