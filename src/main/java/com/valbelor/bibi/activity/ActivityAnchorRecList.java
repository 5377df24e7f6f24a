/*
 * Shows one user's profile page: a collapsing header with a blurred background, avatar, name,
 * follow and fan counts, an expandable introduction and a follow or edit button, above two tabbed
 * lists of that user's recommendations and articles. initData builds both fragments from the
 * rec_uid extra and a blank UserInfo, and disposeView sets up the tabs. Profile data then arrives
 * as an EventBus event whose JSON replaces mUserInfo and drives every update method. Later follow,
 * nick, intro and avatar events patch the shared mUserInfo only when their user id matches it.
 * Scrolling the app bar fades the toolbar title in near full collapse.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.enums.FriendEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.fragment.DialogFragmentSheet;
import com.valbelor.bibi.fragment.FragmentAnchorArticleList;
import com.valbelor.bibi.fragment.FragmentAnchorRecList;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.user.UserManager;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;
import com.valbelor.bibi.widget.expandTextview.ExpandTextView;
import com.valbelor.bibi.widget.sheet.OnSheetClickListener;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;
import com.valbelor.bibi.widget.sheet.SheetView;

import java.util.ArrayList;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAnchorRecList extends BaseActivity implements OnSheetClickListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.appbar) AppBarLayout appBar;
    @BindView(R.id.iv_big_avatar) ImageView iv_big_avatar;
    @BindView(R.id.iv_avatar) ImageView iv_avatar;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_follow) TextView tv_follow;
    @BindView(R.id.tv_fans) TextView tv_fans;
    @BindView(R.id.tv_line) View tv_line;
    @BindView(R.id.btn_edit) BBLightButton btn_edit;
    @BindView(R.id.expand_intro) ExpandTextView expand_intro;
    @BindView(R.id.tv_hide_intro) TextView tv_hide_intro;
    @BindView(R.id.tv_controll) TextView tv_controll;

    @BindView(R.id.tabLayout) MagicIndicator mTabLayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    @BindString(R.string.follow_sum)String strFollowNum;
    @BindString(R.string.fans_sum)String strFansNum;
    @BindString(R.string.btn_retract) String strRetract;
    @BindString(R.string.btn_view_all) String strViewAll;
    @BindString(R.string.rec_publish_num) String strRecNum;
    @BindString(R.string.rec_article_num) String strArticleNum;
    @BindColor(R.color.color0) int color0;
    @BindColor(R.color.colorZS) int colorZS;

    private CommonNavigator commonNavigator;
    private ArrayList<Fragment> mFragmentList;
    private UserInfo mUserInfo; // 作为当前 视图 数据显示用

    /**
     * Id passed to both fragments as their request parameter; a gift-contribution click event can
     * replace it.
     */
    private String mServerRecUid;
    /**
     * Pixel threshold onOffsetChanged uses to switch the toolbar title, resolved once in initData.
     */
    private int mActionBarHeight;

    @Override
    protected void initData() {
        // 网络请求参数值
        mServerRecUid = getIntent().getExtras().getString("rec_uid");
        // Fragment 列表数据
        mFragmentList = new ArrayList<>();
        // 用户信息数据
        mUserInfo = new UserInfo();
        // The order here fixes the tab positions: index 0 is the recommendation list and index 1
        // the article list, which updateRecNum and updateArticleNum rely on when they fetch title
        // views 0 and 1.
        final Fragment fragmentRec = FragmentAnchorRecList.getInstance(mServerRecUid);
        final Fragment fragmentArticle = FragmentAnchorArticleList.getInstance(mServerRecUid);
        mFragmentList.add(fragmentRec);
        mFragmentList.add(fragmentArticle);
        // 获取 toolbar 高度值
        TypedValue tv = new TypedValue();
        // Prefer the theme's actionBarSize converted to pixels; if the theme doesn't resolve it,
        // fall back to measuring the toolbar itself.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            UIUtils.measureView(mToolbar);
            mActionBarHeight = mToolbar.getMeasuredHeight();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_rec_list;
    }

    @Override
    protected void disposeView() {

        // The title starts invisible while the header shows the name; onOffsetChanged makes it
        // visible once the bar nearly collapses.
        mToolbar.getTitleView().setAlpha(0);
        // initTabLayout must run before any profile event arrives, because updateUserInfo reads
        // title views from commonNavigator.
        initTabLayout();
        initBlurBg();
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the listener is attached once per resume and no
        // offsets are handled while paused.
        appBar.addOnOffsetChangedListener(this);
    }

    private void initBlurBg(){

        // Default header background until updateAvatar loads a blurred avatar; it stays when the
        // avatar is empty.
        Bitmap defaultBgBlur = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.mipmap.bg_user_head_2x);
        iv_big_avatar.setImageBitmap(defaultBgBlur);
    }

    private void initTabLayout(){

        // Titles are first formatted from the blank UserInfo and are rewritten later by
        // updateRecNum and updateArticleNum.
        final String[] titleArr = new String[]{
                String.format(strRecNum, mUserInfo.getUserRecCount()),
                String.format(strArticleNum, mUserInfo.getUserArticleCount())
        };
        // The adapter gets an empty two-slot title array because the tab labels come from the
        // navigator below, not from the pager.
        TabListFragmentAdapter fragmentAdapter = new TabListFragmentAdapter(getSupportFragmentManager(), mFragmentList, new String[2]);
        mViewPager.setAdapter(fragmentAdapter);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(UIUtils.dip2px(4));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArr == null ? 0 : titleArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // A minimum scale of 1.0 keeps unselected titles at full size, so tabs change only
                // color, between color0 and colorZS.
                simplePagerTitleView.setMinScale(1.0f);
                simplePagerTitleView.setText(titleArr[index]);
                simplePagerTitleView.setNormalColor(color0);
                simplePagerTitleView.setSelectedColor(colorZS);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false switches pages without the smooth scroll.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float lineHeight = UIUtils.dip2px(2);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(lineHeight);
                indicator.setColors(colorZS);
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Links indicator and pager so swipes move the selection and underline.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private void updateUserInfo(UserInfo userInfo){

        // Replaces the whole object, so later patch events compare their ids against this user.
        mUserInfo = userInfo;

        // The divider and button are shown on data arrival, then each update method below reads
        // the new mUserInfo.
        UIUtils.show(tv_line);
        UIUtils.show(btn_edit);
        updateAvatar();
        updateNick();
        updateIntro();
        updateRecNum();
        updateArticleNum();
        updateFollow();
        updateFans();
        updateBtnEdit();
    }

    @OnClick({R.id.tv_controll, R.id.tv_follow, R.id.tv_fans, R.id.btn_edit})
    public void onViewClick(View v){

        switch (v.getId()){
            case R.id.tv_follow:{
                JumpManager.jump2FriendPage(this, FriendEnum.Follows, mUserInfo.getUserId());
                break;
            }
            case R.id.tv_fans:{
                JumpManager.jump2FriendPage(this, FriendEnum.Fans, mUserInfo.getUserId());
                break;
            }
            case R.id.btn_edit:{
                onBtnEdit();
                break;
            }
            case R.id.tv_controll:{
                // The button text is picked before switchs() toggles the view, because
                // switchExpandBtnText reads isExpand as the state before the toggle.
                switchExpandBtnText();
                expand_intro.switchs();
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Delivered on the main thread, so each branch may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(EventType eventType) {

        switch (eventType.getType()){
            case EventUpdateFollow: {
                UserInfo userInfo = (UserInfo) eventType.getData();
                // true adds one fan and marks the user followed; the unfollow case below removes
                // one and clears the mark.
                setFollowUiAndData(userInfo, true);
                break;
            }
            case EventUpdateUnFollow: {
                UserInfo userInfo = (UserInfo) eventType.getData();
                setFollowUiAndData(userInfo, false);
                break;
            }
            case EventUserIntroWithNick:{
                UserInfo userInfo = (UserInfo) eventType.getData();
                setUserNick(userInfo);
                break;
            }
            case EventUserIntroWithIntro:{
                UserInfo userInfo = (UserInfo) eventType.getData();
                setUserIntro(userInfo);
                break;
            }
            case EventUserIntroWithAvatar:{
                UserInfo userInfo = (UserInfo) eventType.getData();
                setUserAvatar(userInfo);
                break;
            }
            case EventItemClickAtGiftContribution: {
                UserInfo userInfo = (UserInfo) eventType.getData();
                // The id is made a string to compare with mServerRecUid, which is reassigned only
                // when it differs.
                final String userId = userInfo.getUserId() + "";
                if (!mServerRecUid.equals(userId)) {
                    mServerRecUid = userId;
                }
                break;
            }
            case EventAnchorRecFetchData: {
                Map<String, String> data = (Map<String, String>) eventType.getData();
                // The payload maps anchor_user_info to a JSON string; an empty or missing string
                // leaves the page unchanged.
                final String strUserInfo = data.get("anchor_user_info");
                if(!StringUtils.isEmpty(strUserInfo)){
                    UserInfo userInfo = JackJsonUtil.fromJson2Object(strUserInfo, UserInfo.class);
                    updateUserInfo(userInfo);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void onBtnEdit(){

        // Stops here when needLogin reports that the user must sign in first.
        if(AppManager.getInstance().needLogin(this)){
            return;
        }

        UserInfo userInfo = DataManager.getInstance().userInfoModel.getUserInfo();
        // Equal ids mean the signed-in user is viewing their own page, so the button opens profile
        // editing; otherwise it requests a follow and passes this activity as the sheet listener.
        if(userInfo != null && userInfo.getUserId() == mUserInfo.getUserId()){

            startActivity(ActivityUserInfo.class);
        }else {
            UserManager.getInstance().requestFollow(this, mUserInfo, this);
        }
    }

    @Override
    public void onSheetClick(SheetView v, SheetActionEnum sheetActionEnum) {

        // The sheet is looked up by tag and closed with its animation if still attached; every
        // action closes it, but only SHEET_UN_FOLLOW sends the unfollow request.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DialogFragmentSheetUnFollow");

        if(fragment != null){
            DialogFragmentSheet sheet = (DialogFragmentSheet) fragment;
            sheet.closeAnimation();
        }

        if(sheetActionEnum == SheetActionEnum.SHEET_UN_FOLLOW){
            requestUnFollow();
        }
    }

    private void setFollowUiAndData(UserInfo userInfo, Boolean isAdd){

        // Events for other users are ignored. Example: 10 fans plus a follow event gives 11 fans
        // and status 1; an unfollow event then gives 10 and status 0.
        if(userInfo.getUserId() == mUserInfo.getUserId()){

            mUserInfo.setUserFansCount(mUserInfo.getUserFansCount() + (isAdd ? 1 : -1));
            mUserInfo.setUserFollowStatus(isAdd ? 1 : 0);

            updateFans();
            updateBtnEdit();
        }
    }

    private void setUserNick(UserInfo userInfo){

        if(userInfo.getUserId() == mUserInfo.getUserId()){

            // Only the nick is copied, leaving the other fields of mUserInfo as they were; the
            // intro and avatar setters follow the same pattern.
            mUserInfo.setUserNick(userInfo.getUserNick());

            updateNick();
        }
    }

    private void setUserIntro(UserInfo userInfo){

        if(userInfo != null && userInfo.getUserId() == mUserInfo.getUserId()){

            mUserInfo.setUserIntroduce(userInfo.getUserIntroduce());

            updateIntro();
        }
    }

    private void setUserAvatar(UserInfo userInfo){

        if(userInfo.getUserId() == mUserInfo.getUserId()){

            mUserInfo.setUserAvatar(userInfo.getUserAvatar());

            updateAvatar();
        }
    }

    private void updateAvatar(){

        final String avatar = mUserInfo.getUserAvatar();
        // With no avatar, the default background from initBlurBg and the current avatar image
        // stay.
        if(StringUtils.isEmpty(avatar))
            return;

        // One thumbnail sized to the screen width feeds both the blurred header background and the
        // circular avatar.
        final String smallAvatarUrl = QiniuUtils.getQiniuThumbnail(avatar, AppConstant.SCREEN_WIDTH);
        // big bg blur
        GlideImageLoader.loadBlur(BBApp.getContext(), smallAvatarUrl, iv_big_avatar, 25);
        // small avatar
        GlideImageLoader.loadCircleBorder(BBApp.getContext(), smallAvatarUrl, iv_avatar, 1);
    }

    private void updateNick(){

        String name = mUserInfo.getUserNick();
        tv_name.setText(name);
        mToolbar.setTitle(name);
    }

    private void updateIntro(){

        String intro = mUserInfo.getUserIntroduce();
        // Only null falls back to the intro stored in the profile model; an empty intro from
        // either source shows the placeholder string.
        if(intro == null){
            intro = DataManager.getInstance().UserProfileModel.getUserIntro();
        }
        if(StringUtils.isEmpty(intro)){
            intro = ResourceUtils.getString(R.string.user_intro_empty);
        }

        expand_intro.setTextColor(ResourceUtils.getColor(R.color.color2));
        expand_intro.setTextSize(13);
        // The visible intro is capped at two lines; the toggle link appears only when the text is
        // cut.
        expand_intro.setTextMaxLine(2);
        expand_intro.setText(intro);

        // The same text goes into tv_hide_intro so that its layout, not the expandable view's, is
        // checked for ellipsis.
        tv_hide_intro.setText(intro);
        Layout layout = tv_hide_intro.getLayout();

        if(layout != null){
            int lines = layout.getLineCount();

            LogUtils.d(TAG, "lines = " + lines);
            if(lines > 0){
                // An ellipsis on the last laid-out line means the text was cut, so the
                // expand/retract link shows; no layout yet, or zero lines, hides it.
                if(layout.getEllipsisCount(lines-1)  > 0){
                    UIUtils.show(tv_controll);

                }else {
                    UIUtils.hide(tv_controll);
                }
            }else {
                UIUtils.hide(tv_controll);
            }
        }else {
            UIUtils.hide(tv_controll);
        }
    }

    private void updateRecNum(){
        // Index 0 is the recommendation tab as ordered in initData; commonNavigator must already
        // be set by initTabLayout.
        ScaleTransitionPagerTitleView titleView = (ScaleTransitionPagerTitleView) commonNavigator.getPagerTitleView(0);
        titleView.setText(String.format(strRecNum, mUserInfo.getUserRecCount()));
    }

    private void updateArticleNum(){
        ScaleTransitionPagerTitleView titleView = (ScaleTransitionPagerTitleView) commonNavigator.getPagerTitleView(1);
        titleView.setText(String.format(strArticleNum, mUserInfo.getUserArticleCount()));
    }

    private void updateFollow(){

        tv_follow.setText(String.format(strFollowNum, mUserInfo.getUserFollowCount()));
    }

    private void updateFans(){

        tv_fans.setText(String.format(strFansNum, mUserInfo.getUserFansCount()));
    }

    private void updateBtnEdit(){

        // The button is forced visible on every refresh, including follow-status changes.
        if(UIUtils.isHidden(btn_edit)){
            UIUtils.show(btn_edit);
        }

        int resId;
        UserInfo userInfo = DataManager.getInstance().userInfoModel.getUserInfo();
        // Own profile shows the edit icon; for others, follow status 0 picks btn_unfollow_n and
        // any other value picks btn_hasfollow_n.
        if(userInfo != null && userInfo.getUserId() == mUserInfo.getUserId()){
            // my profile edit
            resId = R.mipmap.btn_userinfo_edit_2x;
        }else {
            // other profile follow
            if(mUserInfo.getUserFollowStatus() == 0){
                resId = R.mipmap.btn_unfollow_n_2x;
            }else {
                resId = R.mipmap.btn_hasfollow_n_2x;
            }
        }
        UIUtils.switchLightButton(btn_edit, resId);
    }

    private void switchExpandBtnText(){
        if(!expand_intro.isExpand()){// 即将展开，按钮显示收起
            tv_controll.setText(strRetract);
        }else {
            tv_controll.setText(strViewAll);
        }
    }

    private void requestUnFollow(){

        // Reached only from onSheetClick; fan count and icon change in the EventUpdateUnFollow
        // handler, not here.
        UserManager.getInstance().requestUnFollow(this, mUserInfo);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int scrollRange = appBarLayout.getTotalScrollRange();
        // distance is how far the bar still is from full collapse. Example: range 600 px and bar
        // height 168 px; offset -500 gives 100, so the title shows, while offset 0 gives 600 and
        // hides it.
        final int distance = Math.abs(Math.abs(verticalOffset) - Math.abs(scrollRange));

        if(distance > mActionBarHeight){
            mToolbar.getTitleView().setAlpha(0);
        }else {
            mToolbar.getTitleView().setAlpha(1);
        }

        LogUtils.d("verticalOffset", Math.abs(verticalOffset) + "<" + Math.abs(scrollRange));
    }

}
