/*
 * Callback that receives the dismissed object, typed only as Object.
 */
package com.valbelor.bibi.widget.alertview;

public interface OnDismissListener {

    void onDismiss(Object obj);

}
