/*
 * Static view helpers that convert dp and sp to pixels with the application's display metrics,
 * toggle visibility, measure, read system sizes and build a rotation animator; the conversions
 * read ResourceUtils.getResources at call time.
 */
package com.valbelor.bibi.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.valbelor.bibi.widget.BBLightButton;

/**
 * 界面工具: 尺寸换算, 显示/隐藏, 测量
 * show = VISIBLE, hide = GONE, hidden = INVISIBLE; isShow/isHide/isHidden test the same states.
 */
public class UIUtils {

    public static int dip2px(float dp) {
        float px = dp * ResourceUtils.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 1.5dp at density 3 is 4.5px, giving 5, and -1.5dp gives -5.
        return (int) (px + (px >= 0 ? 0.5f : -0.5f));
    }

    public static float dip2pxFloat(float dp) {
        return dp * ResourceUtils.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(float sp) {
        // Adding 0.5 before truncating rounds half up for positive sizes only.
        return (int) (sp * ResourceUtils.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hidden(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static boolean isShow(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isHide(View view) {
        return view.getVisibility() == View.GONE;
    }

    public static boolean isHidden(View view) {
        return view.getVisibility() == View.INVISIBLE;
    }

    /**
     * 以内容大小测量 view, 之后可读 getMeasuredWidth/Height
     */
    public static void measureView(View view) {
        // UNSPECIFIED with size 0 lets the view take its content size, which works before it is
        // laid out.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimen; 0 when the platform defines none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否平板(大屏及以上)
     */
    public static boolean isPad(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Masking keeps only the size bits, so LARGE and XLARGE screens both count.
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 宽度填满, 边距取自 margin 的四边
     */
    public static LinearLayout.LayoutParams getLinearParamsWithMargin(Rect margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        return params;
    }

    /**
     * 换按钮图标, 并以新图标生成按下效果
     */
    public static void switchLightButton(BBLightButton button, int resId) {
        button.setBackgroundResource(resId);
        // Runs after setBackgroundResource so newSelector is called with the new image already set
        // as the background.
        button.setBackgroundDrawable(button.newSelector());
    }

    /**
     * 匀速无限旋转(如播放中的唱片), 由调用者开始
     */
    public static ObjectAnimator buildAnimatorRotate(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        // 6000 ms per turn is 60 degrees a second; the linear interpolator keeps it even, and
        // RESTART jumps from 360 back to 0, which looks the same.
        animator.setDuration(6000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}
