/*
 * Shows one article in a web page and lets the user record themselves reading it, with optional
 * background music. It also runs as a free-recording screen with a blank article when no article
 * id is passed. For a real article, initView fetches the details, the content load then calls
 * onLoadContent, initWebView picks the page template, and the page-loaded callback renders the
 * article and builds the recording bar. Recording state changes arrive as EventBus events; these
 * swap the normal toolbar for the recording toolbar and drive the elapsed-time display.
 * mRecManager and mActionBarHeight stay unset until showRecBottomView runs, so callbacks that fire
 * earlier must tolerate that.
 */
package com.valbelor.bibi.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.enums.DownloadStateEnum;
import com.valbelor.bibi.enums.PageRecEnum;
import com.valbelor.bibi.enums.RecStateEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.manager.article.ArticleManager;
import com.valbelor.bibi.manager.rec.RecUploadManager;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.SoundManager;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.record.BBRecBottomView;
import com.valbelor.bibi.view.record.BBRecManager;
import com.valbelor.bibi.widget.BBToolbar;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.valbelor.bibi.widget.popwindow.BBPopMenuArticle;
import com.valbelor.bibi.widget.webview.BBArticleJSInterface;
import com.valbelor.bibi.widget.webview.BBArticleWebView;
import com.valbelor.bibi.widget.webview.BBProgressWebView;
import com.valbelor.dayornight.ThemeInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single listener for the page's JavaScript bridge, the overflow menu, the recording
 * bar, its seek bar and ArticleManager's content and template loads, so all of their callbacks
 * land on this activity's state.
 */
