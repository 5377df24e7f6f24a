/*
 * Shows a dialog where the user picks a gift from a paged grid, sets a count and sends it to the
 * recipient passed in under "gift_rec". initData takes the cached gift list and the recipient.
 * disposeView builds the controls, and if no gifts were cached, onShow fetches them once the show
 * animation ends and builds the pages then. The count lives in mGiftNum, kept in step with the
 * edit box by checkGiftNum, the plus and minus buttons and keyboard hide events. Sending checks
 * login and the diamond or gold balance before the network call, while event-bus messages refresh
 * the shown balances.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityChargeExchange;
import com.valbelor.bibi.adapter.GiftGridViewAdapter;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.GiftCfg;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.CommonManager;
import com.valbelor.bibi.manager.gift.GiftManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.InputFilterMinMax;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.KeyBoardUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.SoftKeyBoardListener;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.viewpager.GiftViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物列表页面
 */
public class DialogFragmentGiftList extends BaseAnimationDialogFragment implements BaseAnimationDialogFragment.OnDialogFragmentListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_loading)
    View layoutLoading;
    @BindView(R.id.layout_points)
    LinearLayout layoutPoints;
    @BindView(R.id.btn_reduce)
    ImageView btnReduce;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.btn_present)
    View btnPresent;
    @BindView(R.id.btn_complete)
    View btnComplete;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.btn_charge)
    View btnCharge;


    /**
     * Gift list shared with GiftManager's cache and indexed by mSelectGiftPosition; it is replaced
     * after a successful fetch.
     */
    private List<GiftCfg> mDataList;
    private List<View> mPagerList;
    private LayoutInflater inflater;
    /**
     * Only the page-change listener in setOvalLayout updates this, so with a single page it stays
     * 0.
     */
    private int currIndex = 0; //当前页面
    /**
     * Passed to every GiftGridViewAdapter along with its page index, and used to compute
     * pageCount.
     */
    private int pageSize = 8; //单页显示数量
    private int pageCount;
    /**
     * Starting at -1 guarantees the first setKeyBoardBtn call applies its changes, whichever type
     * it receives.
     */
    private int mKeyboardType = -1; //-1:默认值 | 1：键盘显示 | 2：键盘隐藏

    private GiftManager mGiftManager;

    private ServerRec mServerRec;


    /**
     * Limits for the plus and minus buttons, their icons and the input filter; checkGiftNum
     * applies its own cap of 9999.
     */
    private static int GIFT_MIN_NUM = 1;
    private static int GIFT_MAX_NUM = 1000000000;
    private int mGiftNum = 1;

    /**
     * Tells onHide whether to open the charge screen; every click resets it, and only the charge
     * button sets it true.
     */
    private Boolean isPurchased;

    /**
     * The bundle must hold a ServerRec under "gift_rec", because initData reads it and onPresent
     * sends its ids.
     */
    public static DialogFragmentGiftList getInstance(Bundle bundle){
        DialogFragmentGiftList fragment = new DialogFragmentGiftList();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_gift_list;
    }

    @Override
    public void initData() {
        mGiftManager = GiftManager.getInstance();
        // May be empty on first use, which makes onShow fetch the configuration from the server.
        mDataList = mGiftManager.getGiftCfgList();
        inflater = LayoutInflater.from(getActivity());

        isPurchased = false;
        mServerRec = (ServerRec) getArguments().getSerializable("gift_rec");
    }

    @Override
    protected void disposeView() {
        initView();
        // With no cached gifts the grid is built later by fetchDataFromServer.
        if (ListUtils.size(mDataList) != 0) {
            initGridView(mDataList);
        }
        // Because mKeyboardType is still -1, this always shows the send button, hides the done
        // button and writes the normalised count into the box.
        setKeyBoardBtn(2);

    }

    @Override
    protected void setListener() {
        setOnDialogFragmentListener(this);
        // Keyboard visibility drives which of the done and send buttons is shown.
        SoftKeyBoardListener.setListener(getBaseActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtils.d("DialogFragmentGiftList", "===keyBoardShow--setKeyBoardHeight的高度=== " + height );
                setKeyBoardBtn(1);
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtils.d("DialogFragmentGiftList", "===keyBoardHide--setKeyBoardHeight的高度=== " + height );
                setKeyBoardBtn(2);
            }
        });
    }

    /**
     * 设置数字键盘按钮
     * @param type  1：键盘显示 | 2：键盘隐藏
     */
    private void setKeyBoardBtn(int type){
        if (type == 1){
            // Repeated reports of the same state are ignored, so buttons are not toggled or the
            // text rewritten needlessly.
            if (mKeyboardType != 1){
                UIUtils.show(btnComplete);
                UIUtils.hide(btnPresent);
            }
        }else{
            if (mKeyboardType != 2){
                UIUtils.hide(btnComplete);
                UIUtils.show(btnPresent);
                // Closing the keyboard is the point where a typed count is normalised and written
                // back.
                updateEditText();
            }
        }
        mKeyboardType = type;
    }

    private void updateEditText() {
        checkGiftNum();
        editNumber.setText(""+ mGiftNum);
        // Clearing focus keeps the edit box from staying active after the keyboard hides.
        editNumber.clearFocus();
    }

    /**
     * Position reported by the grid adapters' click callback; 0 selects the first gift until the
     * user taps another.
     */
    private int mSelectGiftPosition = 0;

    private void initView() {
        UIUtils.show(btnCharge);

        // Restricts typed input to the range 1 to GIFT_MAX_NUM as enforced by InputFilterMinMax.
        editNumber.setFilters(new InputFilter[]{new InputFilterMinMax(GIFT_MIN_NUM, GIFT_MAX_NUM)});
        editNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                checkGiftNum();
            }
        });

        editNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Enter closes the keyboard, which fires keyBoardHide and so normalises the count.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyBoardUtils.closeKeybord(editNumber, getBaseActivity());
                    handled = true;
                }
                return handled;
            }
        });

        // Pans the dialog rather than resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        updateNumberUI();
        updateGold();
        updateDiamond();
    }

    @OnClick({R.id.btn_reduce, R.id.btn_add, R.id.btn_present, R.id.btn_complete, R.id.btn_charge})
    public void onViewClick(View v) {
        // Reset before every button so a stale charge request cannot open the charge screen after
        // another action closes the dialog.
        isPurchased = false;

        switch (v.getId()) {
            case R.id.btn_reduce:
                onReduce();
                break;
            case R.id.btn_add:
                onAdd();
                break;
            case R.id.btn_present:
                onPresent();
                break;
            case R.id.btn_complete:
                KeyBoardUtils.closeKeybord(editNumber, getBaseActivity());
                break;
            case R.id.btn_charge:
                // Charging only proceeds when no login is needed; the exchange screen opens in
                // onHide after the close animation ends.
                if(!AppManager.getInstance().needLogin(getBaseActivity())){
                    isPurchased = true;
                    closeAnimation();
                }
                break;
        }
    }

    private void checkGiftNum() {
        String mNumber = editNumber.getText().toString();

        // Empty text counts as a single gift.
        if (StringUtils.isEmpty(mNumber)) {
            mNumber = "1";
        }

        // Any larger number is capped, so a typed "25000" gives mGiftNum 9999.
        mGiftNum = Math.min(9999, Integer.valueOf(mNumber));
    }


    /**
     * 赠送礼物
     */
    private void onPresent(){
        //设置数量
        checkGiftNum();
        // Writes the capped value back so the box shows the count that will actually be sent.
        editNumber.setText(""+ mGiftNum);

        if (AppManager.getInstance().needLogin(getBaseActivity())){
            return;
        }

        // Guards against a selection index that lies beyond a list that has been replaced or is
        // empty.
        if (mSelectGiftPosition >= ListUtils.size(mDataList)) {
            return;
        }
        GiftCfg giftData = mDataList.get(mSelectGiftPosition);
        // Total price in the gift's own currency, for example a value of 10 sent 5 times costs 50.
        int cost = giftData.getGiftConfigVal() * mGiftNum;

        // The gift type is the config id divided by 100000 and truncated, so id 3100005 gives 31.
        int giftType = (int) (Integer.valueOf(giftData.getGiftConfigId()) / 100000.0);

        // Type 31 is charged in diamonds and every other type in gold; a failed balance check
        // stops the send.
        if (giftType == 31){//钻石支付
            int hasDiamond = DataManager.getInstance().userInfoModel.getUserDiamond();
            if (!CommonManager.checkDiamond(hasDiamond, cost)){
                return;
            }
        }else {
            int hasGold = DataManager.getInstance().userInfoModel.getUserGold();
            if (!CommonManager.checkGold(hasGold, cost)){
                return;
            }
        }

        SimpleCallback callback = SimpleCallback.build(getBaseActivity(),
                new LoadCallback.OnCallbackListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(Map<String, String> ret) {
                        String giftRankListStr = ret.get("gift_rank_list");
                        EventUtils.post(new EventType(EventEnum.EventPresentSuccess, giftRankListStr));
                        closeAnimation();
                    }
                });

        // The request carries the recipient's user id and record id from mServerRec together with
        // the chosen gift and count.
        BBNetworking.requestGiftSendWithUserId(mServerRec.getRecUid(), giftData.getGiftConfigId(), mServerRec.getRecId(), mGiftNum, callback);
    }

    /**
     * 减少数量
     */
    private void onReduce() {
        // Stops at GIFT_MIN_NUM, so the count never drops below one.
        if (mGiftNum > GIFT_MIN_NUM) {
            mGiftNum = mGiftNum - 1;
            updateNumberUI();
        }
    }


    /**
     * 增加数量
     */
    private void onAdd() {
        if (mGiftNum < GIFT_MAX_NUM) {
            mGiftNum = mGiftNum + 1;
            updateNumberUI();
        }
    }

    private void updateNumberUI() {
        // Icons switch to their disabled look at either bound, although the buttons still accept
        // clicks.
        if (mGiftNum <= GIFT_MIN_NUM) {
            btnReduce.setImageResource(R.mipmap.btn_subtract_sel_2x); //减少(不可触摸)
        } else {
            btnReduce.setImageResource(R.mipmap.btn_subtract_high_2x); //减少
        }

        if (mGiftNum >= GIFT_MAX_NUM) {
            btnAdd.setImageResource(R.mipmap.btn_add_sel_2x); //增加(不可触摸)
        } else {
            btnAdd.setImageResource(R.mipmap.btn_add_high_2x); //增加
        }
        // Setting the text fires the TextWatcher, which recomputes mGiftNum; the cursor is then
        // moved to the end.
        editNumber.setText(""+ mGiftNum);
        editNumber.setSelection(editNumber.length());
    }

    @Override
    public void onShow(BaseAnimationDialogFragment dialog, Boolean isDoneAnimation) {
        // Fetching waits for the show animation to finish and happens only when nothing was
        // cached.
        if (isDoneAnimation) {
            if (ListUtils.size(mDataList) == 0) {
                fetchDataFromServer();
            }
        }
    }

    @Override
    public void onHide(BaseAnimationDialogFragment dialog, Boolean isDoneAnimation) {
        if(isDoneAnimation){
            // Starting the charge screen only after the hide animation keeps the two transitions
            // from overlapping.
            if(isPurchased){
                mActivity.startActivity(ActivityChargeExchange.class);
            }
        }
    }


    /**
     * 下载数据
     */
    private void fetchDataFromServer() {
        UIUtils.show(layoutLoading);
        final SimpleCallback callback = SimpleCallback.build(getActivity(),
                new LoadCallback.OnCallbackListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On failure the loading view stays visible and no retry is made here.
                        UIUtils.show(layoutLoading);
                    }

                    @Override
                    public void onSuccess(Map<String, String> ret) {
                        UIUtils.hide(layoutLoading);

                        String giftConfig = ret.get("gift_config");
                        // An empty "gift_config" leaves the loading view hidden and builds no
                        // pages.
                        if (!StringUtils.isEmpty(giftConfig)){
                            List<GiftCfg> giftCfgList = JackJsonUtil.fromJson2List(giftConfig, GiftCfg.class);
                            // Caches the parsed list so later dialogs can skip the fetch.
                            mGiftManager.setGiftCfgList(giftCfgList);
                            mDataList = giftCfgList;
                            initGridView(giftCfgList);
                        }
                    }
                });

        BBNetworking.requestGiftConfigSuccess(callback);
    }

    private void initGridView(List<GiftCfg> giftCfgList) {
        // The page count rounds up, so 17 gifts at 8 per page give 3 pages and the last page holds
        // 1.
        UIUtils.hide(layoutLoading);
        //总的页数
        pageCount = (int) Math.ceil(giftCfgList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            final int page = i;

            GridView gv =  (GridView) View.inflate(getActivity(), R.layout.item_gift_gridview, null);
            // Each adapter receives the whole list and works out its own slice from the page index
            // and page size.
            GiftGridViewAdapter mGridViewAdapter = new GiftGridViewAdapter(gv, getActivity(), giftCfgList, page, pageSize);
            mGridViewAdapter.setOnItemClickListener(new GiftGridViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Records the reported position, then clears any selection shown on the other
                    // pages.
                    mSelectGiftPosition = position;
                    updateOtherSelect();
                }
            });

            gv.setAdapter(mGridViewAdapter);
            mPagerList.add(gv);
        }

        GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(mPagerList);
        viewpager.setAdapter(viewPagerAdapter);
        //底部小圆点
        setOvalLayout();
    }

    /**
     * 更新其他分页的勾选
     */
    private void updateOtherSelect(){
        // With one page there is nothing else to clear, and currIndex marks the page the tap came
        // from.
        if (pageCount > 1){
            for (int i=0; i<pageCount; i++){
                if (i != currIndex){
                    GridView subView = (GridView)mPagerList.get(i);
                    Adapter mAdapter = subView.getAdapter();
                    if (mAdapter != null && mAdapter instanceof GiftGridViewAdapter){
                        GiftGridViewAdapter mGiftAdapter =  (GiftGridViewAdapter)mAdapter;
                        mGiftAdapter.setUnSelectView();
                    }
                }
            }
        }
    }

    /**
     * 添加底部的小圆点
     */
    public void setOvalLayout() {
        // Dots and the page listener are added only for several pages, so the dot indexes always
        // match the pages.
        if (pageCount > 1){
            for (int i = 0; i < pageCount; i++) {
                layoutPoints.addView(inflater.inflate(R.layout.view_gift_dot, null));
            }
            //设置第一个小圆点为选中状态
            layoutPoints.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.gift_dot_selected);
            //设置viewpager监听事件
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // Greys out the dot of the previous page, highlights the dot of the new page,
                    // then records the new index for updateOtherSelect.
                    layoutPoints.getChildAt(currIndex).findViewById(R.id.v_dot)
                            .setBackgroundResource(R.drawable.gift_dot_normal);
                    layoutPoints.getChildAt(arg0).findViewById(R.id.v_dot)
                            .setBackgroundResource(R.drawable.gift_dot_selected);
                    currIndex = arg0;
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType mEventType) {
        // The base class handles the event first, and this method then refreshes only the balances
        // the event affects.
        super.onEvent(mEventType);
        switch (mEventType.getType()) {
            case EventLoginSuccess:
            case EventLogoutSuccess:
                updateGold();
                updateDiamond();
                break;
            case EventUpdateGold:
                updateGold();
                break;
            case EventUpdateDiamond:
                updateDiamond();
                break;
        }
    }

    /**
     * 更新金币信息
     */
    private void updateGold(){
        int goldNum = DataManager.getInstance().userInfoModel.getUserGold();
        tvGold.setText(""+goldNum);
    }

    /**
     * 更新钻石信息
     */
    private void updateDiamond(){
        int diamondNum = DataManager.getInstance().userInfoModel.getUserDiamond();
        tvDiamond.setText(""+diamondNum);
    }

    @Override
    protected boolean isSupportedClickClose() {
        // Allows the base dialog to close when clicked outside the content.
        return true;
    }
}
