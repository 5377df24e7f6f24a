/*
 * Shows a shareable achievement card for an album, with its thumbnail and title, the current
 * user's avatar and nickname, the current time and the album's task day count. create stores the
 * Album in the arguments. initData reads it back and loads the entry animation, and disposeView
 * depends on both values when it fills the views and plays that animation. Either WeChat button
 * renders card_view_out into a bitmap and hands it to ShareManager. The close button and a
 * share-success event both go through closeAnimation, which dismisses the dialog only when the
 * fade-out ends.
 */
package com.valbelor.bibi.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.share.AnimationLoader;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogFragmentAchieveShare extends BaseDialogFragment {

    @BindView(R.id.layout_out)
    View layout_out;

    @BindView(R.id.layout_mask)
    View layout_mask;

    // 标题
    @BindView(R.id.tv_album)
    TextView tv_album;

    // 缩略图
    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    // 头像
    @BindView(R.id.iv_author)
    ImageView iv_author;

    // 作者
    @BindView(R.id.tv_author)
    TextView tv_author;

    // 时间
    @BindView(R.id.tv_time)
    TextView tv_time;

    // 天数
    @BindView(R.id.tv_day)
    TextView tv_day;

    @BindView(R.id.btn_close)
    View btn_close;

    @BindView(R.id.card_view_out)
    View card_view_out;

    private Album mAlbum;
    private AnimationSet mAnimIn;

    public static DialogFragmentAchieveShare create(Album album) {
        DialogFragmentAchieveShare fragment = new DialogFragmentAchieveShare();
        Bundle bundle = new Bundle();
        // The key must match the one read in initData.
        bundle.putParcelable("album_data", album);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return this.toString();
    }

    @Override
    protected void initData() {
        mAlbum = getArguments().getParcelable("album_data");
        mAnimIn = AnimationLoader.getInAnimation(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_achieve_share;
    }

    @Override
    protected void disposeView() {
        String url = mAlbum.getAlbumIcon();
        // Asks for a thumbnail sized to 230dp converted to pixels, the same conversion used for
        // the 24dp avatar below.
        url = QiniuUtils.getQiniuThumbnail(url, UIUtils.dip2px(230));
        GlideImageLoader.load(BBApp.getContext(), url, iv_icon, R.mipmap.bg_empty_square);
        tv_album.setText(String.format(ResourceUtils.getString(R.string.book_title), mAlbum.getAlbumTitle()));
        String avatarUrl = DataManager.getInstance().userInfoModel.getUserAvatar();
        avatarUrl = QiniuUtils.getQiniuThumbnail(avatarUrl, UIUtils.dip2px(24));
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), avatarUrl, iv_author, R.mipmap.bg_user_head_2x);
        tv_author.setText(DataManager.getInstance().userInfoModel.getUserNick());
        tv_time.setText(DateUtils.format2Str(System.currentTimeMillis()));
        // Concatenating with an empty string turns the day count into text, and its length then
        // chooses the font size.
        String strDay = "" + mAlbum.getAlbumTaskDays();
        tv_day.setText(strDay);
        // setTextSize takes sp here. For example, 365 days has three characters and gets 28sp,
        // while 45 days gets 36sp, so longer counts fit in the same space.
        tv_day.setTextSize(strDay.length() > 2 ? 28 : 36);

        // Runs the loaded entry animation set and, together with it, an alpha animator from 0 to 1
        // on the same layout.
        layout_out.startAnimation(mAnimIn);
        AnimatorUtils.createAnimator(layout_out, "alpha", 0f, 1f, 300);
    }

    @OnClick({R.id.btn_close, R.id.layout_wx, R.id.layout_pyq})
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.layout_pyq:
            case R.id.layout_wx:
                // Snapshots the card as currently drawn. A null result means the bitmap could not
                // be allocated after one retry, and nothing is shared.
                Bitmap bitmap = createBitmapFromView(card_view_out);
                if (bitmap == null)
                    return;
                // Passes 0 for layout_pyq and 1 for layout_wx as the second argument to
                // beginWxShareImage.
                ShareManager.getInstance().beginWxShareImage(getBaseActivity(), v.getId() == R.id.layout_pyq ? 0 : 1, bitmap);
                break;
            case R.id.btn_close:
                closeAnimation();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // Only the share-success event is handled here; any other event type is ignored.
        switch (eventType.getType()) {

            case EventShareSuccessCallback:
                closeAnimation();
                break;
        }
    }

    @Override
    protected void closeAnimation() {

        AnimationSet animFadeOut = AnimationLoader.getOutAnimation(getContext());
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing from onAnimationEnd lets the fade-out finish on screen before the
                // dialog is removed.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Keeps the faded end state, so the layout does not jump back to full opacity between the
        // end of the animation and dismiss.
        animFadeOut.setFillAfter(true);
        layout_out.startAnimation(animFadeOut);
        // Fades the mask separately from the card layout.
        AnimatorUtils.createAnimator(layout_mask, "alpha", 1f, 0f, 300);
    }

    /**
     * An ImageView holding a BitmapDrawable returns the drawable's own bitmap without drawing
     * anything. Any other view is drawn into a new ARGB_8888 bitmap of its current width and
     * height, so it must already be laid out with a non-zero size, because Bitmap.createBitmap
     * rejects zero dimensions.
     */
    public static Bitmap createBitmapFromView(View view) {

        Bitmap bitmap = null;

        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (null != drawable && drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                return bitmap;
            }
        }

        CardView cardView = null;
        float radius = 0f;

        // 截图时去掉圆角，完成后恢复
        if (view instanceof CardView) {
            cardView = (CardView) view;
            radius = cardView.getRadius();
            cardView.setRadius(0);
        }

        view.clearFocus();
        // A retryCount of 1 allows at most two allocation attempts before null is returned.
        bitmap = createBitmapSafely(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888, 1);
        if (null != bitmap) {
            Canvas canvas = new Canvas(bitmap);
            canvas.setBitmap(bitmap);
            view.draw(canvas);
            // Detaches the bitmap from the canvas once drawing is complete.
            canvas.setBitmap(null);
        }

        // The radius is restored whether or not the bitmap was created.
        if (cardView != null) {
            cardView.setRadius(radius);
        }

        return bitmap;
    }

    /**
     * On OutOfMemoryError it calls System.gc and recurses with retryCount reduced by one.
     * retryCount N therefore gives up to N+1 attempts, and a value of 0 or less returns null after
     * the first failure.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {

        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            if (retryCount > 0) {
                System.gc();

                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }
}
