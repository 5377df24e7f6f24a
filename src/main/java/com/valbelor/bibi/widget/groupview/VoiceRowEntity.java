/*
 * Voice row data built through the four-argument NormalRowEntity constructor; it adds no state.
 */
package com.valbelor.bibi.widget.groupview;

public class VoiceRowEntity extends NormalRowEntity {
    public VoiceRowEntity(int iconResId, int height, String label, RowActionEnum rowActionEnum) {
        super(iconResId, height, label, rowActionEnum);
    }
}
