/*
 * Static helpers start Glide 3 requests into ImageViews, into a SimpleTarget, or synchronously
 * into a Bitmap. Shaped loads apply CenterCrop, which cuts the image to the target's size, then a
 * circle, rounded-rectangle or blur transform. Each transform takes its output bitmap from Glide's
 * BitmapPool through obtain and clears it before drawing.
 */
package com.valbelor.bibi.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.valbelor.bibi.util.UIUtils;

/**
 * 图片加载(Glide 3): 普通, 淡入, 圆形, 圆形描边, 圆角, 模糊
 * The placeholder also shows when a load fails. "Animate" variants cross-fade in.
 */
public class GlideImageLoader {
    // 圆角图片的默认圆角(dp)
    private static final int DEFAULT_CORNER_DP = 4;

    /**
     * 同步加载原图, 须在后台线程调用; 失败时为 null
     */
    public static Bitmap load(Context context, String url) {
        try {
            // Target.SIZE_ORIGINAL in both dimensions asks for the full decoded size, and get()
            // blocks until the load ends. Any exception, including a failed or interrupted load,
            // is printed and turned into null.
            return Glide.with(context).load(url).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void load(Context context, String url, ImageView imageView) {
        // dontAnimate shows the result at once with no fade; the loadAnimate variants differ by
        // using crossFade instead.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /**
     * 加载为 Bitmap 交给 target
     */
    public static void load(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().into(target);
    }

    public static void loadAnimate(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    public static void loadAnimate(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).crossFade().into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView, int placeholder) {
        // Transforms run in the order given: CenterCrop first fills the view's size, so
        // CircleTransform then cuts its circle from an image that already matches it.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new CircleTransform(context, 0))
                .dontAnimate().into(imageView);
    }

    public static void loadCircleAnimate(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new CircleTransform(context, 0))
                .crossFade().into(imageView);
    }

    /**
     * 圆形显示内存中的图片(如裁剪后的头像)
     */
    public static void loadCircleAnimateWithByte(Context context, byte[] bytes, ImageView imageView, int placeholder) {
        Glide.with(context).load(bytes).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new CircleTransform(context, 0))
                .crossFade().into(imageView);
    }

    /**
     * 圆形加白色描边, borderWidth 单位dp
     */
    public static void loadCircleBorder(Context context, String url, ImageView imageView, int borderWidth) {
        // No placeholder or error drawable is set on this path. borderWidth is converted from dp
        // here, while the radius of the five-argument loadRoundCornerImage is taken as pixels.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new CircleTransform(context, UIUtils.dip2px(borderWidth)))
                .crossFade().into(imageView);
    }

    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, int placeholder) {
        loadRoundCornerImage(context, url, imageView, placeholder, UIUtils.dip2px(DEFAULT_CORNER_DP));
    }

