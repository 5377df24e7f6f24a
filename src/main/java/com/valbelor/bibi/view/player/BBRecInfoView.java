/*
 * Shows the author and stats block for a server recording: avatar, nickname, play count, creation
 * time, an optional mood line, fan count and a follow button. updateView fills the whole block
 * from a ServerRec and a UserInfo. updateFans can also be called alone to refresh the follow
 * button and fan count, for example after the follow state changes. Taps on the avatar, follow and
 * gift buttons all go to one optional OnViewClickListener, which tells them apart by view.
 */
package com.valbelor.bibi.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

@SuppressWarnings("all")
public class BBRecInfoView extends RelativeLayout implements View.OnClickListener {

    protected Context mContext;
    protected LayoutInflater mInflate;

    private OnViewClickListener listener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public BBRecInfoView(Context context) {
        this(context, null);
    }

    public BBRecInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflate = LayoutInflater.from(context);
        initView();
    }

    protected void initView() {
        initInfoView();
    }

    private ViewGroup mRecInfoView;
    private ImageView mAvatar;
    private TextView mTvAuthor;
    private TextView mTvFans;
    private TextView mTvPlay;
    private TextView mTvTime;
    private TextView mTvMood;

    private View mBtnFollow;

    private View mBtnGift;

    private void initInfoView() {

        //总视图
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Inflated without a root, so the params set next decide its size: full width, natural
        // height.
        mRecInfoView = (ViewGroup) mInflate.inflate(R.layout.view_player_rec_info, null);
        mRecInfoView.setLayoutParams(layoutParams);
        addView(mRecInfoView);

        //基本信息
        mAvatar = (ImageView) mRecInfoView.findViewById(R.id.iv_avatar);

        mTvAuthor = (TextView) mRecInfoView.findViewById(R.id.tv_author);
        mTvPlay = (TextView) mRecInfoView.findViewById(R.id.tv_play);
        mTvTime = (TextView) mRecInfoView.findViewById(R.id.tv_time);
        mTvMood = (TextView) mRecInfoView.findViewById(R.id.tv_mood);

        mBtnFollow = mRecInfoView.findViewById(R.id.btn_follow);
        mBtnGift = mRecInfoView.findViewById(R.id.btn_gift);

        mTvFans = (TextView) mRecInfoView.findViewById(R.id.tv_fans);

        // All three views share this listener, so onClick receives each of them.
        mAvatar.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mBtnGift.setOnClickListener(this);
    }

    public void updateView(ServerRec serverRec, UserInfo userInfo) {
        updateRecView(serverRec);
        updateFans(serverRec, userInfo);
    }

    private void updateRecView(ServerRec serverRec) {
        // Requests a thumbnail at the avatar's 55dp display size, converted to pixels.
        String authorUrl = QiniuUtils.getQiniuThumbnail(serverRec.getRecUserData().getUserAvatar(), UIUtils.dip2px(55));
        // Loads the avatar as a circle and uses the default head image as the placeholder.
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, mAvatar, R.mipmap.bg_user_head_2x);
        mTvAuthor.setText(serverRec.getRecUserData().getUserNick());
        mTvPlay.setText(serverRec.getRecAppPlayNum() + "");
        mTvTime.setText(DateUtils.formateTime(serverRec.getCreateTime()));

        // Hides the mood line when the mood is empty, so no blank row is left behind.
        if (!StringUtils.isEmpty(serverRec.getRecMood())) {
            UIUtils.show(mTvMood);
            mTvMood.setText(serverRec.getRecMood());
        } else {
            UIUtils.hide(mTvMood);
        }
    }

    public void updateFans(ServerRec mServerRec, UserInfo userInfo){
        // Hides follow when the recording's uid equals the user's id, or when the follow status is
        // any non-zero value; only status 0 together with a different id shows it.
        if (mServerRec.getRecUid().equals(userInfo.getUserId()) || userInfo.getUserFollowStatus() != 0) {
            UIUtils.hide(mBtnFollow);
        } else {
            UIUtils.show(mBtnFollow);
        }

        // Writes the fan count through a format string resource on every call, including when
        // follow is hidden.
        mTvFans.setText(String.format(ResourceUtils.getString(R.string.rec_fans_rec_num),userInfo.getUserFansCount()));
    }


    @Override
    public void onClick(View v) {
        // Without a listener, taps on the avatar, follow and gift buttons do nothing.
        if (listener != null) {
            listener.onViewClick(v);
        }
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }
}
