/*
 * Holds no state; any subclass becomes Serializable just by extending it.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

/**
 * 作品的基类, 使作品可以放进Bundle/Intent传递
 */
public class BaseRec implements Serializable {
    private static final long serialVersionUID = -2935128719846732015L;

    public BaseRec() {
    }
}
