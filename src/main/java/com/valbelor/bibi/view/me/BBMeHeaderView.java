/*
 * Builds the header of a "me" screen: a profile block inflated from a layout, with a container of
 * grouped rows below it, and sends taps on either to other screens. The constructor counts stored
 * local recordings to build the row groups, inflates and binds the profile, adds the container,
 * and then fills nick, level and avatar from the shared user model in DataManager. Later, the
 * public update methods refresh single rows: each looks up a row view and its entity by group and
 * action, changes the entity, and re-binds the view. Most navigation first checks login through
 * AppManager.
 */
package com.valbelor.bibi.view.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityAlbumAchieveList;
import com.valbelor.bibi.activity.ActivityAlbumPayList;
import com.valbelor.bibi.activity.ActivityChargeExchange;
import com.valbelor.bibi.activity.ActivityLocalRecList;
import com.valbelor.bibi.activity.ActivityRecServerList;
import com.valbelor.bibi.activity.ActivitySetting;
import com.valbelor.bibi.activity.ActivityStorage;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.enums.FriendEnum;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBLevelView;
import com.valbelor.bibi.widget.groupview.BaseRowEntity;
import com.valbelor.bibi.widget.groupview.BaseRowView;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEntity;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.GroupManager;
import com.valbelor.bibi.widget.groupview.NormalRowEntity;
import com.valbelor.bibi.widget.groupview.NormalRowView;
import com.valbelor.bibi.widget.groupview.OnRowClickListener;
import com.valbelor.bibi.widget.groupview.RowActionEnum;
import com.valbelor.bibi.widget.groupview.VoiceRowEntity;
import com.valbelor.bibi.widget.groupview.VoiceRowView;
import com.valbelor.bibi.widget.groupview.WealthRowEntity;
import com.valbelor.bibi.widget.groupview.WealthRowView;

import java.util.List;

