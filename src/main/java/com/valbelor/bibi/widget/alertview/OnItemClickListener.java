/*
 * Callback that receives a clicked item's object and an int position.
 */
package com.valbelor.bibi.widget.alertview;

public interface OnItemClickListener {

    void onItemClick(Object obj, int position);

}
