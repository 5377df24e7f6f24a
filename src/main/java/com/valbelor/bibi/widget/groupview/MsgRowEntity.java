/*
 * Message row data whose right value MsgRowView shows as a badge; it adds no state to
 * NormalRowEntity.
 */
package com.valbelor.bibi.widget.groupview;

public class MsgRowEntity extends NormalRowEntity {
    public MsgRowEntity(int iconResId, String label, String rightValue, Boolean isShowArrow, RowActionEnum rowActionEnum) {
        super(iconResId, label, rightValue, isShowArrow, rowActionEnum);
    }
}
