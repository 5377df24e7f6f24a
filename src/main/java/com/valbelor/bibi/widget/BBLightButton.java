package com.valbelor.bibi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button drawn by its background image alone. newSelector() turns the current background into a
 * selector that shows the same image lighter while pressed or disabled, so callers set an image
 * with setBackgroundResource and then set newSelector() as the background.
 */
public class BBLightButton extends AppCompatButton {
    /**
     * Alpha of the pressed and disabled look, out of 255.
     */
    private static final int LIGHT_ALPHA = 0x80;

    public BBLightButton(Context context) {
        super(context);
    }

    public BBLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateListDrawable newSelector() {
        Drawable normal = getBackground();
        // A background that is already a selector is rebuilt from the image it shows now.
        if (normal instanceof StateListDrawable) {
            normal = normal.getCurrent();
        }
        if (normal == null) {
            normal = new ColorDrawable(Color.TRANSPARENT);
        }
        Drawable.ConstantState state = normal.getConstantState();
        Drawable light = state != null ? state.newDrawable(getResources()).mutate() : normal;
        light.setAlpha(LIGHT_ALPHA);

        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, light);
        selector.addState(new int[]{-android.R.attr.state_enabled}, light);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
