/*
 * Normal row data plus the checked state that SwitchRowView syncs its switch button to.
 */
package com.valbelor.bibi.widget.groupview;

public class SwitchRowEntity extends NormalRowEntity {
    /**
     * Read by SwitchRowView on each notifyDataChanged; the view never writes it back itself.
     */
    private Boolean isCheck;

    public SwitchRowEntity(int iconResId, int height, String label, String rightValue, Boolean isShowArrow, RowActionEnum rowActionEnum, Boolean isCheck) {
        super(iconResId, height, label, rightValue, isShowArrow, rowActionEnum);
        this.isCheck = isCheck;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean check) {
        isCheck = check;
    }
}
