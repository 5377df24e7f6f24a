package com.valbelor.bibi.widget.sheet;

import java.io.Serializable;

/**
 * One row of a bottom sheet. A row with a title is the sheet's title row; any other row is an
 * item with a label, an optional label colour (a colour resource id, 0 keeps the default) and the
 * action it reports. Serializable because the list travels in a Bundle.
 */
public class SheetEntity implements Serializable {
    private String title;
    private String label;
    private int labelColor;
    /**
     * True only for the trailing cancel row. SheetView unboxes it for item rows.
     */
    private Boolean isClose = false;
    private SheetActionEnum sheetActionEnum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public Boolean getIsClose() {
        return isClose;
    }

    public void setIsClose(Boolean isClose) {
        this.isClose = isClose;
    }

    public SheetActionEnum getSheetActionEnum() {
        return sheetActionEnum;
    }

    public void setSheetActionEnum(SheetActionEnum sheetActionEnum) {
        this.sheetActionEnum = sheetActionEnum;
    }
}
