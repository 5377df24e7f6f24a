/*
 * Plays one recording from the server and shows its header, author details, gift ranking and a
 * paged comment list in a single RecyclerView whose only header is mTopView. When the player
 * renders a position, renderPlayerUi resets comment paging, sends any pending favourite state for
 * the track being left, takes the ServerRec at that position and requests its details. A valid
 * details response fills the header, counter and bottom bar, then starts the first comment page,
 * the play-count update and playback. mCommentList and the adapter hold comments in the same
 * order, and EventBus events for adding, deleting and praising comments update both together.
 * Favourite and praise changes stay local, with their entry states kept in mEnterIsFav and
 * mEnterCommentMap for the managers called from finish or on a track change.
 */
package com.valbelor.bibi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.audio.PlayStateEnum;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.entity.Gift;
import com.valbelor.bibi.entity.LevelUp;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.enums.CommentEnum;
import com.valbelor.bibi.enums.PlayerBarEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.fragment.FragmentComment;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.LevelUpManager;
import com.valbelor.bibi.manager.comment.CommentManager;
import com.valbelor.bibi.manager.rec.ServerRecManager;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.manager.user.UserManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.player.BBRecGiftView;
import com.valbelor.bibi.view.player.BBRecHeaderView;
import com.valbelor.bibi.view.player.BBRecInfoView;
import com.valbelor.bibi.view.player.BBRecPlayerBottomView;
import com.valbelor.bibi.widget.BBLightButton;
import com.valbelor.bibi.widget.DividerItemDecoration;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.valbelor.bibi.widget.popwindow.BBPopMenuRec;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhan.transparent.OnTransparentListener;

/**
 * 服务器录音或文章播放
 */