public class ActivityArticleDetails extends BaseActivity implements BBArticleJSInterface.OnJsCallCallback, BBPopMenuArticle.OnPopMenuItemClickListener,
        BBRecBottomView.OnRecViewClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, ArticleManager.OnLoadQiniuContentListener, ArticleManager.OnLoadTemplListener {

    /**
     * Shown only in free-recording mode, where mArticleID is 0.
     */
    @BindView(R.id.bg_free_record) View mIvFreeRecord;//录制背景
    @BindView(R.id.web_view) BBArticleWebView mWebView;//网页

    @BindView(R.id.toolbar_rec) BBToolbar mToolbarRec;//录音顶部
    @BindView(R.id.rec_bottom) BBRecBottomView mRecBottomView;//录音底部
    @BindColor(R.color.color0) int color0;//color0
    @BindColor(R.color.colorN2) int colorN2;//colorN2
    /**
     * Hidden on every end path: fetch error, content load failure, page load success or error, and
     * the free-recording branch.
     */
    @BindView(R.id.loading) View loading;

    /**
     * Created lazily by uiToolbarRecordStartShow on the first recording start and null before it,
     * which is why the theme renderers check mRecTimerTv for null.
     */
    private View mRecTimerView;//录音计时器
    private TextView mRecTimerTv;//计时
    private ImageView mRecTimerIvTip;//小红点

    /**
     * Stays null until showRecBottomView runs, so click and touch handlers check it before use.
     */
    private BBRecManager mRecManager;
    private RealmHelper mRealmHelper;
    private ArticleManager mArticleManager;

    /**
     * Set in initToolbarView. It is the distance both toolbars slide during the swap, the touch
     * threshold in onTouch and part of the visible-height sum in getContentHeight.
     */
    private int mActionBarHeight;//偏移高度

    private int mAlbumID;
    /**
     * Zero means free recording with no server article. EventJumpPlayArticle can replace it later
     * with another article's id.
     */
    private int mArticleID;
    private Article mArticle;
    private boolean mIsAutoRec;//是否自动录音
    /**
     * Set by EventRecordOverLimit and cleared by EventRecordStop and by every successful details
     * fetch. While it is true, the record button opens the publish prompt instead of recording.
     */
    private boolean mIsOverLimitTime = false;//是否超过录音最大时间
    private Mp3Info mMusicInfo;//音乐文件
    /**
     * Each list is passed to runSpringChain, and the two lists always move in opposite directions
     * so one toolbar slides out as the other slides in.
     */
    private ArrayList<View> mToolViewList;
    private ArrayList<View> mToolRecViewList;
    private BBPopMenuArticle mPopMenu;
    /**
     * Filled by onLoadContent before initWebView, then read by modifyArticle once the page has
     * loaded.
     */
    private String mArticleContent;

    private BroadcastReceiver receiver;
    /**
     * Records whether initView registered the receiver, so onDestroy only unregisters one that is
     * actually registered.
     */
    private boolean mReceiverRegistered;

    /**
     * Selects the article day or night theme style to match the current ThemeInit mode.
     */
    @Override
    protected void initialize() {
        if (!ThemeInit.isDay()){
            setTheme(R.style.Theme_article_night);
        }else{
            setTheme(R.style.Theme_article_day);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void initData() {
        // With no extras both ids stay 0, and initView then takes the free-recording branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAlbumID = bundle.getInt("album_id");
            mArticleID = bundle.getInt("article_id");
            mIsAutoRec = bundle.getBoolean("auto_rec");
        }

        mRealmHelper = new RealmHelper(this);
        mArticleManager = ArticleManager.getInstance();
        // The receiver is obtained for every launch but registered only when an article id is
        // present.
        receiver = mArticleManager.getTemplDownloadReceiver(this);
    }

    @Override
    protected void initView() {
        switchToolbarBackground(ThemeInit.isDay());

        // A non-zero id loads the article from the server. Zero builds the free-recording screen
        // at once, because no page will load to trigger showRecBottomView.
        if (mArticleID != 0) {
            fetchDetailsFromServer();

            // Only these two actions reach the template download receiver supplied by
            // ArticleManager.
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_download_complete");
            filter.addAction("action_download_error");
            registerReceiver(receiver, filter);
            mReceiverRegistered = true;
        } else {
            // A blank Article lets showRecBottomView and the recording code read article fields
            // without a server copy. The right toolbar icons are hidden because no menu or ranking
            // exists in this mode.
            mArticle = new Article();
            UIUtils.show(mIvFreeRecord);
            UIUtils.hide(loading);

            showRecBottomView();

            mToolbar.hideRightButtonIcon();
            mToolbar.hideRightButtonIcon2();
        }

        // Built after either branch. They are read only when recording starts or stops, so
        // building them after showRecBottomView in the free branch still works.
        mToolViewList = new ArrayList<>();
        mToolViewList.add(mToolbar);
        mToolRecViewList = new ArrayList<>();
        mToolRecViewList.add(mToolbarRec);
    }

    @Override
    protected void setListener() {
        mRecBottomView.setOnRecViewClickListener(this);
        mRecBottomView.setOnTouchListener(this);
        mRecBottomView.setOnSeekbarChangeListener(this);
        // In the recording toolbar, the left button asks before discarding the recording and the
        // right button toggles focus mode.
        mToolbarRec.setOnToolbarClickListener(new BBToolbar.OnToolbarClickListener() {
            @Override
            public void onLeftTextClick(View v) {
            }

            @Override
            public void onLeftBtnClick(View v) {
                alertGiveUpRecordDialog();
            }

            @Override
            public void onRightTextClick(View v) {
            }

            @Override
            public void onRightBtnClick(View v) {
                switchToolbarFocus();
            }
        });
    }

    /**
     * Confirming stops the recording through the manager. The analytics event is sent only for a
     * real article, because a blank one has no title worth reporting.
     */
    private void alertGiveUpRecordDialog() {
        DialogViewManager.getInstance().alertWithGiveUpRecord().setListener(new DialogUIListener() {
            @Override
            public Boolean onPositive() {
                mRecManager.triggerStopRecord();
                if (mArticleID != 0) {
                    UMManager.umMobClickAgentEvent(ActivityArticleDetails.this, "article_recorder_cancel_click", mArticle.getArticleTitle());
                }
                return true;
            }

            @Override
            public Boolean onNegative() {
                return true;
            }
        });
    }

    /**
     * Also called again by EventJumpPlayArticle with a new id. On success it resets the over-limit
     * flag, parses the article JSON, stores the template MD5 for the later download-state check,
     * rebuilds the menu and ranking badge, then requests the content. That content arrives in
     * onLoadContent or onLoadFail.
     */
    private void fetchDetailsFromServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", mArticleID);
        params.put("album_id", mAlbumID);
        BBNetworking.requestArticleDetailsWithArticleId(params, SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                UIUtils.hide(loading);
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                mIsOverLimitTime = false;
                String articleStr = data.get("article_data");
                mArticle = JackJsonUtil.fromJson2Object(articleStr, Article.class);
                mArticleManager.setArticleTemplMD5(data.get("article_templ_md5"));

                initPopMenu();
                initArticleRecNum();

                ArticleManager articleManager = ArticleManager.getInstance();
                articleManager.setArticleContentMD5(mArticle.getArticleContentMd5());
                articleManager.fetchArticleFromQiniu(ActivityArticleDetails.this);
            }
        }));
    }

    private void initPopMenu() {
        mPopMenu = new BBPopMenuArticle(this);
        mPopMenu.setOnPopMenuItemClickListener(this);
    }

    /**
     * The badge is found by its tag, so a second fetch updates the existing TextView instead of
     * adding another. The negative left margin pulls it over the edge of the toolbar_right2 icon.
     */
    private void initArticleRecNum() {
        View recNumText = mToolbar.getView().findViewWithTag("right_article_rec_num");
        if (recNumText == null){
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_right2);
            params.leftMargin = -UIUtils.dip2px(16);
            params.topMargin = UIUtils.dip2px(12);

            TextView textView = new TextView(this);
            textView.setText(String.valueOf(mArticle.getArticleRecNum()));
            textView.setTextSize(10);
            textView.setTag("right_article_rec_num");
            textView.setTextColor(ResourceUtils.getColor(R.color.colorZS));
            textView.setLayoutParams(params);
            mToolbar.getView().addView(textView);
        }else{
            ((TextView)recNumText).setText(String.valueOf(mArticle.getArticleRecNum()));
        }

        // The click handler reads mArticle when clicked, so after a refetch it uses the current
        // article's id and count.
        mToolbar.getLayoutRight2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.jump2ArticleRecRankPage(ActivityArticleDetails.this, mArticle.getArticleId(), mArticle.getArticleRecNum());
            }
        });
    }

    /**
     * Runs from the free-recording branch and from each page load. The bar is made visible only
     * when getArticleRecSupprot() returns 0. Auto-recording starts only when the launch asked for
     * it and needLogin reports no login is required.
     */
    private void showRecBottomView() {
        if (mArticle.getArticleRecSupprot() == 0) {
            UIUtils.show(mRecBottomView);
        }
        mRecManager = BBRecManager.getInstance(this, mArticle, mRecBottomView);
        initToolbarView();

        initMusicVoice();

        if (mIsAutoRec && mRecManager != null && !AppManager.getInstance().needLogin(this)){
            mRecManager.triggerRecord();
        }
    }

    /**
     * Takes the theme's actionBarSize when it resolves, and otherwise measures the toolbar. The
     * recording toolbar is then moved up by that height so it starts hidden above the screen.
     */
    private void initToolbarView() {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            UIUtils.measureView(mToolbar);
            mActionBarHeight = mToolbar.getMeasuredHeight();
        }
        mToolbarRec.setTranslationY(-mActionBarHeight);
    }

    /**
     * 初始化声音
     */
    private void initMusicVoice() {
        // Seeds the volume bar's maximum and position from the current music-stream volume so it
        // matches the system state.
        int voice = SoundManager.getInstance(this).getMediaVolume(AudioManager.STREAM_MUSIC);
        int max = SoundManager.getInstance(this).getMaxVolume(AudioManager.STREAM_MUSIC);
        mRecBottomView.uiMusicVoiceProgress(voice);
        mRecBottomView.uiMusicVoiceMaxProgress(max);
    }

    /**
     * 增大音量
     */
    public void upMusicVoice() {
        // Reads the volume back after the one-step change so the bar shows the level actually
        // reached, which stays put at the maximum.
        SoundManager.getInstance(this).adjustUpStreamVolume(AudioManager.STREAM_MUSIC, 1);

        int progress = SoundManager.getInstance(this).getMediaVolume(AudioManager.STREAM_MUSIC);
        mRecBottomView.uiMusicVoiceProgress(progress);
    }

    /**
     * 降低音量
     */
    public void downMusicVoice() {
        SoundManager.getInstance(this).adjustDownStreamVolume(AudioManager.STREAM_MUSIC, 1);

        int progress = SoundManager.getInstance(this).getMediaVolume(AudioManager.STREAM_MUSIC);
        mRecBottomView.uiMusicVoiceProgress(progress);
    }

    /**
     * Exposes the bridge to page scripts as "native", which is how openUserPageWithUserId and
     * getContentHeight get called. Download links open in an external viewer only for http or
     * https URLs. The template source depends on the download state: none loads the bundled asset,
     * local loads the stored file, and download starts a download whose result comes back through
     * onLoadTemple.
     */
    private void initWebView() {
        BBArticleJSInterface jsInterface = new BBArticleJSInterface(this);
        jsInterface.setOnJsCallCallback(this);
        mWebView.addJavascriptInterface(jsInterface, "native");

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        mWebView.setOnWebViewLoadedListener(new BBProgressWebView.OnWebViewLoadedListener() {
            @Override
            public void onWebViewLoaded(WebView webView, String url) {
                // Article content is rendered before the font size is applied. The recording bar
                // is built only now, because it needs mArticle and the page in place.
                modifyArticle();
                modifyFont();

                showRecBottomView();

                UIUtils.hide(loading);
            }

            @Override
            public void onWebViewError(WebView webView, int errorCode) {
                UIUtils.hide(loading);
            }
        });

        DownloadStateEnum stateEnum = mArticleManager.checkDownLoadState(mRealmHelper);
        switch (stateEnum) {
            case none:
                mWebView.loadAssetsHtml("article.html");
                break;
            case local:
                mWebView.loadUrl("file://" + mArticleManager.getTemplHtmlPath());
                break;
            case download:
                mArticleManager.startDownLoadTempl(this);
                break;
        }
    }

    /**
     * 修改文章
     */
    private void modifyArticle(){
        mWebView.renderArticleDetails(mArticle, mArticleContent, 1, 0);
    }

    /**
     * 修改主题
     */
    private void modifyTheme(){
        Boolean isDay = ThemeInit.isDay();
        switchToolbarBackground(isDay);

        // The page receives the mode as the string "day" or "night".
        mWebView.updateWebViewBackground(isDay?"day":"night");
    }

    /**
     * 修改字体
     */
    private void modifyFont() {
        int changeFontSize = SharedPreferenceManager.getArticleFontSize();

        mWebView.updateWebViewFont(changeFontSize);
    }

    @Override
    public void openUserPageWithUserId(String uid) {
        JumpManager.jump2UserRecListPage(this, uid, "");
    }

    /**
     * Turns the page's reported CSS height into a bottom padding so the content can scroll clear
     * of the recording bar. The height is clamped to the visible area below the status bar and
     * toolbar, reduced by a 140dp offset, and converted back to CSS units. Example at density 3:
     * height "400" gives 1200 px. With a 2340 px screen, 168 px toolbar and 72 px status bar, the
     * space is 2100, so 1200 is kept. Taking the offset as 420 px, (1200-420)/3 = 260.
     */
    @Override
    public void getContentHeight(String height) {
        int offset = UIUtils.dip2px(140);
        int toolbarH = mActionBarHeight;
        int statusBarH = UIUtils.getStatusBarHeight(this);
        int screenH = AppConstant.SCREEN_HEIGHT;
        float density = AppConstant.SCREEN_DENSITY;

        // Integer.valueOf throws NumberFormatException if the page sends a non-integer string such
        // as "400.5".
        int contentH = (int) (Integer.valueOf(height) * density);
        int spaceH = screenH - toolbarH - statusBarH;
        int addPadding = (contentH > spaceH) ? spaceH : contentH;
        // A page shorter than the offset gives a negative value. For example, height "100" at
        // density 3 gives (300-420)/3 = -40.
        addPadding = (int) ((addPadding - offset) / density);

        mWebView.updateContentPadding(""+addPadding);
    }

    @Override
    protected void onRightButtonClick(View v) {
        // The menu exists only after a successful details fetch, so in free-recording mode this
        // button does nothing.
        if (mPopMenu != null) {
            mPopMenu.show(v, 0, -UIUtils.dip2px(9));
        }
    }

    @Override
    public void onPopMenuItemClick(View v, String key) {
        if (key.equals(BBPopMenuArticle.KEY_DISPLAY_MODE)) {
            DialogViewManager.getInstance().showFragmentDisplayMode(this);
        } else if (key.equals(BBPopMenuArticle.KEY_SHARE)) {
            ShareManager.getInstance().shareArticle(this, mArticle);
        } else if (key.equals(BBPopMenuArticle.KEY_CORRECTION)) {
            FeedbackAPI.openFeedbackActivity();
        }
        // The menu is dismissed after any item, including keys that match none of the branches.
        mPopMenu.dismiss();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);
        // Delivered on the main thread. Recording events are the only way the toolbar swap, the
        // timer and the over-limit state change.
        switch (eventType.getType()) {
            case EventSelectMusic:
                mMusicInfo = (Mp3Info) eventType.getData();
                mRecManager.initMusicPlayer(mMusicInfo);
                break;
            case EventArticleTheme:
                modifyTheme();
                break;
            case EventArticleFontSize:
                modifyFont();
                break;
            case EventJumpPlayArticle:
                int articleId = (int) eventType.getData();
                // The same id is ignored. A new id reruns the whole fetch, content and page-load
                // chain for the new article.
                if (articleId != mArticleID) {
                    mArticleID = articleId;
                    fetchDetailsFromServer();
                }
                break;
            case EventRecordStart:
                uiToolbarRecStart();
                break;
            case EventRecordResume:
                uiToolbarRecResume();
                break;
            case EventRecordPause:
                uiToolbarRecPause();
                break;
            case EventRecordOverLimit:
                mIsOverLimitTime = true;
                confirmRecLimitTime();
                break;
            case EventRecordStop:
                mIsOverLimitTime = false;
                uiToolbarRecStop();
                break;
            case EventRecordTimer:
                // The payload is cast to long, so the event must carry a Long duration.
                long duration = (long) eventType.getData();
                uiToolbarRecTimer(duration);
                break;
            case EventRecCountDownStartRecord:
                mRecManager.triggerInitRecord();
                break;
            case EventLocalRecPublishSuccess:
                mRecManager.triggerStopRecord();
                // A successful publish stops the recorder and closes this screen. A cancel or
                // draft only stops it and keeps the screen open.
                finish();//finish录制界面
                break;
            case EventLocalRecPublishCancel:
            case EventLocalRecPublishDraft:
                mRecManager.triggerStopRecord();
                break;
        }
    }

    @Override
    public void onLoadContent(String content) {
        // Stored before initWebView because the page-loaded callback renders from this field.
        mArticleContent = content;

        initWebView();

        if (mArticleID != 0) {
            UMManager.umMobClickAgentEvent(this, "article_title_click", mArticle.getArticleTitle());
        }
    }

    @Override
    public void onLoadFail() {
        UIUtils.hide(loading);
    }

    /*********************** Rec ***********************/
    private void uiToolbarRecStart() {
        uiToolbarRecordStartShow();
        uiToolbarFocusSwitch();
        uiToolbarRecSwitchOpen();

        runToolbarTimer();

        setSwipeBackEnable(false);
    }

    /**
     * Each added view is looked up by tag or null check first, so repeated recording starts create
     * it only once. mFocusStateText is assigned only at creation.
     */
    private void uiToolbarRecordStartShow() {
        if (UIUtils.isHide(mToolbarRec)) {
            UIUtils.show(mToolbarRec);
        }

        View focusText = mToolbarRec.getView().findViewWithTag("right_focus_text");
        if (focusText == null){
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.LEFT_OF, R.id.toolbar_right);
            params.rightMargin = -UIUtils.dip2px(8);

            TextView textView = new TextView(this);
            textView.setText("聚焦");
            textView.setTextSize(10);
            textView.setVisibility(View.GONE);
            textView.setTag("right_focus_text");
            textView.setTextColor(ResourceUtils.getColor(R.color.color2));
            textView.setLayoutParams(params);
            mToolbarRec.getView().addView(textView);
        }

        View focusStateText = mToolbarRec.getView().findViewWithTag("right_focus_state_text");
        if (focusStateText == null){
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = UIUtils.dip2px(31);

            TextView textView = new TextView(this);
            textView.setText("已开");
            textView.setTextSize(8);
            textView.setTag("right_focus_state_text");
            textView.setTextColor(ResourceUtils.getColor(R.color.white));
            textView.setLayoutParams(params);
            UIUtils.hide(textView);
            mToolbarRec.getView().addView(textView);
            mFocusStateText = textView;
        }

        if (mRecTimerView == null) {
            View timerView = LayoutInflater.from(this).inflate(R.layout.view_rec_top_timer, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            timerView.setLayoutParams(params);
            mToolbarRec.getView().addView(timerView);

            mRecTimerView = timerView;
            mRecTimerTv = (TextView) mRecTimerView.findViewById(R.id.tv_timer);
            mRecTimerIvTip = (ImageView) mRecTimerView.findViewById(R.id.iv_tip);

            String headTip = ResourceUtils.getString(R.string.head_rec_limit);
            // Integer division by 60, so a REC_LIMIT_TIME of 600 shows 10 and 90 shows 1.
            headTip = String.format(headTip, AppConstant.REC_LIMIT_TIME / 60);
            ((TextView) timerView.findViewById(R.id.tv_limit)).setText(headTip);
        }
    }

    private View mFocusStateText;

    /**
     * Flips the stored preference and updates the badge right away with the new value.
     */
    private void switchToolbarFocus() {
        Boolean isFocus = SharedPreferenceManager.getIsRecordFocus();
        SharedPreferenceManager.putIsRecordFocus(!isFocus);
        uiToolbarFocusSwitch(!isFocus);
    }

    private void uiToolbarFocusSwitch() {
        Boolean isFocus = SharedPreferenceManager.getIsRecordFocus();
        uiToolbarFocusSwitch(isFocus);
    }

    /**
     * Does nothing until the badge has been created by the first recording start.
     */
    private void uiToolbarFocusSwitch(Boolean isFocus) {
        if (mFocusStateText != null) {
            if (isFocus) {
                UIUtils.show(mFocusStateText);
            } else {
                UIUtils.hide(mFocusStateText);
            }
        }
    }

    private void uiToolbarRecResume() {
        runToolbarTimer();
    }

    /**
     * The main toolbar slides from 0 up to -height while the recording toolbar slides from -height
     * down to 0. uiToolbarRecSwitchReset runs the exact reverse.
     */
    private void uiToolbarRecSwitchOpen() {
        mRecBottomView.runSpringChain(mToolViewList, BBRecBottomView.Direction.OffsetY, 0, -mActionBarHeight);
        mRecBottomView.runSpringChain(mToolRecViewList, BBRecBottomView.Direction.OffsetY, -mActionBarHeight, 0);
    }

    private void uiToolbarRecSwitchReset() {
        mRecBottomView.runSpringChain(mToolViewList, BBRecBottomView.Direction.OffsetY, -mActionBarHeight, 0);
        mRecBottomView.runSpringChain(mToolRecViewList, BBRecBottomView.Direction.OffsetY, 0, -mActionBarHeight);

        setSwipeBackEnable(true);
    }

    private void uiToolbarRecPause() {
        stopToolbarTimer();
    }

    private void uiToolbarRecStop() {
        uiToolbarRecSwitchReset();

        stopToolbarTimer();
    }

    /**
     * Assumes timer events come only after a recording start has created mRecTimerTv.
     */
    private void uiToolbarRecTimer(long duration) {
        mRecTimerTv.setText(DateUtils.getTimeString(duration));
    }

    private ObjectAnimator mTipAlphaAnimator;

    /**
     * Builds a fresh alpha animation on every start or resume, fading the red dot from 1 to 0 over
     * 1000 and restarting endlessly.
     */
    private void runToolbarTimer() {
        mTipAlphaAnimator = AnimatorUtils.createAnimator(mRecTimerIvTip, "alpha", 1, 0, 1000);
        mTipAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mTipAlphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * Cancels the blink and sets the dot fully transparent, so it disappears while paused or
     * stopped instead of freezing part-faded.
     */
    private void stopToolbarTimer() {
        if (mTipAlphaAnimator != null) {
            mTipAlphaAnimator.cancel();
            mTipAlphaAnimator = null;
        }

        if (mRecTimerIvTip != null) {
            mRecTimerIvTip.setAlpha(0);
        }
    }

    @Override
    protected void renderToolbarDay() {
        super.renderToolbarDay();
        mToolbar.setLeftButtonIcon(R.mipmap.nav_return);
        mToolbar.setRightButtonIcon(R.mipmap.nav_more);
        mToolbar.setRightButtonIcon2(R.mipmap.nav_bangdan);

        mToolbarRec.setLeftButtonIcon(R.mipmap.nav_close);
        // Recolors the timer text only if it exists already. A timer created later keeps whatever
        // color its layout gives it.
        if (mRecTimerTv != null) {
            mRecTimerTv.setTextColor(color0);
        }
    }

    @Override
    protected void renderToolbarNight() {
        super.renderToolbarNight();
        mToolbar.setLeftButtonIcon(R.mipmap.nav_return_night);
        mToolbar.setRightButtonIcon(R.mipmap.nav_more_night);
        mToolbar.setRightButtonIcon2(R.mipmap.nav_bangdan_night);

        mToolbarRec.setLeftButtonIcon(R.mipmap.nav_close_night);
        if (mRecTimerTv != null) {
            mRecTimerTv.setTextColor(colorN2);
        }
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }

    @Override
    public void onRecViewClick(View v) {
        // All bar clicks are ignored until showRecBottomView has created the manager.
        if (mRecManager != null) {
            switch (v.getId()) {
                case R.id.layout_publish:
                    forwardPublishPage();
                    break;
                case R.id.layout_audition:
                    LocalRec localRec = mRecManager.getLocalRec();
                    if (localRec != null) {
                        // The preview path is built from the pending recording's creation time,
                        // article id and title, so it points at that recording's temporary file.
                        String fileTempPath = AppManager.getLocalRecFileTempPath(localRec.getCreateTime(), localRec.getArticleId(), localRec.getTitle());
                        Bundle bundle = new Bundle();
                        bundle.putString("rec_path", fileTempPath);

                        DialogViewManager.getInstance().showDialogFragmentRecAudition(this, bundle);
                    }
                    break;
                case R.id.layout_switch:
                case R.id.btn_switch:
                    mRecManager.triggerMusicPlayer();
                    break;
                case R.id.layout_music:
                case R.id.btn_music:
                    mRecManager.triggerMusicUI();
                    break;
                case R.id.layout_music_add:
                case R.id.layout_music_change:
                    DialogViewManager.getInstance().showDialogFragmentMusicSelect(this);
                    break;
                case R.id.layout_record:
                    // Once over the limit, pressing record again leads only to the publish prompt.
                    // Otherwise recording starts only when no login is needed.
                    if (mIsOverLimitTime) {
                        confirmRecLimitTime();
                    } else {
                        //未登录不能录音
                        if (!AppManager.getInstance().needLogin(this)){
                            mRecManager.triggerRecord();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Confirming the limit alert closes it and goes straight to publishing the recording so far.
     */
    private void confirmRecLimitTime() {
        DialogViewManager.getInstance().showAlertOverRecLimit(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                forwardPublishPage();
            }
        });
    }

    /**
     * The album id is stored on the recording as its category before the upload flow starts from
     * the recording page.
     */
    private void forwardPublishPage() {
        LocalRec uploadRec = mRecManager.getLocalRec();
        uploadRec.setArticleCategoryId(mAlbumID);
        RecUploadManager.getInstance().uploadLocalRecWithPage(this, uploadRec, mArticle.getArticleTitle(), PageRecEnum.recPage, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.rec_bottom:
                // Touches on the bar lower than one toolbar height close the music panel.
                // Returning false lets the bar still handle the touch itself.
                if (event.getY() > mActionBarHeight && mRecManager != null) {
                    mRecManager.triggerMusicUIHide();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While the user drags, only the bar position moves; the volume changes when the drag
        // ends.
        if (fromUser) {
            int id = seekBar.getId();
            switch (id) {
                case R.id.seekbar_voice:
                    seekBar.setProgress(progress);
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.seekbar_voice:
                // Applies the final position as the music-stream volume, and FLAG_SHOW_UI also
                // shows the system volume panel.
                SoundManager.getInstance(this).setMediaVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and opens the discard prompt whenever the recorder has left its
                // init state. Otherwise the default back handling runs.
                if (mRecManager != null && !mRecManager.getRecState().equals(RecStateEnum.init)) {
                    alertGiveUpRecordDialog();
                } else {
                    isDown = super.onKeyDown(keyCode, event);
                }
                break;
            // Volume keys are consumed here and change the music stream through upMusicVoice and
            // downMusicVoice, so the volume bar stays in step with the system level.
            case KeyEvent.KEYCODE_VOLUME_UP:
                upMusicVoice();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                downMusicVoice();
                break;
            default:
                isDown = super.onKeyDown(keyCode, event);
                break;
        }
        return isDown;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRecManager != null) {
            // Releases the recorder's resources if recording was ever set up.
            mRecManager.triggerReleaseRecord();
        }

        // The receiver is unregistered only if initView registered it, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (mReceiverRegistered) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onLoadTemple(Boolean isSuccess, String path) {
        // On success the downloaded template is loaded from disk. On failure the path is loaded as
        // the name of a bundled asset.
        if (isSuccess){
            mWebView.loadUrl("file://" + path);
        }else{
            mWebView.loadAssetsHtml(path);
        }
    }
}