    /**
     * 圆角, radius 单位像素
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, int placeholder, int radius) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new RoundCornerTransform(context, radius))
                .crossFade().into(imageView);
    }

    /**
     * 模糊(如背景), radius 为模糊半径 1-25
     */
    public static void loadBlur(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new BlurTransform(context, radius))
                .crossFade().into(imageView);
    }

    /**
     * A pooled bitmap of the same size and ARGB_8888 config is reused when Glide has one. It may
     * still hold old pixels, which is why every caller erases it to transparent before drawing.
     */
    private static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        return result != null ? result : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 裁成居中的圆, borderWidth 大于0时加白色描边
     */
    private static class CircleTransform extends BitmapTransformation {
        private final int mBorderWidth;

        CircleTransform(Context context, int borderWidth) {
            super(context);
            mBorderWidth = borderWidth;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // For a 200x100 input, size is 100, x is 50 and y is 0, so the circle is cut from the
            // middle 100x100 square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap result = obtain(pool, size, size);
            result.eraseColor(Color.TRANSPARENT);

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shader samples the source from its own origin. Translating it by (-x, -y) moves
            // the centred square to the result's (0,0), and a square input needs no shift.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (mBorderWidth > 0) {
                Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setColor(Color.WHITE);
                borderPaint.setStrokeWidth(mBorderWidth);
                // A stroke is drawn centred on its path, so the path radius is reduced by half the
                // width to keep the whole ring inside the bitmap. Size 100 and border 6 give r 50,
                // a path radius of 47 and a ring from 44 to 50.
                canvas.drawCircle(r, r, r - mBorderWidth / 2f, borderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            // The id must change with any parameter that changes the output, otherwise Glide could
            // serve a cached bitmap made with another border width.
            return "com.valbelor.bibi.glide.CircleTransform(" + mBorderWidth + ")";
        }
    }

    /**
     * 圆角矩形
     */
    private static class RoundCornerTransform extends BitmapTransformation {
        private final int mRadius;

        RoundCornerTransform(Context context, int radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used. After CenterCrop the input already has the
            // target size, and the result keeps the input's size.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = obtain(pool, width, height);
            result.eraseColor(Color.TRANSPARENT);

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.valbelor.bibi.glide.RoundCornerTransform(" + mRadius + ")";
        }
    }

    /**
     * 模糊: 缩小后做两遍水平加垂直的均值模糊, 再由 ImageView 放大显示
     */
    private static class BlurTransform extends BitmapTransformation {
        private static final int SAMPLING = 4;
        private final int mRadius;

        BlurTransform(Context context, int radius) {
            super(context);
            // The radius is clamped to 1..25: 0 becomes 1 and 40 becomes 25, so the averaging
            // window is between 3 and 51 pixels wide.
            mRadius = Math.max(1, Math.min(25, radius));
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Blurring a quarter-size copy needs 16 times fewer pixels. A 400x300 source becomes
            // 100x75, and max(1, ...) keeps a 3x3 source at 1x1 instead of 0x0.
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap result = obtain(pool, width, height);
            result.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(result);
            canvas.scale(1f / SAMPLING, 1f / SAMPLING);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            int[] pixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // Each pass blurs rows from pixels into buffer, then columns from buffer back into
            // pixels, so after both passes the result is in pixels again. Two box passes give a
            // smoother falloff than one.
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, buffer, width, height, mRadius, true);
                boxBlur(buffer, pixels, width, height, mRadius, false);
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * 一个方向上的均值模糊(滑动窗口), 边缘取最近的像素
         */
        private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int window = radius * 2 + 1;
            for (int line = 0; line < lines; line++) {
                // These are per-channel sums; each is at most 255 times 51, well inside int. Alpha
                // uses the unsigned shift so the top byte is not sign-extended.
                int a = 0, r = 0, g = 0, b = 0;
                // The first window is centred on position 0, and clamp repeats the edge pixel for
                // positions before the line starts.
                for (int i = -radius; i <= radius; i++) {
                    int p = in[index(line, clamp(i, length), width, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // This is a sliding window: after position i is written, the pixel at i - radius
                // leaves and the one at i + radius + 1 enters. With radius 1 over [10, 20, 30],
                // the start sum 10+10+20 = 40 gives 13, then 40-10+30 = 60 gives 20, then 60-10+30
                // = 80 gives 26, since integer division truncates.
                for (int i = 0; i < length; i++) {
                    out[index(line, i, width, horizontal)] =
                            ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                    int pOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                    int pIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                    a += (pIn >>> 24) - (pOut >>> 24);
                    r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                    g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                    b += (pIn & 0xff) - (pOut & 0xff);
                }
            }
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            // Horizontal lines are rows, so i steps along a row. Vertical lines are columns, so i
            // steps by whole rows of width.
            return horizontal ? line * width + i : i * width + line;
        }

        @Override
        public String getId() {
            return "com.valbelor.bibi.glide.BlurTransform(" + mRadius + ")";
        }
    }
}