public class BBMeHeaderView extends LinearLayout
        implements OnRowClickListener {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.view_level)
    BBLevelView view_level;
    @BindView(R.id.tv_small_title)
    View tv_small_title;
    /**
     * Created only in initGroupView, so every row update method depends on the constructor having
     * finished.
     */
    private ContainerView mGroupMe;
    /**
     * Built once in initData; updateLocalRecNum changes the draft row's label but never rebuilds
     * this list.
     */
    private List<GroupEntity> mGroupList;

    private Context mContext;
    private BaseActivity mBaseActivity;
    private LayoutInflater mInflater;
    private RealmHelper mRealmHelper;

    public BBMeHeaderView(Context context) {
        this(context, null);
    }

    public BBMeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException here.
        this.mBaseActivity = (BaseActivity) mContext;
        this.mInflater = LayoutInflater.from(context);
        this.mRealmHelper = new RealmHelper(mBaseActivity);

        // initData must run before initView, because initGroupView hands mGroupList to the
        // container.
        initData();
        initView();
    }

    private void initData() {
        List<LocalRec> localRecList = mRealmHelper.queryAllLocalRec();

        // The number of stored local recordings is passed in so the row groups are built with the
        // current draft count.
        mGroupList = GroupManager.getInstance().getGroupListWithMe(ListUtils.size(localRecList));
    }

    private void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Vertical orientation puts the inflated profile block first and the row container, added
        // later, under it.
        setOrientation(VERTICAL);
        setLayoutParams(params);

        initProfileView();
        initGroupView();
        // updateHeader reads the @BindView fields, so it has to come after initProfileView has
        // bound them.
        updateHeader();
    }

    private void initProfileView() {
        // Inflating with this as root attaches the layout's views as children. ButterKnife.bind
        // must come after it, because until then the bound fields are null.
        mInflater.inflate(R.layout.view_me_profile, this);

        ButterKnife.bind(this);
    }

    private void initGroupView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Leaves a gap of 24 dp, converted to pixels, between the profile block and the rows.
        params.topMargin = UIUtils.dip2px(24);
        mGroupMe = new ContainerView(mContext);
        mGroupMe.setLayoutParams(params);
        // Passing this as the listener is what sends row taps to onRowClick.
        mGroupMe.initializeData(mGroupList, this);
        mGroupMe.notifyDataChanged();

        addView(mGroupMe);
    }

    /**
     * Refreshes only nick, level and avatar; wealth and count rows are refreshed by their own
     * methods.
     */
    public void updateHeader() {
        updateNick();
        updateLevel();
        updateAvatar();
    }

    public void updateNick() {
        // When logged in, shows the nick, edit label and level and hides the small title. When
        // logged out, it shows the login prompt text and reverses that visibility.
        if(isLogin()){
            tv_nick.setText(DataManager.getInstance().userInfoModel.getUserNick());

            UIUtils.show(tv_edit);
            UIUtils.show(view_level);
            UIUtils.hide(tv_small_title);
        }else{
            tv_nick.setText(ResourceUtils.getString(R.string.click_login));

            UIUtils.hide(tv_edit);
            UIUtils.hide(view_level);
            UIUtils.show(tv_small_title);
        }
    }

    public void updateLevel(){
        // When no UserInfo is present the level view keeps its previous content; updateNick hides
        // it while logged out.
        UserInfo userInfo = DataManager.getInstance().userInfoModel.getUserInfo();
        if(userInfo!=null){
            BBLevelView.Builder builderLv = BBLevelView.Builder.build();
            builderLv.setUserInfo(userInfo);
            view_level.notifyChanged(builderLv);
        }
    }

    public void updateAvatar(){
        String avatarUrl = DataManager.getInstance().userInfoModel.getUserAvatar();
        // Loads a remote avatar only when the URL is non-empty and the user is logged in. The URL
        // is rewritten to a thumbnail sized by avatar_me_size, and the default head image is the
        // placeholder.
        if(!StringUtils.isEmpty(avatarUrl) && isLogin()){
            avatarUrl = QiniuUtils.getQiniuThumbnail(avatarUrl, ResourceUtils.getDimens(R.dimen.avatar_me_size));
            GlideImageLoader.loadCircleAnimate(BBApp.getContext(), avatarUrl, iv_avatar, R.mipmap.bg_user_head_2x);
        }else{
            // Otherwise the default head image is decoded. If decoding returns null, the image
            // view keeps whatever it showed before.
            Bitmap logoBitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.mipmap.bg_user_head_2x);
            if (logoBitmap != null) {
                iv_avatar.setImageBitmap(logoBitmap);
            }
        }
    }

    public void updateGold(){
        int goldNum = DataManager.getInstance().userInfoModel.getUserGold();
        // Type 1 selects the coin field of the wealth row.
        updateWealthRowView(1, goldNum);
    }

    public void updateDiamond(){
        int diamondNum = DataManager.getInstance().userInfoModel.getUserDiamond();
        // Any type other than 1 writes the diamond field; 2 is used here.
        updateWealthRowView(2, diamondNum);
    }

    public void updateLocalRecNum(){
        List<LocalRec> localRecList = mRealmHelper.queryAllLocalRec();
        // The format string receives the count; for example, 3 stored recordings fill menu_draft
        // with 3.
        String title = String.format(ResourceUtils.getString(R.string.menu_draft), ListUtils.size(localRecList));
        // The draft row sits in the second group under ME_DRAFT.
        updateRowViewLabel(GroupEnum.Second, RowActionEnum.ME_DRAFT, title);
    }

    public void updateServerRecNum(){
        int serverRecSum = DataManager.getInstance().userInfoModel.getUserRecCount();
        // The count comes from the user model, not from Realm, so it reflects recordings on the
        // server rather than local drafts.
        String title = String.format(ResourceUtils.getString(R.string.menu_voice_format), serverRecSum);
        updateVoiceRowView(title);
    }

    public void updateFollowNum(){
        int followNum = DataManager.getInstance().userInfoModel.getUserFollowCount();
        String title = String.format(ResourceUtils.getString(R.string.head_follow_format), followNum);
        updateRowViewLabel(GroupEnum.Third, RowActionEnum.ME_FOLLOW, title);
    }

    public void updateFansNum(){
        int fansNum = DataManager.getInstance().userInfoModel.getUserFansCount();
        String title = String.format(ResourceUtils.getString(R.string.head_fans_format), fansNum);
        updateRowViewLabel(GroupEnum.Third, RowActionEnum.ME_FANS, title);
    }

    /**
     * Does nothing if either the view or the entity is missing for the group/action pair. The
     * casts assume that row is a NormalRowView with a NormalRowEntity and throw ClassCastException
     * for any other row type.
     */
    public void updateRowViewLabel(GroupEnum groupEnum, RowActionEnum actionEnum, String label) {
        BaseRowView rowView = mGroupMe.getRowViewByGroupAndAction(groupEnum, actionEnum);
        BaseRowEntity rowEntity = mGroupMe.getRowEntityByGroupAndAction(groupEnum, actionEnum);
        if(rowView != null && rowEntity != null){
            NormalRowView normalRowView = (NormalRowView) rowView;
            NormalRowEntity normalRowEntity = (NormalRowEntity) rowEntity;
            // The new label is set on the entity, and the view shows it only after it is
            // re-initialized with that entity and notified.
            normalRowEntity.setLabel(label);

            normalRowView.initializeData(normalRowEntity);
            normalRowView.notifyDataChanged();
        }
    }

    /**
     * Follows the same lookup-change-rebind pattern as updateRowViewLabel, but fixed to the voice
     * row in the second group.
     */
    public void updateVoiceRowView(String label) {
        GroupEnum groupEnum = GroupEnum.Second;
        RowActionEnum actionEnum = RowActionEnum.ME_SERVER_REC;
        BaseRowView rowView = mGroupMe.getRowViewByGroupAndAction(groupEnum, actionEnum);
        BaseRowEntity rowEntity = mGroupMe.getRowEntityByGroupAndAction(groupEnum, actionEnum);
        if(rowView != null && rowEntity != null){
            VoiceRowView voiceRowView = (VoiceRowView) rowView;
            VoiceRowEntity voiceRowEntity = (VoiceRowEntity) rowEntity;
            voiceRowEntity.setLabel(label);

            voiceRowView.initializeData(voiceRowEntity);
            voiceRowView.notifyDataChanged();
        }
    }

    // type 1 updates the gold coins, any other type the diamonds
    public void updateWealthRowView(int type, int num) {
        GroupEnum groupEnum = GroupEnum.First;
        RowActionEnum actionEnum = RowActionEnum.ME_WEALTH;
        BaseRowView rowView = mGroupMe.getRowViewByGroupAndAction(groupEnum, actionEnum);
        BaseRowEntity rowEntity = mGroupMe.getRowEntityByGroupAndAction(groupEnum, actionEnum);
        if(rowView != null && rowEntity != null){
            WealthRowView wealthRowView = (WealthRowView) rowView;
            WealthRowEntity wealthRowEntity = (WealthRowEntity) rowEntity;
            if (type == 1) {
                wealthRowEntity.setCoin(num);
            } else {
                wealthRowEntity.setDiamond(num);
            }

            // Only one of coin or diamond changes per call; the other keeps its last value in the
            // entity, so gold and diamond updates can come in any order.
            wealthRowView.initializeData(wealthRowEntity);
            wealthRowView.notifyDataChanged();
        }
    }

    /**
     * Taps on the avatar and on the whole header run the same handling.
     */
    @OnClick({R.id.iv_avatar, R.id.layout_header})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_avatar:
            case R.id.layout_header:
                // The jump happens only when needLogin returns false.
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    // The numeric user id is turned into a string by concatenating it with an
                    // empty string.
                    JumpManager.jump2UserRecListPage(mBaseActivity, DataManager.getInstance().userInfoModel.getUserId()+"",
                            DataManager.getInstance().userInfoModel.getUserAvatar());
                }
                break;
        }
    }

    @Override
    public void onRowClick(View view, RowActionEnum action) {
        switch (action) {
            case ME_WEALTH:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    mBaseActivity.startActivity(ActivityChargeExchange.class);
                }
                break;
            // Drafts open without a login check, as settings do below; every other listed action
            // is gated.
            case ME_DRAFT:
                mBaseActivity.startActivity(ActivityLocalRecList.class);
                break;
            case ME_SERVER_REC:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    mBaseActivity.startActivity(ActivityRecServerList.class);
                }
                break;
            case ME_ACHIEVE:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    mBaseActivity.startActivity(ActivityAlbumAchieveList.class);
                }
                break;
            case ME_COLLECT:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    mBaseActivity.startActivity(ActivityStorage.class);
                }
                break;
            // Follow and fans both open the friend page for the current user's id; FriendEnum
            // selects which list is shown.
            case ME_FOLLOW:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    JumpManager.jump2FriendPage(mBaseActivity, FriendEnum.Follows, DataManager.getInstance().userInfoModel.getUserId());
                }
                break;
            case ME_FANS:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    JumpManager.jump2FriendPage(mBaseActivity, FriendEnum.Fans, DataManager.getInstance().userInfoModel.getUserId());
                }
                break;
            case ME_WALLET:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    mBaseActivity.startActivity(ActivityAlbumPayList.class);
                }
                break;
            case ME_SETTING:
                mBaseActivity.startActivity(ActivitySetting.class);
                break;
        }
    }

    /**
     * Returns a boxed Boolean, which is unboxed wherever it is used as a condition.
     */
    private Boolean isLogin(){
        return DataManager.getInstance().userInfoModel.isLogin();
    }
}
