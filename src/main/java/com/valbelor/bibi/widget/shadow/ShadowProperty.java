package com.valbelor.bibi.widget.shadow;

/**
 * What ShadowViewDrawable draws: shadow colour, blur radius in pixels and the sides that get a
 * shadow, as a sum of the side flags below (16 is TOP).
 */
public class ShadowProperty {
    public static final int LEFT = 0x0001;
    public static final int TOP = 0x0010;
    public static final int RIGHT = 0x0100;
    public static final int BOTTOM = 0x1000;
    public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;

    private int shadowColor;
    private int shadowRadius;
    private int shadowSide = ALL;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowProperty setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        return this;
    }

    int getShadowColor() {
        return shadowColor;
    }

    int getShadowRadius() {
        return shadowRadius;
    }

    int getShadowSide() {
        return shadowSide;
    }
}
