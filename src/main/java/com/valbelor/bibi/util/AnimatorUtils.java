/*
 * Helpers for float property animations on a View. The createAnimator overloads build an
 * ObjectAnimator, either from a property name or from a Property object, and all pass through
 * start, which sets the duration, adds the optional listener and starts it at once.
 * createShakeAnimator only builds its animator, so the caller must call start().
 */
package com.valbelor.bibi.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

/**
 * 属性动画工具: createAnimator 创建后立即开始, createShakeAnimator 由调用者开始
 */
public class AnimatorUtils {

    public static ObjectAnimator createAnimator(View view, String propertyName, float from, float to, long duration) {
        return createAnimator(view, propertyName, from, to, duration, null);
    }

    public static ObjectAnimator createAnimator(View view, String propertyName, float from, float to, long duration,
                                                Animator.AnimatorListener listener) {
        // A property name is resolved to a setter by reflection, e.g. "alpha" calls
        // setAlpha(float).
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, from, to);
        return start(animator, duration, listener);
    }

    public static ObjectAnimator createAnimator(View view, Property<View, Float> property, float from, float to, long duration) {
        // A Property object sets the value directly, with no reflective lookup by name.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        return start(animator, duration, null);
    }

    private static ObjectAnimator start(ObjectAnimator animator, long duration, Animator.AnimatorListener listener) {
        // The listener is added before start(), so its onAnimationStart is delivered.
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    /**
     * 左右抖动(输入有误时提示), shakeDelta 为抖动幅度(像素)
     */
    public static ObjectAnimator createShakeAnimator(View view, int shakeDelta) {
        // Keyframes alternate the offset at evenly spaced fractions and return to 0 at the end,
        // e.g. shakeDelta 10 gives 0, -10, 10, -10, 10, -10, 10, 0 px.
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -shakeDelta),
                Keyframe.ofFloat(.26f, shakeDelta),
                Keyframe.ofFloat(.42f, -shakeDelta),
                Keyframe.ofFloat(.58f, shakeDelta),
                Keyframe.ofFloat(.74f, -shakeDelta),
                Keyframe.ofFloat(.90f, shakeDelta),
                Keyframe.ofFloat(1f, 0));
        // Lasts 500 ms and is not started here.
        return ObjectAnimator.ofPropertyValuesHolder(view, holder).setDuration(500);
    }
}
