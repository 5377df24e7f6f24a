/*
 * Data for a row that can show a right-hand arrow and a right-hand text value, on top of the base
 * title and action key. CleanRowView reads both fields when it draws the row.
 */
package com.valbelor.bibi.widget.groupview;

/**
 * 组件entity
 * */

public class CleanRowEntity extends BaseRowEntity {
    /**
     * 右侧的箭头
     * */
    private Boolean isShowArrow = true;
    /**
     * 右侧显示文本
     * */
    private String rightValue;

    /**
     * isShowArrow must be non-null, because CleanRowView unboxes it in an if; passing a value here
     * replaces the default of true.
     */
    public CleanRowEntity(String label, RowActionEnum rowActionEnum, Boolean isShowArrow, String rightValue) {
        super(label, rowActionEnum);
        this.isShowArrow = isShowArrow;
        this.rightValue = rightValue;
    }


    public Boolean getShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(Boolean showArrow) {
        isShowArrow = showArrow;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }
}
