package com.valbelor.bibi.widget.groupview;

/**
 * A NormalRowEntity with an unread count. MeMsgRowView shows its tip instead of the arrow while
 * the count is above 0.
 */
public class MeMsgRowEntity extends NormalRowEntity {
    private int msgNum;

    public int getMsgNum() {
        return msgNum;
    }
}
