/*
 * Contract for components that can turn a debug mode on or off.
 */
package com.valbelor.datepicker;

public interface IDebug {

    void setDebug(boolean isDebug);

}
