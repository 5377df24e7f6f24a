// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (library not served; a chart
// renderer, plain stand-in): the easing curves chart animations use.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    /** The eased progress for linear progress t (0..1). */
    public static float ease(EasingOption option, float t) {
        switch (option) {
            case EaseInOutQuad:
            default:
                return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
        }
    }
}
