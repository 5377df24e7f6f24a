/*
 * Lets the user title a recording, write a mood note of up to 140 weighted units, pick a category
 * and a privacy option, then either publish it or save it as a draft. initData reads the recording
 * and the source page from the intent extras. The source page decides whether the draft button
 * shows, whether back and the left title action open a confirm dialog, and whether swipe-back is
 * allowed. Publishing hands a Publish object to RecUploadManager, but the page closes only when
 * onEventBus receives the publish success event; a draft save likewise waits for
 * EventLocalRecAddSuccess. The publish, cancel and draft exits each finish the page and post their
 * own event.
 */
package com.valbelor.bibi.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.Publish;
import com.valbelor.bibi.enums.PageRecEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.manager.rec.LocalRecManager;
import com.valbelor.bibi.manager.rec.RecUploadManager;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.KeyBoardUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.BBSelectControll;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import io.realm.RealmAsyncTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the select-control callback so the category and privacy controls report which option
 * they hold.
 */
public class ActivityPublish extends BaseActivity implements BBSelectControll.OnSelectViewClickListener {

    @BindString(R.string.tip_rec_named)
    String tipName;
    @BindString(R.string.tip_rec_draft)
    String tipDraft;
    private LocalRec mLocalRec;
    private String mRecTitle;
    private PageRecEnum mPageFrom;
    @BindView(R.id.edit_title)
    BBClearEditText edit_title;
    @BindView(R.id.edit_mood)
    EditText edit_mood;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.select_cate)
    BBSelectControll select_cate;
    @BindView(R.id.select_private)
    BBSelectControll select_private;
    @BindView(R.id.tv_draft)
    View tv_draft;
    private ObjectAnimator mShadeAnimator;
    /**
     * -1 means no category has been chosen yet; checkPublish refuses to publish until
     * onSelectViewClick sets it.
     */
    private int mSelectCateIndex;
    /**
     * Starts at 0 to match the select_private.setSelected(0) call in initPublishView.
     */
    private int mSelectPrivateIndex;
    /**
     * Pending Realm write from the last draft save, cancelled in onDestroy if it is still running.
     */
    private RealmAsyncTask mSaveLocalRecTask;
    /**
     * Holds the task carried by the publish success event, when that event's data is a
     * RealmAsyncTask.
     */
    private RealmAsyncTask mUploadTask;
    private RealmHelper mRealmHelper;
    /**
     * True when the page was opened from the recording page; it is set once in initData and read
     * by every branch that differs by source.
     */
    private boolean mIsFromRecPage;
    /**
     * Limit for the mood note in the weighted units of calculateLength, and also the starting
     * value of the remaining-count label.
     */
    private static final int MAX_COUNT = 140;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData() {
        mRealmHelper = new RealmHelper(this);
        // The extras must be present and must contain publish_from, because mPageFrom is
        // dereferenced a few lines below.
        Bundle bundle = getIntent().getExtras();
        // 首页录音 - data
        mRecTitle = bundle.getString("publish_title", "");
        // 草稿录音 - data
        mLocalRec = (LocalRec) bundle.getSerializable("publish_rec");
        // 发布页，在录音页面是首页，草稿页面的，结果会跳到不同的页面
        mPageFrom = (PageRecEnum) bundle.getSerializable("publish_from");
        mSelectCateIndex = -1;
        mSelectPrivateIndex = 0;
        mIsFromRecPage = mPageFrom.equals(PageRecEnum.recPage);
    }


    @Override
    protected void disposeView() {
        initEditMood();
        initPublishView();
    }

    private void initEditMood() {
        edit_mood.addTextChangedListener(mTextWatcher);
        // Places the cursor after any existing text before the count label is first filled.
        edit_mood.setSelection(edit_mood.length());
        setLeftCount();
    }

    private void initPublishView() {
        select_private.setSelected(0);
        String defaultTitle;
        if (mIsFromRecPage) {
            // 首页录音 - 传递过来的data无LocalRec对象
            UIUtils.show(tv_draft);
            defaultTitle = mRecTitle;
        } else {
            // 草稿录音 - 需要读取LocalRec数据.
            UIUtils.hide(tv_draft);
            defaultTitle = mLocalRec.getTitle();
        }
        // A default title is written only when it is non-empty, and the field's own focus-change
        // handler is then run with hasFocus true so its focused-state handling applies to the
        // prefilled text.
        if (!StringUtils.isEmpty(defaultTitle)) {
            edit_title.setText(defaultTitle);
            edit_title.onFocusChange(edit_title, true);
        }
        // The cursor moves to the end whether or not a title was set.
        edit_title.setSelection(edit_title.length());
    }


    @Override
    protected void setListener() {
        select_cate.setOnSelectViewClickListener(this);
        select_private.setOnSelectViewClickListener(this);
    }


    @Override
    protected void onLeftTvClick(View view) {
        // From the recording page the left title action asks for confirmation before leaving
        // instead of closing directly.
        if (mIsFromRecPage) {
            alertPublishCancelDialog();
        } else {
            super.onLeftTvClick(view);
        }
    }


    @Override
    protected void onRightButtonClick(View view) {
        onPublishRec();
    }

    /**
     * 数据校验
     */
    private Boolean checkPublish() {
        // The checks run in order and stop at the first failure, so at most one message shows:
        // login first, then the recording must be present, the title non-empty (with a shake), a
        // category chosen, and the mood within MAX_COUNT as measured by
        // StringUtils.calculateLength.
        Boolean isAllow = true;
        if (AppManager.getInstance().needLogin(this)) {
            isAllow = false;
        } else if (mLocalRec == null) {
            isAllow = false;
            ToastUtils.showShortToast("录音数据出错");
        } else if (StringUtils.isEmpty(edit_title.getText().toString())) {
            // 标题为空，抖动
            isAllow = false;
            setShakeAnimation();
            ToastUtils.showShortToast(tipName);
        } else if (mSelectCateIndex == -1) {
            isAllow = false;
            ToastUtils.showShortToast("请选择发布类型");
        } else if (StringUtils.calculateLength(edit_mood.getText().toString()) > MAX_COUNT) {
            isAllow = false;
            ToastUtils.showShortToast("心情字数超过140字~");
        }
        return isAllow;
    }

    private void setShakeAnimation() {
        // The shake animator is built once and reused on every failed title check.
        if (mShadeAnimator == null) {
            mShadeAnimator = AnimatorUtils.createShakeAnimator(edit_title, UIUtils.dip2px(5));
        }
        mShadeAnimator.start();
    }

    /**
     * 上传录音到服务器
     */
    private void onPublishRec() {
        if (checkPublish()) {
            KeyBoardUtils.closeKeybord(edit_title, this);
            // 获取各种ID: 文章分类ID
            String recName = edit_title.getText().toString();
            String recMood = edit_mood.getText().toString();
            // The category index maps to server ids in steps of ten: index 0 gives (0+1)*10+100 =
            // 110, and index 2 gives 130.
            int articleCategoryId = (mSelectCateIndex + 1) * 10 + 100;
            int cateView = mSelectPrivateIndex;
            String recFilePath;
            // Audio from the recording page is looked up under the temporary path and draft audio
            // under the saved local path. Both paths are keyed by the original recording's
            // creation time, article id and stored title, not by the edited title.
            if (mIsFromRecPage) {
                recFilePath = AppManager.getLocalRecFileTempPath(mLocalRec.getCreateTime(), mLocalRec.getArticleId(), mLocalRec.getTitle());
            } else {
                recFilePath = AppManager.getLocalRecFilePath(mLocalRec.getCreateTime(), mLocalRec.getArticleId(), mLocalRec.getTitle());
            }
            Publish publish = new Publish();
            publish.setRecTitle(recName);
            publish.setRecMood(recMood);
            publish.setRecCate(articleCategoryId);
            publish.setRecPrivate(cateView);
            publish.setRecFilePath(recFilePath);
            publish.setLocalRec(mLocalRec);
            // The page stays open after this call; it closes only when EventLocalRecPublishSuccess
            // arrives in onEventBus.
            RecUploadManager.getInstance().uploadActionWithLocalRecObj(this, publish);
            UMManager.umMobClickAgentEvent(this, "article_recorder_publish_click", recName);
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventLocalRecPublishSuccess:
                Object data = eventType.getData();
                // The success event may carry a RealmAsyncTask, which is kept so onDestroy can
                // inspect it.
                if (data != null && data instanceof RealmAsyncTask) {
                    mUploadTask = (RealmAsyncTask) data;
                }
                // The page finishes first, and then listeners are told that the publish page has
                // closed.
                closePublishPage();
                EventUtils.post(new EventType(EventEnum.EventLocalRecPublishPageClose));
                break;
            // Any EventLocalRecAddSuccess received while this page is alive is treated as the
            // draft save finishing.
            case EventLocalRecAddSuccess:
                saveLocalRecToDraftSuccess();
                break;
        }
    }


    /**
     * 警告 - 返回键
     */
    private void alertPublishCancelDialog() {
        // The positive button confirms cancelling the publish, while the negative button saves a
        // draft instead; both handlers return true.
        DialogViewManager.getInstance().alertWithPublishCancel().setListener(new DialogUIListener() {
            @Override
            public Boolean onPositive() {
                sureLocalRecPublishCancel();
                return true;
            }

            @Override
            public Boolean onNegative() {
                onSaveLocalRecToDraft();
                return true;
            }
        });
    }

    @OnClick(R.id.tv_draft)
    public void onViewClick(View view) {
        onSaveLocalRecToDraft();
    }

    /**
     * 存录音到草稿中
     */
    private void onSaveLocalRecToDraft() {
        String recName = edit_title.getText().toString();
        // An empty title blocks the save with the same shake and toast that publishing uses.
        if (StringUtils.isEmpty(recName)) {
            setShakeAnimation();
            ToastUtils.showShortToast(tipName);
        } else {
            // Builds a fresh LocalRec that copies id, duration, creation time and category from
            // mLocalRec and takes only the title from the field, so mLocalRec must be non-null
            // here.
            LocalRec localRec = new LocalRec();
            localRec.setArticleId(mLocalRec.getArticleId());
            localRec.setTitle(recName);
            localRec.setTimeLen(mLocalRec.getTimeLen());
            localRec.setCreateTime(mLocalRec.getCreateTime());
            localRec.setArticleCategoryId(mLocalRec.getArticleCategoryId());
            // The returned task is kept so onDestroy can cancel a save that has not finished.
            mSaveLocalRecTask = LocalRecManager.addLocalRec(mRealmHelper, localRec);
            UMManager.umMobClickAgentEvent(this, "article_recorder_localSave_click", recName);
        }
    }

    /**
     * 取消发布
     */
    private void sureLocalRecPublishCancel() {
        String recName = edit_title.getText().toString();
        UMManager.umMobClickAgentEvent(this, "article_recorder_publish_cancel_click", recName);
        // The page closes before the cancel event is posted.
        closePublishPage();
        EventUtils.post(new EventType(EventEnum.EventLocalRecPublishCancel));
    }

    /**
     * 存草稿成功
     */
    private void saveLocalRecToDraftSuccess() {
        ToastUtils.showShortToast(tipDraft);
        closePublishPage();
        EventUtils.post(new EventType(EventEnum.EventLocalRecPublishDraft));
    }


    /**
     * 关闭发布页
     */
    private void closePublishPage() {
        // 关闭输入
        KeyBoardUtils.closeKeybord(edit_title, this);
        // 关闭页面
        finish();
    }


    @Override
    public void onSelectViewClick(View view, int selectedIndex) {
        // Each click stores its index in the field for its control, told apart by view id; clicks
        // from any other view are ignored.
        switch (view.getId()) {
            case R.id.select_cate:
                mSelectCateIndex = selectedIndex;
                break;
            case R.id.select_private:
                mSelectPrivateIndex = selectedIndex;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploadTask != null && !mUploadTask.isCancelled()) {
            mUploadTask.isCancelled();
            mUploadTask = null;
        }
        // Cancels a draft write that is still pending when the page goes away.
        if (mSaveLocalRecTask != null && !mSaveLocalRecTask.isCancelled()) {
            mSaveLocalRecTask.cancel();
            mSaveLocalRecTask = null;
        }
        // Closes the Realm helper opened in initData, after the pending tasks have been handled.
        if (mRealmHelper != null) {
            mRealmHelper.close();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // From the recording page the back key is consumed and opens the cancel dialog; in
                // every other case the default key handling runs.
                if (mIsFromRecPage) {
                    handle = true;
                    alertPublishCancelDialog();
                } else {
                    handle = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }
        return handle;
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean isSwipeBackLayout() {
        // Swipe-back is off for the recording-page case, so leaving from there goes through the
        // dialog; pages opened from drafts can swipe back.
        return mIsFromRecPage ? false : true;
    }

    /**
     * Enforces MAX_COUNT on the mood text as it is typed and refreshes the remaining-count label
     * after every change.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edit_mood.getSelectionStart();
            editEnd = edit_mood.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            edit_mood.removeTextChangedListener(mTextWatcher);

            // Deletes the character just before the cursor, one at a time, until the weighted
            // length fits. The cursor moves back with each deletion, so the excess is cut at the
            // point where the text was entered rather than at the end.
            while (calculateLength(s.toString()) > MAX_COUNT) { //当输入字符个数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Puts the cursor where the trimming stopped.
            edit_mood.setSelection(editStart);
            // 恢复监听器
            edit_mood.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }
    };

    private void setLeftCount() {
        // Shows the units left; for example, 10 Chinese characters use 10 units and leave 130.
        tv_count.setText(String.valueOf((MAX_COUNT - getInputCount())));
    }

    private long getInputCount() {
        return calculateLength(edit_mood.getText().toString());
    }

    /**
     * Characters with codes 1 to 126 count as half a unit and all others count as one, and the
     * total is then rounded half up. For example, "abc" is 1.5 and becomes 2, and "你好a" is 2.5 and
     * becomes 3.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int code = c.charAt(i);
            if (code > 0 && code < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
