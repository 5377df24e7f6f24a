package com.valbelor.bibi.share;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Pop-up dialog animations: the panel grows and fades in, and shrinks and fades out. Both last
 * 300 ms, as long as the mask fade that the dialogs run beside them.
 */
public class AnimationLoader {

    private static final long DURATION = 300;

    public static AnimationSet getInAnimation(Context context) {
        AnimationSet in = new AnimationSet(true);
        in.addAnimation(new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setDuration(DURATION);
        return in;
    }

    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(DURATION);
        return out;
    }
}
