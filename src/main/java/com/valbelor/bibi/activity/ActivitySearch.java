/*
 * Search screen that switches among three states: an empty screen, a tag cloud of past searches
 * loaded from HistorySearchDao, and a pager of four result fragments. A query starts from the
 * Enter key, a tap on a history tag, or a tab change. Each path ends in requestSearchWithTitle,
 * which posts an EventSearchWithData event carrying the selected SearchEnum and the text, and the
 * fragments are never called directly. When EventSearchSuccess arrives, the history is reloaded
 * from storage. initView relies on the fragment list and history that initData creates.
 */
package com.valbelor.bibi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.FlowTagAdapter;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.entity.HistorySearch;
import com.valbelor.bibi.entity.Search;
import com.valbelor.bibi.enums.SearchEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.flowtag.FlowTagLayout;
import com.valbelor.bibi.flowtag.OnTagClickListener;
import com.valbelor.bibi.fragment.FragmentSearchAlbum;
import com.valbelor.bibi.fragment.FragmentSearchArticle;
import com.valbelor.bibi.fragment.FragmentSearchRec;
import com.valbelor.bibi.fragment.FragmentSearchUser;
import com.valbelor.bibi.manager.CommonManager;
import com.valbelor.bibi.realm.HistorySearchDao;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.KeyBoardUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.BBSearchEditText;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitySearch extends BaseActivity implements
        BBBigTitleView.OnTitleViewClickListener, View.OnKeyListener, BBSearchEditText.OnEditTextCleanListener,
        ViewPager.OnPageChangeListener, OnTagClickListener {

    @BindColor(R.color.colorN2) int colorN2;
    @BindColor(R.color.colorZS) int colorZS;
    @BindColor(R.color.color0) int color0;

    @BindString(R.string.tip_search_all) String hintSearch;
    @BindString(R.string.head_search_history) String searchHistory;
    @BindString(R.string.head_search_for) String searchFor;

    @BindView(R.id.layout_history) View layout_history;
    @BindView(R.id.layout_search) View layout_search;
    @BindView(R.id.history_big_title) BBBigTitleView history_big_title;
    @BindView(R.id.search_big_title) BBBigTitleView search_big_title;

    @BindView(R.id.flow_tag) FlowTagLayout flow_tag;
    @BindView(R.id.tabLayout) MagicIndicator mTabLayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    // 定义界面：空历史界面，历史界面，搜索界面
    enum SearchUIState{historyEmpty, history, search}
    // Fragment集合
    private List<Fragment> mFragmentList;
    private HistorySearchDao mHistorySearchDAO;
    // 历史数据
    private List<HistorySearch> mHistoryList;
    // 历史adapter
    private FlowTagAdapter<HistorySearch> mHistoryAdapter;

    private BBSearchEditText mSearchEditText;
    /**
     * Selected result category. It starts as article and is replaced from the pager position on
     * every tab change, so an Enter search uses the last tab chosen.
     */
    private SearchEnum mSelectSearchEnum;
    /**
     * Current screen state, set only through the render methods before switchHistorySearchUI
     * applies it.
     */
    private SearchUIState mSearchUIState;

    @Override
    protected boolean isSwipeBackLayout() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        mFragmentList = new ArrayList<>();
        mSelectSearchEnum = SearchEnum.article;
        mHistorySearchDAO = new HistorySearchDao();
        // findByParams(null) loads the stored history that drives both the first render and the
        // tag adapter.
        mHistoryList = mHistorySearchDAO.findByParams(null);
    }

    @Override
    protected void initView() {
        // initSearchView must run before initTabLayout, because it adds the four fragments that
        // the pager adapter is built from.
        initToolbarView();
        initSearchView();
        initTabLayout();
        initHistorySearchView();
        // 初始化UI
        renderHistoryUI();
    }

    private void initToolbarView() {
        mToolbar.getRightText().setTextColor(color0);
    }

    private void initSearchView() {
        mSearchEditText = mToolbar.getSearchView();
        mSearchEditText.setHint(hintSearch);
        // 键盘监听
        mSearchEditText.setOnKeyListener(this);
        mSearchEditText.setOnEditTextCleanListener(this);
        // 初始化
        Fragment fragmentArticle = FragmentSearchArticle.getInstance();
        Fragment fragmentAlbum = FragmentSearchAlbum.getInstance();
        Fragment fragmentUser = FragmentSearchUser.getInstance();
        Fragment fragmentRecord = FragmentSearchRec.getInstance();
        // 添加带集合
        mFragmentList.add(fragmentArticle);
        mFragmentList.add(fragmentAlbum);
        mFragmentList.add(fragmentUser);
        mFragmentList.add(fragmentRecord);
    }

    private void initHistorySearchView() {
        // 历史标题
        BBBigTitleView.Builder builderHistory = new BBBigTitleView.Builder().build();
        // The delete button reports historyDel to this activity's onTitleClick, which asks for
        // confirmation before clearing history.
        builderHistory.setTitle(searchHistory).setBtnResAndNum(R.mipmap.btn_search_delete, BBBigTitleView.TitleEventEnum.historyDel ,this);
        history_big_title.notifyChanged(builderHistory);

        // 搜索标题
        BBBigTitleView.Builder builderSearch = new BBBigTitleView.Builder().build();
        builderSearch.setTitle(searchFor).setSmallTitle(R.string.tip_search_for);
        search_big_title.notifyChanged(builderSearch);

        //历史adapter
        mHistoryAdapter =new FlowTagAdapter<HistorySearch>(this) {
            @Override public int getLayoutId() {
                return R.layout.flow_tag_item_search;
            }
            @Override public void setData(ViewHolder viewHolder, HistorySearch data, int position) {
                viewHolder.tvTag.setText(data.getTitle());
            }
        };
        flow_tag.setAdapter(mHistoryAdapter);
        flow_tag.setOnTagClickListener(this);
        // onlyAddAll fills the adapter with the list loaded in initData; later reloads use
        // clearAndAddAll instead.
        mHistoryAdapter.onlyAddAll(mHistoryList);
    }

    /**
     * 初始化顶部tabLayout viewpager
     */
    private void initTabLayout() {
        // Four tab titles, in the same order as mFragmentList.
        String[] titleArr ={"故事", "专辑", "用户", "声音"};
        // 初始化
        TabListFragmentAdapter fragmentAdapter = new TabListFragmentAdapter(
                getSupportFragmentManager(),mFragmentList, new String[2]);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CommonManager.setUpTabLayoutStyleNew(mTabLayout,commonNavigator,titleArr,mViewPager,2);
    }

    // ViewPager－开始搜索
    private void beginSearchDataWithPager(int position){
        mSelectSearchEnum = SearchEnum.valueOf(position);
        String searchStr = mSearchEditText.getText().toString().trim();
        requestSearchWithTitle(searchStr);
    }

    // 键盘回车搜索
    private void beginSearchDataWithEnter(){
        String searchStr = mSearchEditText.getText().toString().trim();
        requestSearchWithTitle(searchStr);
    }

    /**
     * An empty string sends nothing. The Enter and tab paths trim their text first, while the
     * history tap passes the stored title as it is.
     */
    private void requestSearchWithTitle(String searchStr) {
        if(!StringUtils.isEmpty(searchStr)){
            Search searchData = new Search(mSelectSearchEnum, searchStr);
            EventUtils.post(new EventType(EventEnum.EventSearchWithData,searchData));
        }
    }

    // 初始化历史UI状态--有历史记录，显示历史搜索
    private void initHistoryState() {
        // With no stored entries the empty state is chosen, which hides the history panel as well
        // as the results.
        if(ListUtils.size(mHistoryList)==0){
            mSearchUIState = SearchUIState.historyEmpty;
            return;
        }
        mSearchUIState = SearchUIState.history;
    }

    private void switchHistorySearchUI(){
        switch (mSearchUIState){
            case historyEmpty:
                // 清空历史
                UIUtils.hidden(layout_history);
                UIUtils.hidden(layout_search);
                break;
            case history:
                // 显示历史搜索
                UIUtils.show(layout_history);
                UIUtils.hidden(layout_search);
                break;
            case search:
                // 显示数据
                UIUtils.hidden(layout_history);
                UIUtils.show(layout_search);
                break;
        }
    }

    private void renderSearchUI(){
        mSearchUIState = SearchUIState.search;
        switchHistorySearchUI();
    }

    private void renderHistoryEmptyUI(){
        mSearchUIState = SearchUIState.historyEmpty;
        switchHistorySearchUI();
    }

    /**
     * Unlike the other two render methods, this one picks the state from mHistoryList, so history
     * appears only when entries exist.
     */
    private void renderHistoryUI(){
        initHistoryState();
        switchHistorySearchUI();
    }

    /**
     * 监听右侧点击
     */
    @Override
    protected void onRightTvClick(View v) {
        // 关闭键盘
        KeyBoardUtils.closeKeybord(mSearchEditText,this);
        // The right toolbar text works as a cancel: the keyboard is closed and then the screen
        // finishes.
        finish();
    }

    // 监听键盘回车事件
    // 1、搜索标题
    // 2、显示界面
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter triggers a search, so its key-down cannot start a second one.
        // Returning true consumes the event, while every other key returns false and stays with
        // the field.
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            // 隐藏键盘的处理
            KeyBoardUtils.closeKeybord(mSearchEditText, this);
            // 配置UI
            renderSearchUI();
            beginSearchDataWithEnter();
            return true;
        }
        return false;
    }

    /**
     * 监听历史点击
     * 清除所有历史数据
     */
    @Override
    public void onTitleClick(View v, BBBigTitleView.TitleEventEnum titleEventEnum) {
        // Any title click opens the confirmation, whatever TitleEventEnum is passed.
        confirmCleanHistorySearch();
    }

    private void confirmCleanHistorySearch() {
        DialogViewManager.getInstance().alertWithCleanHistory()
                .setListener(new DialogUIListener() {
                    @Override
                    public Boolean onPositive() {
                        // On confirm, every HistorySearch row is deleted from storage. The
                        // in-memory list and the adapter are then reset to empty before the screen
                        // switches to the empty state.
                        mHistorySearchDAO.deleteAll(HistorySearch.class);
                        mHistoryList = new ArrayList<>();
                        mHistoryAdapter.clearAndAddAll(mHistoryList);
                        // 渲染UI
                        renderHistoryEmptyUI();
                        return true;
                    }
                    @Override public Boolean onNegative() {
                        return true;
                    }
                });
    }

    /**
     * Clearing the text with the field's clean button returns to the history or empty state,
     * depending on whether stored entries exist.
     */
    @Override
    public void onCleanClick(View view) {
        // 浏览已经搜索的UI
        renderHistoryUI();
    }

    /**
     * 监听切换tab
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    @Override public void onPageSelected(int position) {
        LogUtils.d("babi","onPageSelected 2 --"+position);
        // Every tab selection starts a new search for the current text in that tab's category.
        beginSearchDataWithPager(position);
    }
    @Override public void onPageScrollStateChanged(int state) { }

    /**
     * 历史搜索点击
     * 1、搜索历史标题
     * 2、改变UI状态
     */
    @Override
    public void onItemClick(FlowTagLayout parent, View view, int position) {
        // The history title is searched first under the current mSelectSearchEnum, then copied
        // into the box with the cursor at its end; for example, a five-character title gives
        // selection 5.
        HistorySearch historyData = (HistorySearch) parent.getAdapter().getItem(position);
        String searchTitle = historyData.getTitle();
        requestSearchWithTitle(searchTitle);
        // 重新设置历史数据
        mSearchEditText.setText(searchTitle);
        mSearchEditText.setSelection(searchTitle.length());
        // 初始化界面
        renderSearchUI();
        // 关闭键盘
        KeyBoardUtils.closeKeybord(mSearchEditText, this);
    }

    /**
     *  EventBus触发
     *  EventSearchSuccess ：获取搜索结果成功，更新搜索数据
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(EventType eventType) {
        // Only EventSearchSuccess is handled. The history is re-read in full from storage and
        // replaces the adapter contents instead of being appended to.
        switch (eventType.getType()) {
            case EventSearchSuccess:
                // 重新获取数据，然后更新历史数据
                mHistoryList = mHistorySearchDAO.findByParams(null);
                mHistoryAdapter.clearAndAddAll(mHistoryList);
                break;
        }
    }
}
