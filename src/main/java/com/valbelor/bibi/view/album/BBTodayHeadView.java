/*
 * Builds the header of the daily story screen. First comes a title row with today's date and an
 * add-story button, then a progress card showing how many daily album tasks are read and the
 * user's level and experience. The constructor adds both parts and binds the card's views with
 * ButterKnife. notifyChanged then takes the day's task list and, only for a logged-in user, fills
 * the read counter, the circular seek bar, the level icon, background and rank text, and an
 * experience bar sized after layout. Clicks on the title button and on this view go to
 * OnViewClickListener, while the level area opens the level screen directly.
 */
package com.valbelor.bibi.view.album;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityLevelAttr;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.manager.LevelManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.BBCircleSeekBar;

import java.util.List;

public class BBTodayHeadView extends LinearLayout implements View.OnClickListener,
        BBBigTitleView.OnTitleViewClickListener{
    /**
     * Loaded once when the class is initialized, so the text comes from the resources active at
     * that moment. These are format patterns filled in setReadProgress and setCapabilityProgress.
     */
    private static String strRead = ResourceUtils.getString(R.string.head_read);
    private static String strReadTotal = ResourceUtils.getString(R.string.head_read_total);
    private static String strBabyRank = ResourceUtils.getString(R.string.head_baby_rank);

    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener listener;
    @BindView(R.id.seekbar_capability) BBCircleSeekBar seekbar_capability;
    @BindView(R.id.tv_read) TextView tv_read;
    @BindView(R.id.tv_read_total) TextView tv_read_total;
    @BindView(R.id.iv_icon) ImageView iv_icon;
    @BindView(R.id.iv_bg) ImageView iv_bg;
    @BindView(R.id.tv_rank) TextView tv_rank;
    @BindView(R.id.progress_capability) View progress_capability;
    @BindView(R.id.tv_capability) TextView tv_capability;


    private View mAlbumProgressView;
    /**
     * Kept from the last notifyChanged call and read by setReadProgress and
     * getAlbumTaskCompleteSize.
     */
    private List<Album> mAlbumTaskList;

    public interface OnViewClickListener {
        /**
         * titleEvent carries the title button's event for title clicks and is null for clicks on
         * this view.
         */
        void onViewClick(View v,BBBigTitleView.TitleEventEnum titleEvent);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public BBTodayHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        mContext = context;
        mInflater =LayoutInflater.from(context) ;
        initView();

    }

    private void initView(){
        initTitle();

        initProgress();
    }

    private void initTitle(){
        BBBigTitleView titleView = new BBBigTitleView(mContext);
        // Offsets are given in dp and converted to pixels before going into the builder.
        int topOffsetDp = 8;
        int bottomOffsetDp = 4;
        int topOffset = UIUtils.dip2px(topOffsetDp);
        int bottomOffset = UIUtils.dip2px(bottomOffsetDp);
        //标题
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        // The subtitle is the current time formatted when the view is built, and nothing here
        // refreshes it later.
        builder.setTitle(R.string.head_toady_story)
                //副标题
                .setSmallTitle(DateUtils.format2Str(System.currentTimeMillis()))
                //右侧按钮
                .setBtnResAndNum(R.mipmap.btn_home_addstory, BBBigTitleView.TitleEventEnum.toadyTask,this)
                //上方空白
                .setOffsetTop(topOffset)
                //下方空白
                .setOffsetBottom(bottomOffset);
        //绑定
        titleView.notifyChanged(builder);
        addView(titleView);
    }

    private void initProgress(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = UIUtils.dip2px(14);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        // Inflated without a parent, so its size and margins come only from params.
        View progressView = mInflater.inflate(R.layout.view_album_task_progress,null);
        progressView.setLayoutParams(params);
        addView(progressView);
        // Must follow addView, because ButterKnife looks up the @BindView ids inside this view's
        // hierarchy and fails on ids that are not yet attached.
        ButterKnife.bind(this);
        mAlbumProgressView = progressView;
    }

    public void notifyChanged(List<Album> albumTaskList) {

        mAlbumTaskList = albumTaskList;
        // Logged-out users see no progress card, but the task list is still kept.
        if (DataManager.getInstance().userInfoModel.isLogin()){
            UIUtils.show(mAlbumProgressView);
            setReadProgress();
            setCapabilityProgress();
        }else{
            UIUtils.hide(mAlbumProgressView);
        }


    }

    private void setReadProgress(){

        int signedAlbumNum = getAlbumTaskCompleteSize();
        int daliyAlbumNum = mAlbumTaskList.size();

        tv_read.setText( String.format(strRead,signedAlbumNum));
        tv_read_total.setText(String.format(strReadTotal,daliyAlbumNum));

        // The fraction of the day's tasks finished is scaled to the seek bar range. For example, 2
        // of 5 finished with a maximum of 100 gives 0.4 and a progress of 40.
        float angleRatio = signedAlbumNum*1.0f/daliyAlbumNum;
        int maxSeekValue = seekbar_capability.getMaxProcess();
        int progressValue = (int)(maxSeekValue*angleRatio);

        seekbar_capability.setCurProcess(progressValue);

    }

    private void setCapabilityProgress(){

        int lv = DataManager.getInstance().userInfoModel.getUserLevel();
        int exp = DataManager.getInstance().userInfoModel.getUserExp();


        int imgRes = LevelManager.getInstance().getIconWithLevel(lv);
        int bgRes = LevelManager.getInstance().getBgWithLevel(lv);
        int colorRes = LevelManager.getInstance().getColorWithLevel(lv);
        String lvName = LevelManager.getInstance().getNameWithLevel(lv);
        String rank = String.format(strBabyRank,lvName,lv);

        iv_icon.setImageResource(imgRes);
        iv_bg.setImageResource(bgRes);
        tv_rank.setText(rank);

        // The progress bar's background must be a GradientDrawable for this cast, and its fill
        // color follows the level.
        GradientDrawable drawable = (GradientDrawable)progress_capability.getBackground();
        drawable.setColor(ResourceUtils.getColor(colorRes));

        // These are the experience gained inside the current level and the amount that level
        // needs, also shown as text such as "30/120".
        final int currExp = LevelManager.getInstance().getCurrExpWithLevel(lv,exp);
        final int needExp = LevelManager.getInstance().getNeedExpWithLevel(lv);

        tv_capability.setText(String.format("%1$s/%2$s",currExp,needExp));

        final View progress_bg = mAlbumProgressView.findViewById(R.id.progress_bg);
        // The width is read in a layout listener because the background has no measured width
        // before layout. The listener removes itself, so it runs once for each update.
        ViewTreeObserver vto = progress_bg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                progress_bg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = progress_bg.getMeasuredWidth();
                // The bar width is the share of needed experience. For example, 30 of 120 on a 300
                // px background gives 0.25 and a width of 75 px.
                float angleRatio = currExp*1.0f/needExp;
                int progressValue = (int)(width*angleRatio);
                ViewGroup.LayoutParams params = progress_capability.getLayoutParams();
                params.width = progressValue;
                progress_capability.setLayoutParams(params);
            }
        });



    }

    /***
     * 统计已完成的专辑任务数
     * @return
     */
    private int getAlbumTaskCompleteSize() {

        int completeSize = 0;
        int total = ListUtils.size(mAlbumTaskList);

        // An empty list yields 0 without looping.
        if (total == 0) {
            completeSize = 0;
        } else {
            //循环累加
            for (int i = 0; i < total; i++) {
                Album album = mAlbumTaskList.get(i);
                //完成状态为1
                if (album.getAlbumFinishState() == 1) {
                    completeSize++;
                }
            }
        }

        return completeSize;

    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Clicks on the view itself carry no title event.
            listener.onViewClick(v, null);
        }
    }

    /***
     * 处理头部事件
     * @param v
     * @param titleEvent
     */
    @Override
    public void onTitleClick(View v, BBBigTitleView.TitleEventEnum titleEvent) {
        if (listener != null) {
            listener.onViewClick(v, titleEvent);
        }
    }

    @OnClick({R.id.layout_level})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_level:
                // Opens ActivityLevelAttr through whichever activity ActivityManager reports as
                // current.
                ActivityManager.getInstance().getCurrentActivity().startActivity(ActivityLevelAttr.class);
                break;
        }
    }
}
