/*
 * Inflates a left accompaniment panel and a right recording panel, and forwards every click on
 * their parts to one OnRecViewClickListener. Two Show/Hide flags drive Rebound spring animations.
 * The music flag widens the left panel and slides its inner view in by left margin. The operate
 * flag moves the publish and audition views up by translationY. Callers switch the look with
 * toggleOperateUI for the recording state and toggleMusicUI or toggleMusicHideUI for the music
 * panel. toggleMusicSelectUI handles play and pause, which also starts or pauses a rotation on the
 * music button. renderMusicSelectUI shows a chosen track and works out the spring ranges again
 * from the panel's measured width.
 */
package com.valbelor.bibi.view.record;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.enums.RecStateEnum;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制界面bottom布局
 */
public class BBRecBottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * 展开状态
     */
    protected enum SpringState {
        Show, Hide
    }

    /**
     * 弹性展开方向
     */
    public enum Direction {
        Width, Margin, OffsetY
    }

    /**
     * Guards against starting the rotation twice or cancelling it when it is not running.
     */
    private boolean mIsMusicRotate;

    /**
     * ***************布局 *********************
     */
    private View mLeftView;
    private View mLeftMusic;
    private View mLeftMusicInfo;
    private View mLeftBtnMusic;
    private View mLeftMusicAdd;
    private TextView mLeftTvMusic;
    private BBLightButton mLeftBtnSwitch;
    private SeekBar mLeftSeekbar;
    private View mLeftSwitch;
    private View mLeftMusicChange;

    private View mRightView;
    private View mRightPublish;
    private View mRightAudition;
    private View mRightRecord;
    private BBLightButton mRightBtnRecord;
    private ImageView mRightIvRecord;
    private TextView mRightTvRecord;
    private View mRightRecordDialog;

    /**
     * ***************动画 *********************
     */
    protected Context mContext;
    protected LayoutInflater mInflate;

    /**
     * Set to the target state as soon as a spring starts, not when it settles.
     */
    private SpringState mMusicState;
    private ArrayList<View> mLeftMusicViewList;
    private ArrayList<View> mLeftInfoViewList;
    /**
     * Start is the collapsed width and end is the measured full width of mLeftView. The Info pair
     * holds the inner view's collapsed and open left margins.
     */
    private int mSpriteLeftMusicStart, mSpriteLeftMusicEnd;
    private int mSpriteLeftInfoStart, mSpriteLeftInfoEnd;

    private SpringState mOperateState;
    private ArrayList<View> mRightOperateViewList;
    /**
     * Start pushes publish and audition 108dp down; end is no offset.
     */
    private int mSpriteRightOperateStart, mSpriteRightOperateEnd;


    private ObjectAnimator mAnimatorRotate;
    private AnimationDrawable mAnimRecDrawable;
    /**
     * Play time saved when the rotation is cancelled, so the next start resumes from the same
     * angle.
     */
    private long mMusicRotateTime;

    /** 一定状态下，left界面距离分割线的距离 */
    private int mMusicRightMargin;


    private OnRecViewClickListener listener;
    public void setOnRecViewClickListener(
            OnRecViewClickListener listener) {
        this.listener = listener;
    }

    public void setOnSeekbarChangeListener(
            SeekBar.OnSeekBarChangeListener listener) {
        // mLeftSeekbar is found in the constructor, so this works any time after construction.
        mLeftSeekbar.setOnSeekBarChangeListener(listener);
    }

    public interface OnRecViewClickListener {
        void onRecViewClick(View view);
    }

    public BBRecBottomView(Context context) {
        this(context, null);
    }

    public BBRecBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflate = LayoutInflater.from(context);
        initData();
        initRecView();
    }

    private void initData() {
        mMusicState = SpringState.Hide;
        mOperateState = SpringState.Hide;
        mMusicRightMargin = UIUtils.dip2px(64);
    }

    /**
     * 录制界面bottom布局初始化
     */
    private void initRecView() {

        LayoutParams rightParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.rightMargin = UIUtils.dip2px(7);
        LayoutParams leftParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftParams.height = UIUtils.dip2px(36);
        leftParams.bottomMargin = UIUtils.dip2px(36);
        leftParams.rightMargin = mMusicRightMargin;
        // Inflated with no parent, so the params built above are set by hand. Left: 36dp high,
        // 36dp above the bottom, 64dp clear of the right edge. Right: at the bottom-right corner.
        mLeftView = mInflate.inflate(R.layout.view_rec_bottom_left, null);
        mLeftView.setLayoutParams(leftParams);
        mRightView = mInflate.inflate(R.layout.view_rec_bottom_right, null);
        mRightView.setLayoutParams(rightParams);

        addView(mLeftView);
        addView(mRightView);

        mLeftSeekbar = ButterKnife.findById(mLeftView,R.id.seekbar_voice);
        mLeftMusicChange = ButterKnife.findById(mLeftView,R.id.layout_music_change);
        mLeftTvMusic = ButterKnife.findById(mLeftView,R.id.tv_music);
        mLeftSwitch = ButterKnife.findById(mLeftView,R.id.layout_switch);
        mLeftBtnSwitch = ButterKnife.findById(mLeftView,R.id.btn_switch);
        mLeftMusic = ButterKnife.findById(mLeftView,R.id.layout_music);
        mLeftMusicAdd = ButterKnife.findById(mLeftView,R.id.layout_music_add);
        mLeftMusicInfo = ButterKnife.findById(mLeftView,R.id.layout_music_info);
        mLeftBtnMusic = ButterKnife.findById(mLeftView,R.id.btn_music);
        mRightPublish = ButterKnife.findById(mRightView,R.id.layout_publish);
        mRightAudition = ButterKnife.findById(mRightView,R.id.layout_audition);
        mRightRecord = ButterKnife.findById(mRightView,R.id.layout_record);
        mRightBtnRecord = ButterKnife.findById(mRightView,R.id.btn_record);
        mRightIvRecord = ButterKnife.findById(mRightView,R.id.iv_record);
        mRightTvRecord = ButterKnife.findById(mRightView,R.id.tv_record);
        mRightRecordDialog = ButterKnife.findById(mRightView,R.id.layout_record_dialog);

        // Must follow the findById calls, because the spring setup reads the bound views.
        disposeView();

        setListener();
    }

    private void disposeView() {
        mLeftSeekbar.setPadding(0, 0, 0, 0);

        // 伴奏布局，宽度弹性展开
        mLeftMusicViewList = new ArrayList<>();
        mLeftMusicViewList.add(mLeftView);
        // 发布等操作的布局
        mRightOperateViewList = new ArrayList<>();
        mRightOperateViewList.add(mRightPublish);
        mRightOperateViewList.add(mRightAudition);

        initSpringView();
    }

    private void initSpringView() {
        mMusicRightMargin = UIUtils.dip2px(64);
        // No track is chosen yet, so the panel starts collapsed and shows the add view.
        initSpringLeftMusic(null);

        mSpriteRightOperateStart = UIUtils.dip2px(108);
        mSpriteRightOperateEnd = 0;
        // Both operate views start moved down; uiSpringShowOperate brings them to 0.
        mRightPublish.setTranslationY(mSpriteRightOperateStart);
        mRightAudition.setTranslationY(mSpriteRightOperateStart);
    }

    private void setListener() {
        mRightPublish.setOnClickListener(this);
        mRightAudition.setOnClickListener(this);
        mRightRecord.setOnClickListener(this);
        mLeftMusicAdd.setOnClickListener(this);
        mLeftMusicChange.setOnClickListener(this);
        mLeftSwitch.setOnClickListener(this);
        mLeftBtnSwitch.setOnClickListener(this);
        mLeftMusic.setOnClickListener(this);
        mLeftBtnMusic.setOnClickListener(this);
        mLeftView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The View itself is passed on; the listener tells buttons apart by id.
            listener.onRecViewClick(view);
        }
    }

    public void toggleMusicUI(RecStateEnum recState) {
        // Opening the music panel also hides publish and audition. Closing it brings them back
        // only while recording is paused.
        if (mMusicState == SpringState.Hide) {
            uiSpringShowMusic();
            uiSpringHideOperate();
        } else {
            toggleMusicHideUI(recState);
        }
    }

    public void toggleMusicHideUI(RecStateEnum recState) {
        uiSpringHideMusic();
        if (recState.equals(RecStateEnum.pause)) {
            uiSpringShowOperate();
        }
    }

    public void toggleMusicSelectUI(BBRecManager.MusicStateEnum musicState) {
        // pause and recPause look the same: play icon and rotation paused. Values not listed
        // change nothing.
        switch (musicState) {
            case pause:
            case recPause:
                uiShowMusicPause();
                animatorRotateCancel();
                break;
            case play:
                uiShowMusicPlay();
                animatorRotateStart();
                break;
        }
    }

    private void uiShowMusicPlay() {
        UIUtils.switchLightButton(mLeftBtnSwitch, R.mipmap.btn_story_music_stop);
    }

    private void uiShowMusicPause() {
        UIUtils.switchLightButton(mLeftBtnSwitch, R.mipmap.btn_story_music_play);
    }

    public void renderMusicSelectUI(Mp3Info mp3Info) {
        mLeftTvMusic.setText(mp3Info.getTitle());
        // The title is set before measuring, so the new width counts the text.
        initSpringLeftMusic(mp3Info);
    }

    private void initSpringLeftMusic(Mp3Info mp3Info) {
        // A new list each time means later springs move only the view now showing, info or add.
        mLeftInfoViewList = new ArrayList<>();
        if (mp3Info != null) {
            UIUtils.show(mLeftMusicInfo);
            UIUtils.hide(mLeftMusicAdd);
            mLeftInfoViewList.add(mLeftMusicInfo);
        } else {
            UIUtils.hide(mLeftMusicInfo);
            UIUtils.show(mLeftMusicAdd);
            mLeftInfoViewList.add(mLeftMusicAdd);
        }
        // Measuring the whole panel gives its full width, for example 300px. With 36dp = 108px,
        // the inner view's collapsed margin is -(300 - 108) = -192px, which slides it left out of
        // the narrow panel.
        UIUtils.measureView(mLeftView);
        int leftWidth = mLeftView.getMeasuredWidth();
        mSpriteLeftMusicStart = UIUtils.dip2px(36);
        mSpriteLeftMusicEnd = leftWidth;
        mSpriteLeftInfoStart = -(leftWidth - mSpriteLeftMusicStart);
        mSpriteLeftInfoEnd = 0;

        ViewGroup.LayoutParams params = mLeftView.getLayoutParams();
        // While hidden, the collapsed values are set at once so nothing jumps. While shown, the
        // panel takes the new full width directly.
        if (mMusicState.equals(SpringState.Hide)) {
            // 隐藏状态，部分按钮隐藏
            if (mp3Info != null) {
                MarginLayoutParams marginParams = (MarginLayoutParams) mLeftMusicInfo.getLayoutParams();
                marginParams.leftMargin = mSpriteLeftInfoStart;
                mLeftMusicInfo.setLayoutParams(marginParams);
            } else {
                MarginLayoutParams marginParams = (MarginLayoutParams) mLeftMusicAdd.getLayoutParams();
                marginParams.leftMargin = mSpriteLeftInfoStart;
                mLeftMusicAdd.setLayoutParams(marginParams);
            }
            params.width = mSpriteLeftMusicStart;
        } else {
            params.width = leftWidth;
        }
        mLeftView.setLayoutParams(params);
    }

    public void toggleOperateUI(RecStateEnum recState) {
        switch (recState) {
            case init:
                uiShowRecReset();
                break;
            case being:
                uiShowRecBeing();
                break;
            case pause:
                uiShowRecPause();
                break;
            // Any other state only lowers the operate views and leaves the icon, text and music
            // panel as they are.
            default:
                uiSpringHideOperate();
                break;
        }
    }

    private void uiShowRecBeing() {
        UIUtils.show(mRightRecordDialog);
        UIUtils.switchLightButton(mRightBtnRecord, R.mipmap.bg_story_btn);
        mRightTvRecord.setText(ResourceUtils.getString(R.string.rec_recording));
        recBeingAnim();
        uiSpringHideOperate();
        // While recording, both publish/audition and the music panel are put away.
        uiSpringHideMusic();
    }

    private void uiShowRecPause() {
        UIUtils.show(mRightRecordDialog);
        UIUtils.switchLightButton(mRightBtnRecord, R.mipmap.icon_story_stoprecord);
        mRightTvRecord.setText(ResourceUtils.getString(R.string.rec_pause));
        recPauseAnim();
        uiSpringShowOperate();
        uiSpringHideMusic();
    }

    private void uiShowRecReset() {
        UIUtils.hide(mRightRecordDialog);
        UIUtils.switchLightButton(mRightBtnRecord, R.mipmap.icon_story_record);
        mRightTvRecord.setText("");
        recPauseAnim();
        uiSpringHideOperate();
        uiSpringHideMusic();
    }

    public void recBeingAnim() {
        UIUtils.show(mRightIvRecord);
        // The drawable is cached after the first call, so later calls only start it.
        if(mAnimRecDrawable == null){
            // 很奇怪：直接通过xml获取该控件，imagesrc不是动画。
            Drawable drawable = mRightIvRecord.getDrawable();
            // If the image from the layout is not an AnimationDrawable, the animation resource is
            // set before the cast.
            if(!(drawable instanceof AnimationDrawable)){
                mRightIvRecord.setImageResource(R.drawable.play_record_animation);
            }
            mAnimRecDrawable = (AnimationDrawable) mRightIvRecord.getDrawable();
        }
        mAnimRecDrawable.start();
    }

    private void recPauseAnim() {
        UIUtils.hide(mRightIvRecord);
        if(mAnimRecDrawable == null){
            mAnimRecDrawable = (AnimationDrawable) mRightIvRecord.getBackground();
        }
        mAnimRecDrawable.stop();
    }

    private void uiSpringShowMusic() {
        // The state check turns repeated show calls into no-ops, so a running spring is not
        // restarted from its start value.
        if (mMusicState != SpringState.Show) {
            runSpringChain(mLeftMusicViewList, Direction.Width, mSpriteLeftMusicStart, mSpriteLeftMusicEnd);
            runSpringChain(mLeftInfoViewList, Direction.Margin, mSpriteLeftInfoStart, mSpriteLeftInfoEnd);
            mMusicState = SpringState.Show;
        }
    }

    private void uiSpringHideMusic() {
        if (mMusicState != SpringState.Hide) {
            runSpringChain(mLeftMusicViewList, Direction.Width, mSpriteLeftMusicEnd, mSpriteLeftMusicStart);
            runSpringChain(mLeftInfoViewList, Direction.Margin, mSpriteLeftInfoEnd, mSpriteLeftInfoStart);
            mMusicState = SpringState.Hide;
        }
    }

    private void uiSpringShowOperate() {
        if (mOperateState != SpringState.Show) {
            runSpringChain(mRightOperateViewList, Direction.OffsetY, mSpriteRightOperateStart, mSpriteRightOperateEnd);
            mOperateState = SpringState.Show;
        }
    }

    private void uiSpringHideOperate() {
        if (mOperateState != SpringState.Hide) {
            runSpringChain(mRightOperateViewList, Direction.OffsetY, mSpriteRightOperateEnd, mSpriteRightOperateStart);
            mOperateState = SpringState.Hide;
        }
    }

    /**
     * 弹性动画：从startOffset运动到endOffset
     */
    public void runSpringChain(List<View> viewList, Direction direction,
                               final int startOffset, final int endOffset) {
        // Each call builds a new chain with every spring set to startOffset. Index 0 becomes the
        // control spring, and giving it endOffset makes the rest follow it along the chain.
        buildSpringChain(viewList, direction, startOffset)
                .setControlSpringIndex(0).getControlSpring()
                .setEndValue(endOffset);
    }

    private SpringChain buildSpringChain(List<View> viewList,
                                         final Direction direction, final int offset) {
        // The four values are Rebound's main tension and friction and its attachment tension and
        // friction for the chain.
        SpringChain springChain = SpringChain.create(40, 6, 50, 7);
        for (int i = 0; i < viewList.size(); i++) {
            final View view = viewList.get(i);
            springChain.addSpring(new SimpleSpringListener() {

                @Override
                public void onSpringUpdate(Spring spring) {
                    switch (direction) {
                        case Width:
                            ViewGroup.LayoutParams params = view
                                    .getLayoutParams();
                            // The spring value is cast to int, which drops the fraction each
                            // frame.
                            params.width = (int) spring.getCurrentValue();
                            view.setLayoutParams(params);
                            break;
                        case Margin:
                            // Margin mode needs views whose layout params are MarginLayoutParams,
                            // as the left info and add views have inside their parent.
                            MarginLayoutParams msParams = (MarginLayoutParams) view
                                    .getLayoutParams();
                            msParams.leftMargin = (int) spring.getCurrentValue();
                            view.setLayoutParams(msParams);
                            break;
                        case OffsetY:
                            view.setTranslationY((float) spring
                                    .getCurrentValue());
                            break;

                        default:
                            break;
                    }
                }
            });
        }
        List<Spring> springs = springChain.getAllSprings();
        for (int i = 0; i < springs.size(); i++) {
            Spring s = springs.get(i);
            // Every spring starts at the same offset, so the views sit at the start position
            // before the control spring moves.
            s.setCurrentValue(offset);
        }
        return springChain;
    }

    private void animatorRotateStart() {
        if (!mIsMusicRotate) {
            if (mAnimatorRotate == null) {
                mAnimatorRotate = UIUtils.buildAnimatorRotate(mLeftBtnMusic);
            }
            mIsMusicRotate = true;
            mAnimatorRotate.start();
            // Seeking after start resumes from the saved time; on the first run that time is 0.
            mAnimatorRotate.setCurrentPlayTime(mMusicRotateTime);
        }
    }

    private void animatorRotateCancel() {
        if (mAnimatorRotate != null && mIsMusicRotate) {
            mIsMusicRotate = false;
            // The time is read before cancel, while the animator still holds its position.
            mMusicRotateTime = mAnimatorRotate.getCurrentPlayTime();
            mAnimatorRotate.cancel();
        }
    }

    /**
     * 伴奏音量最大进度
     */
    public void uiMusicVoiceMaxProgress(int maxProgress) {
        mLeftSeekbar.setMax(maxProgress);
    }

    /**
     * 伴奏音量进度
     */
    public void uiMusicVoiceProgress(int progress) {
        mLeftSeekbar.setProgress(progress);
    }
}