public class ActivityPlayerServer extends ActivityPlayer
        implements BBRecPlayerBottomView.OnItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnItemClickListener, BBRecInfoView.OnViewClickListener,
        BBPopMenuRec.OnPopMenuItemClickListener, BBRecGiftView.OnItemViewClickListener,
        BBRecGiftView.OnEmptyViewClickListener, BBRecGiftView.OnViewClickListener {

    /**
     * Bottom action bar; setListener routes its clicks to onMenuItemClick, and initBarUi shows it
     * and sets its button states once the recording details have loaded.
     */
    @BindView(R.id.bt_menu_items)
    BBRecPlayerBottomView btMenuItems;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Used as a format pattern in initCommentNumUI, with the comment count as its only argument.
     */
    @BindString(R.string.head_comment_area)
    String strCommentArea;
    /**
     * List adapter whose data items are comments, after the single header mTopView and before the
     * optional empty-comments footer.
     */
    private EasyCommonListAdapter adapter;
    private LayoutInflater mInflate;
    private BBRecHeaderView mHeaderView;
    private BBRecInfoView mUserView;
    private BBRecGiftView mGiftView;
    private LinearLayout mTopView;
    private BBPopMenuRec mPopMenu;
    private TextView mTvCommentNum;
    /**
     * Footer shown when the recording has no comments; null when absent, and
     * addFooterView/removeFooterView keep at most one attached.
     */
    private RecyclerArrayAdapter.ItemView mFooterView;
    private View mCommentView;
    /**
     * One-based page number sent with the next comment request; it advances only when the server
     * reports more pages, and renderPlayerUi resets it to 1.
     */
    private int page = 1;
    /**
     * Set true by renderPlayerUi so the next requestCommentData starts a fresh list, and set false
     * by onLoadMore so later pages append.
     */
    private boolean mIsLoadFirst;//是否加载第一页评论
    /**
     * Holds the same comments in the same order as the adapter's data, so an adapter data position
     * indexes it directly, as onItemClick and modifyCommentItem do; it stays null until the first
     * comment request after a track render.
     */
    private List<Comment> mCommentList;
    /**
     * Comment being replied to or deleted, set by onItemClick; onBtnComment clears it so the next
     * post is a top-level comment.
     */
    private Comment mSelectComment;
    /**
     * Current track; renderPlayerUi takes it from the player's audio list, then the details
     * response replaces it with the parsed rec_data.
     */
    private ServerRec mServerRec;
    private UserInfo mUserInfo;//录音作者详细信息
    /**
     * Maps comment id to the praise state the comment had when loaded (or 0 for comments posted
     * here); a later duplicate id overwrites the earlier value.
     */
    private Map<String, Integer> mEnterCommentMap;
    /**
     * -1 also means the state has already been sent for this track.
     */
    private int mEnterIsFav = (-1);//标记进入页面时是否收藏（0=>未收藏，1=>收藏）

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_server;
    }

    @Override
    protected void initData() {
        super.initData();
        mInflate = LayoutInflater.from(this);
        mEnterCommentMap = new HashMap<>();
    }

    @Override
    protected void setListener() {
        // Bottom-bar clicks arrive at onMenuItemClick.
        btMenuItems.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        initTransparentTooBar();
        initPopMenu();
        // Must run before initRecyclerView, whose header returns the mTopView built here.
        initTopHead();
        initRecyclerView();
        checkSensitivePromote();
    }

    /**
     * 检查是否需要提示晋级提示页
     */
    private void checkSensitivePromote() {
        LevelUp levelUp = LevelUpManager.getInstance().getLevelUp();
        // The promotion dialog appears only when a level-up exists and its sensitive value or its
        // sensitive category change is non-zero.
        if (levelUp != null && (levelUp.getSensitiveAddVal() != 0 || levelUp.getSensitiveAddCate() != 0)) {
            DialogViewManager.getInstance().showDialogFragmentSensitivePromote(this);
        }
    }

    /**
     * 适配半透明状态栏
     */
    private void initTransparentTooBar() {
        final int white = ResourceUtils.getColor(R.color.white);
        final int color1 = ResourceUtils.getColor(R.color.color1);
        mToolbar.setColorToBackGround(white);//设置透明后的默认背景色
        mToolbar.setMaxOffset(AppConstant.SCREEN_WIDTH / 2);//控制切换时机
        mToolbar.getTitleView().setTextColor(Color.WHITE);

        // With a 1080 px wide screen the maximum offset is 540, and the fraction reported here
        // grows from 0 to 1 over that distance.
        mToolbar.addOnScrollStateListener(new OnTransparentListener() {
            @Override
            public void onTransparentStart(float fraction) {
                // fractionType records which icon set is on the toolbar: 0 for white, 1 for dark.
                fractionType = 0;
            }

            @Override
            public void onTransparentEnd(float fraction) {
                fractionType = 1;
            }

            @Override
            public void onTransparentUpdateFraction(float fraction) {
                // Icons and title colour switch only when the fraction crosses 0.5 and the
                // recorded type differs, so resources are set once per crossing rather than on
                // every scroll frame; e.g. 0.3 gives white icons, 0.7 gives dark ones.
                if (fraction < 0.5f) {
                    if (fractionType != 0) {
                        mToolbar.getTitleView().setTextColor(white);
                        mToolbar.setLeftButtonIcon(R.mipmap.nav_return_white);
                        mToolbar.setRightButtonIcon(R.mipmap.nav_more_white);
                        fractionType = 0;
                    }
                } else {
                    if (fractionType != 1) {
                        mToolbar.getTitleView().setTextColor(color1);
                        mToolbar.setLeftButtonIcon(R.mipmap.nav_return);
                        mToolbar.setRightButtonIcon(R.mipmap.nav_more);
                        fractionType = 1;
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Object dialog = DialogViewManager.getInstance().getDialogView();
                // While a FragmentComment dialog is showing, scroll deltas are not added to the
                // offset and the toolbar is not updated.
                if (dialog == null || !(dialog instanceof FragmentComment)) {
                    // The offset is a running sum of deltas: scrolling down 120 and then up 40
                    // leaves 80, which updateTop receives.
                    scrollDy = scrollDy + dy;
                    mToolbar.updateTop(scrollDy);
                }
            }
        });
    }

    /**
     * Vertical offset of the list, built only from summed onScrolled deltas.
     */
    private int scrollDy;
    /**
     * 0 when white toolbar icons are shown, 1 when dark ones are; starts at 0.
     */
    private int fractionType;

    /**
     * 弹出菜单初始化
     */
    private void initPopMenu() {
        mPopMenu = new BBPopMenuRec(this);
        mPopMenu.setOnPopMenuItemClickListener(this);
    }

    /**
     * 右上角按钮的点击
     */
    @Override
    protected void onRightButtonClick(View v) {
        if (mPopMenu != null) {
            // Menu is anchored to the tapped button and shifted up by 9 dp.
            mPopMenu.show(v, 0, - UIUtils.dip2px(9));
        }
    }

    /**
     * 初始化顶部View
     * <br/>
     * 头部View设置为可获取焦点
     */
    private void initTopHead() {
        // One params object is shared by the header, info and gift views, which all fill the width
        // and wrap their height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mTopView = new LinearLayout(this);
        mTopView.setOrientation(LinearLayout.VERTICAL);
        mTopView.setLayoutParams(layoutParams);

        mHeaderView = new BBRecHeaderView(this);
        mHeaderView.setLayoutParams(layoutParams);
        mHeaderView.setFocusableInTouchMode(true);
        mHeaderView.requestFocus();
        mTopView.addView(mHeaderView);

        mUserView = new BBRecInfoView(this);
        mUserView.setLayoutParams(layoutParams);
        mUserView.setOnViewClickListener(this);
        mTopView.addView(mUserView);

        mGiftView = new BBRecGiftView(this);
        mGiftView.setLayoutParams(layoutParams);
        mGiftView.setOnItemViewClickListener(this);
        mGiftView.setOnEmptyViewClickListener(this);
        mGiftView.setOnViewClickListener(this);
        mTopView.addView(mGiftView);

        // A separate params object is needed here because of the top margin; changing the shared
        // one would move every child.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtils.dip2px(30);
        // Inflated without a parent, so its layout params are set explicitly below.
        mCommentView = mInflate.inflate(R.layout.view_rec_comment_area, null);
        mTvCommentNum = ButterKnife.findById(mCommentView, R.id.tv_num);
        mCommentView.setLayoutParams(params);
        mTopView.addView(mCommentView);
    }

    /**
     * 列表的初始化
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        adapter = new EasyCommonListAdapter(this, 998);
        // Registers this activity as the load-more listener, so reaching the more view calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(R.layout.view_error);
        recyclerView.setEmptyView(R.layout.view_empty);
        // The list's only header; it returns the same prebuilt mTopView, and onBindView does
        // nothing because its children are updated directly.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return mTopView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * 请求录音详细信息
     */
    private void requestRecInfoData() {
        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                // On failure the load-more footer is put into its paused state instead of
                // retrying.
                adapter.pauseMore();
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                String dataStr = data.get("rec_data");
                mServerRec = JackJsonUtil.fromJson2Object(dataStr, ServerRec.class);
                String userStr = data.get("anchor_user_info");
                mUserInfo = JackJsonUtil.fromJson2Object(userStr, UserInfo.class);
                String fromCache = data.get("response_from_cache");
                // Cache is assumed only when response_from_cache is exactly "1"; a missing value
                // counts as not from cache.
                mIsFromCache = "1".equals(fromCache);

                // Only a recording that passes the check updates the UI and starts comment
                // loading, the play-count update and playback; the gift ranking below is applied
                // either way.
                if (ServerRecManager.checkServerRec(mServerRec)) {
                    // Entry favourite state, compared against the live one when it is sent from
                    // finish or on a track change.
                    mEnterIsFav = mServerRec.getIsFav();
                    initHeadUi();
                    initCommentNumUI(mServerRec.getRecCommentCount());
                    initBarUi();
                    requestCommentData();
                    requestRecPlayNum();
                    play();
                }

                String giftRankListStr = data.get("gift_rank_list");
                mGiftView.initializeData(giftRankListStr);
                mGiftView.notifyDataChanged();
            }
        });
        Map<String, Object> params = new HashMap<>();
        // The request is keyed by the ServerRec that renderPlayerUi took from the audio list.
        params.put("rec_id", mServerRec.getRecId());
        params.put("rec_uid", mServerRec.getRecUid());
        BBNetworking.requestPlayerInfoWithRecId(params, callback);
    }

    /**
     * 更新录音播放次数
     */
    private void requestRecPlayNum() {
        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {

            }
        });
        // Both callbacks are empty, so the result of the play-count update is ignored.
        BBNetworking.requestUpdateRecPlayNumWithRecId(mServerRec.getRecId(), mServerRec.getRecUid(), 2500, callback);
    }

    /**
     * 顶部UI的更新
     */
    private void initHeadUi() {
        mToolbar.setTitle(mServerRec.getRecTitle());
        mHeaderView.updateHeaderAvatar(mServerRec);
        mUserView.updateView(mServerRec, mUserInfo);
    }

    /**
     * 评论总数的更新
     */
    private void initCommentNumUI(int commentNum) {
        mTvCommentNum.setText(String.format(strCommentArea, commentNum));
    }

    /**
     * 菜单按钮状态的初始化
     */
    private void initBarUi() {
        UIUtils.show(btMenuItems);
        // The record button receives true only when the recording's sid is 0; a non-zero sid is
        // what the record menu action opens as an article.
        btMenuItems.setRecBtnState(mServerRec.getRecSid() == 0);
        btMenuItems.setFavButton(mServerRec.getIsFav());
    }

    /**
     * 加载更多事件
     */
    @Override
    public void onLoadMore() {
        // Later pages append, so the first-page reset must not run.
        mIsLoadFirst = false;
        requestCommentData();
    }

    /**
     * 请求评论列表
     */
    private void requestCommentData() {
        // On a first load, the old items leave the adapter and a new list is created, keeping the
        // list and adapter aligned from empty.
        if (mIsLoadFirst) {
            if (mCommentList != null) {
                adapter.removeAll();
            }
            mCommentList = new ArrayList<>();
        }

        LoadCallback.OnCallbackListener listener = new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                adapter.pauseMore();
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                String is_has = data.get("is_has");
                String dataStr = data.get("comment_list");

                // is_has is parsed as an integer: "0" or a missing value means no further page,
                // any other number means more; a non-numeric value throws NumberFormatException.
                Boolean isHas = is_has != null && Integer.valueOf(is_has) != 0;
                if (!StringUtils.isEmpty(dataStr)) {
                    ArrayList<Comment> dataList = JackJsonUtil.fromJson2List(dataStr, Comment.class);
                    // The page is appended to both mCommentList and the adapter in the same order,
                    // which keeps positions matching.
                    mCommentList.addAll(dataList);
                    adapter.addAll(dataList);
                    setCommentListCache(dataList);// 缓存点赞信息
                    //没有数据，也要更新一次后台返回的isHas值
                    if (!isHas) {
                        // An empty batch tells the adapter no data is coming, so the no-more view
                        // takes the place of the load-more trigger.
                        adapter.addAll(new ArrayList());
                    }
                    // Once any comment exists, the tap-to-comment footer is no longer needed.
                    removeFooterView();
                } else {
                    //判断是否为第一页 如果不是 显示没有更多
                    if (page != 1) {
                        adapter.addAll(new ArrayList());
                    } else {
                        addFooterView();
                    }
                }
                // E.g. page 1 with is_has=1 makes the next request ask for page 2; with is_has=0
                // page stays unchanged.
                if (isHas) {
                    page++;
                }
            }
        };

        Map<String, Object> params = new HashMap<>();
        params.put("comment_res_id", mServerRec.getRecId());
        params.put("comment_res_uid", mServerRec.getRecUid());
        params.put("page", page);
        BBNetworking.requestRecCommentListWithRecId(params, SimpleCallback.build(this, listener));
    }

    /**
     * 设置点赞缓存
     */
    private void setCommentListCache(ArrayList<Comment> dataList) {
        // For duplicate ids the last comment in the batch wins.
        int size = ListUtils.size(dataList);
        for (int i = 0; i < size; i++) {
            Comment comment = dataList.get(i);
            mEnterCommentMap.put(comment.getCommentId(), comment.getIsPraise());
        }
    }

    /**
     * 弹出菜单事件
     */
    @Override
    public void onPopMenuItemClick(View v, String key) {
        // Timeout always opens the alarm screen; complaint opens only for a valid recording; the
        // menu is dismissed for any key.
        if (key.equals(BBPopMenuRec.KEY_TIMEOUT)) {
            startActivity(ActivityAlarm.class);
        } else if (key.equals(BBPopMenuRec.KEY_COMPLAINT) && ServerRecManager.checkServerRec(mServerRec)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("server_rec", mServerRec);
            bundle.putSerializable("comment_type", CommentEnum.record);
            startActivity(ActivityComplaint.class, bundle);
        }
        mPopMenu.dismiss();
    }

    /**
     * The event data is the praise layout, whose tag holds the comment's position in mCommentList;
     * CommentManager toggles the praise and returns the comment, which replaces the adapter item
     * at that position.
     */
    private void modifyCommentItem(EventType eventType) {
        View layoutPraise = (View) eventType.getData();
        int position = (int) layoutPraise.getTag();
        Comment comment = mCommentList.get(position);

        comment = CommentManager.onBtnSelectCommentPraise(this, comment);
        adapter.update(comment, position);

        // The row's praise count and icon are patched directly through the layout's parent rather
        // than waiting for a rebind.
        View parent = (View) layoutPraise.getParent();
        TextView tvPraise = (TextView) parent.findViewById(R.id.tv_praise);
        ImageView ivPraise = (ImageView) parent.findViewById(R.id.iv_praise);
        int btnId;
        int colorId;
        // Praise state 1 gives the highlighted icon and accent colour; any other value gives the
        // normal ones.
        if (comment.getIsPraise() == 1) {
            btnId = R.mipmap.btn_article_like_h_2x;
            colorId = R.color.colorZS;
        } else {
            btnId = R.mipmap.btn_article_like_normal_2x;
            colorId = R.color.text_normal_color;
        }
        tvPraise.setText("" + comment.getCommentPraiseNum());
        tvPraise.setTextColor(ResourceUtils.getColor(colorId));
        ivPraise.setBackgroundResource(btnId);
    }

    private void requestCommentAdd(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_res_id", mServerRec.getRecId());
        params.put("comment_res_uid", mServerRec.getRecUid());
        params.put("comment_content", content);
        // An empty reply id posts a top-level comment; otherwise the new comment answers
        // mSelectComment.
        params.put("comment_reply_id", mSelectComment == null ? "" : mSelectComment.getCommentId());
        BBNetworking.requestRecCommentAddWithRecId(params, SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                // The keyboard-close event is posted on both failure and success.
                EventUtils.post(new EventType(EventEnum.EventCloseCommentKeyBoard));
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                String commentStr = data.get("comment_data");
                Comment comment = JackJsonUtil.fromJson2Object(commentStr, Comment.class);
                // The new comment goes to index 0 of both the list and the adapter so their
                // positions stay aligned.
                mCommentList.add(0, comment);
                adapter.insert(comment, 0);

                // Its entry praise state is 0, so any praise given later counts as a change when
                // finish sends the map.
                mEnterCommentMap.put(comment.getCommentId(), 0);
                updateCommentUi(1);
                EventUtils.post(new EventType(EventEnum.EventCloseCommentKeyBoard));
            }
        }));
    }

    private void requestCommentDelete(String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("comment_res_id", mServerRec.getRecId());
        params.put("comment_res_uid", mServerRec.getRecUid());
        BBNetworking.requestRecCommentDelWithRecId(params, SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Map<String, String> ret) {
                // The removed object is mSelectComment, so the deleted id must belong to it; on
                // error nothing changes.
                mCommentList.remove(mSelectComment);
                adapter.remove(mSelectComment);
                updateCommentUi(-1);
            }
        }));
    }

    /**
     * base is +1 after an add and -1 after a delete; the stored count and the header label both
     * change by it.
     */
    private void updateCommentUi(int base) {
        int commentCount = mServerRec.getRecCommentCount() + base * 1;
        mServerRec.setRecCommentCount(commentCount);
        initCommentNumUI(commentCount);
        // E.g. count 0 plus one add gives 1: the empty footer goes away and an empty batch is
        // passed to the adapter; count 1 minus one delete gives 0: the list is cleared and the
        // footer returns.
        if (base > 0 && commentCount == 1) {
            removeFooterView();
            adapter.addAll(new ArrayList());
        } else if (base < 0 && commentCount == 0) {
            adapter.removeAll();
            addFooterView();
        }
    }

    private RecyclerArrayAdapter.ItemView createFooterView() {
        // A new footer view is inflated for each footer created; tapping it opens comment input
        // just like the bottom-bar comment button.
        final View footer = mInflate.inflate(R.layout.view_comment_empty, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnComment();
            }
        });
        return new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return footer;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
    }

    private void addFooterView() {
        // Removing first keeps at most one footer attached.
        removeFooterView();
        mFooterView = createFooterView();
        adapter.addFooter(mFooterView);
    }

    private void removeFooterView() {
        if (mFooterView != null) {
            adapter.removeFooter(mFooterView);
            mFooterView = null;
        }
    }

    private void onBtnFollow() {
        // Each logged-in action in this class runs only when needLogin returns false.
        if (!AppManager.getInstance().needLogin(this)) {
            // The recording's uid string is parsed to an int; a non-numeric uid throws
            // NumberFormatException.
            UserManager.getInstance().requestAddFollow(this, Integer.valueOf(mServerRec.getRecUid()));
        }
    }

    private void updateFollow(UserInfo userInfo) {
        // Only a follow of this recording's author changes the shown status; e.g. an event for
        // user 42 while recUid is "42" sets status 1 and raises the fan count by one.
        if (userInfo.getUserId() == Integer.valueOf(mServerRec.getRecUid())) {
            mUserInfo.setUserFollowStatus(1);
            mUserInfo.setUserFansCount(mUserInfo.getUserFansCount() + 1);
            mUserView.updateFans(mServerRec, mUserInfo);
        }
    }

    private void onBtnComment() {
        if (!AppManager.getInstance().needLogin(this)) {
            // Clearing the selection makes the next post a top-level comment rather than a reply.
            mSelectComment = null;
            CommentManager.showCommentFragment(this, CommentEnum.recordComment);
        }
    }

    private void onBtnShare() {
        ShareManager.getInstance().shareRec(this, mServerRec);
    }

    private void onBtnFav() {
        if (!AppManager.getInstance().needLogin(this)) {
            int isFav = mServerRec.getIsFav();
            // Toggles between 0 and 1 (1-0=1, 1-1=0) locally only; the server is told later, from
            // finish or on a track change.
            mServerRec.setIsFav(1 - isFav);
            int msgId = mServerRec.getIsFav() == 0 ? R.string.tip_un_collect : R.string.tip_collect;
            ToastUtils.showShortToast(ResourceUtils.getString(msgId));
            initBarUi();
        }
    }

    @Override
    public void finish() {
        // Favourite changes are only local until here or a track change. The state at entry is
        // sent along with the current one, so the server sees one change per visit. It stays -1
        // if the recording details never loaded.
        ServerRecManager.requestRecFav(this, mServerRec, mEnterIsFav);
        // Praise changes are flushed the same way: entry states from mEnterCommentMap together
        // with the current comments.
        CommentManager.requestCommentPraise(this, mEnterCommentMap, mCommentList);
        super.finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventAddRecComment:
                // The event data is turned into text with String.valueOf, so null data becomes the
                // text "null".
                requestCommentAdd(String.valueOf(eventType.getData()));
                break;
            case EventDeleteRecComment:
                requestCommentDelete(String.valueOf(eventType.getData()));
                break;
            case EventItemClickWithPraiseAtRecCommentList:
                modifyCommentItem(eventType);
                break;
            case EventUpdateFollow:
                UserInfo userInfo = (UserInfo) eventType.getData();
                updateFollow(userInfo);
                break;
            case EventPresentSuccess:
                ToastUtils.showShortToast("礼物赠送成功");
                if (mGiftView != null) {
                    // The event data is passed to the same initializeData that receives
                    // gift_rank_list from the details response.
                    mGiftView.initializeData((String) eventType.getData());
                    mGiftView.notifyDataChanged();
                }
                break;
        }
    }

    @Override
    protected void onPlayerState(PlayStateEnum stateEnum) {
        super.onPlayerState(stateEnum);
        switch (stateEnum) {
            case init:
                mHeaderView.showLoading();
                break;
            case prepared:
                mHeaderView.hideLoading();
                // From the publish page the track stays paused and the page switches to item, so a
                // later prepare resumes; on the item page playback resumes at once; any other page
                // shows paused.
                if (pageEnum == PlayPageEnum.publish) {
                    mHeaderView.pauseUi();
                    pageEnum = PlayPageEnum.item;
                } else if (pageEnum == PlayPageEnum.item) {
                    playerService.resume();
                } else if (pageEnum != PlayPageEnum.item) {
                    mHeaderView.pauseUi();
                }
                break;
            case pause:
                mHeaderView.pauseUi();
                break;
            case resume:
            case start:
                mHeaderView.playUi();
                break;
            case prev:
            case next:
                // A track change resets the shown time and buffering to zero before the new track
                // reports.
                mHeaderView.setPlayerTime(0);
                mHeaderView.setSeekBarBuffering(0);
                break;
            case playTime:
                int playProgress = playerService.getCurrentProgress(false);
                mHeaderView.setPlayerTime(playProgress);
                break;
        }
    }

    @Override
    protected void onPlayerBufferingUpdate(int percent) {
        mHeaderView.setSeekBarBuffering(percent);
    }

    @Override
    protected void renderPublishUi(int progress) {
        mHeaderView.setPlayerTime(progress);
    }

    @Override
    protected void renderPlayerUi(int position) {
        // A track change makes the next comment load start again from page 1 with a fresh list.
        mIsLoadFirst = true;
        page = 1;

        // The favourite state of the track being left is sent before its record is replaced.
        if (mServerRec != null && mEnterIsFav != -1) {
            ServerRecManager.requestRecFav(this, mServerRec, mEnterIsFav);
            // Reset so this entry state is not sent again; requestRecInfoData sets it anew once
            // the new details load.
            mEnterIsFav = -1;
        }

        List<Object> audioList = mPlayerManager.getAudioList();
        // With an empty audio list mServerRec keeps its previous value, and details are requested
        // only if that value is non-null; list items must be ServerRec instances.
        if (ListUtils.size(audioList) != 0) {
            Object audio = audioList.get(position);
            mServerRec = (ServerRec) audio;
            // The length is multiplied by 1000 before setPlayerTotal, e.g. 90 becomes 90000.
            mHeaderView.setPlayerTotal(mServerRec.getRecTimelen() * 1000);
        }

        if (mServerRec != null) {
            requestRecInfoData();
        }
    }

    /**
     * 头像和关注事件
     */
    @Override
    public void onViewClick(View v) {
        // Ids come from the info and gift views, which both report clicks through this listener.
        switch (v.getId()) {
            case R.id.iv_avatar:
                JumpManager.jump2UserRecListPage(this, mServerRec);
                break;
            case R.id.btn_follow:
                onBtnFollow();
                break;
            case R.id.btn_gift:
                onGiftDialog();
                break;
            case R.id.layout_arrow:
                if (mServerRec != null)
                    JumpManager.jump2GiftRankListPage(this, mServerRec);
                break;
        }
    }

    private void onGiftDialog() {
        if (mServerRec != null) {
            DialogViewManager.getInstance().showDialogFragmentGiftList(this, mServerRec);
        }
    }

    /**
     * 底部菜单项事件
     */
    @Override
    public void onMenuItemClick(BBLightButton button, PlayerBarEnum barEnum) {
        // Bottom-bar actions do nothing until the recording passes the check.
        if (ServerRecManager.checkServerRec(mServerRec)) {
            switch (barEnum) {
                case comment:
                    onBtnComment();
                    break;
                case share:
                    onBtnShare();
                    break;
                case collect:
                    onBtnFav();
                    break;
                case record:
                    // The record action posts the recording's sid as an event and opens the
                    // article with that sid.
                    EventUtils.post(new EventType(EventEnum.EventJumpPlayArticle, mServerRec.getRecSid()));
                    JumpManager.jump2ArticleDetails(this, mServerRec.getRecSid());
                    break;
            }
        }
    }

    /**
     * 评论列表项点击事件
     */
    @Override
    public void onItemClick(int position) {
        // The position is used directly as an index into mCommentList, which follows the adapter's
        // data order.
        mSelectComment = mCommentList.get(position);
        CommentManager.showFragmentReplay(ActivityPlayerServer.this, mSelectComment, CommentEnum.recordComment);
    }

    /**
     * 礼物列表item的点击事件
     */
    @Override
    public void onItemViewClick(List<Gift> giftList, int position) {
        // The gift's uid string is parsed to an int for the posted event; a non-numeric uid throws
        // NumberFormatException.
        Gift gift = giftList.get(position);
        if (gift != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(Integer.valueOf(gift.getGiftUid()));
            userInfo.setUserAvatar(gift.getUserAvatar());
            EventUtils.post(new EventType(EventEnum.EventItemClickAtGiftContribution, userInfo));
            /**
             * 跳转至用户的主页*/
            JumpManager.jump2UserRecListPage(this, gift.getGiftUid(), gift.getUserAvatar());
        }
    }

    @Override
    public void onEmptyClick() {
        // Tapping the empty gift area opens the same gift dialog as the gift button.
        onGiftDialog();
    }


}
