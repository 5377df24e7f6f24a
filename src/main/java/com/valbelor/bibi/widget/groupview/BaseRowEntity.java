/*
 * Holds the data every row shares: the title text, the RowActionEnum key that click callbacks
 * receive to tell rows apart, and a bottom-line flag. Subclasses add fields for their own kind of
 * row.
 */
package com.valbelor.bibi.widget.groupview;

public class BaseRowEntity {
    /**
     * 标题
     * */
    protected String label;
    /**
     * 行主键，用于区分点击
     * */
    protected RowActionEnum rowActionEnum;
    /**
     * 底线,默认是显示
     * */
    private Boolean bottomLine = true;

    public BaseRowEntity() {
    }

    /**
     * Only the title and action key are set here, so bottomLine keeps its default of true.
     */
    public BaseRowEntity(String label, RowActionEnum rowActionEnum) {
        this.label = label;
        this.rowActionEnum = rowActionEnum;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public RowActionEnum getRowActionEnum() {
        return rowActionEnum;
    }

    public void setRowActionEnum(RowActionEnum rowActionEnum) {
        this.rowActionEnum = rowActionEnum;
    }

    public Boolean getBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(Boolean bottomLine) {
        this.bottomLine = bottomLine;
    }
}
