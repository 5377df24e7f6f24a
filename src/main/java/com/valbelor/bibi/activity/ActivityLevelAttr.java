/*
 * Shows a child's growth data as three list headers above a recommended-album list: a title with
 * the experience still needed, a scrollable level track with a progress bar, and a radar chart of
 * five scores. initData reads the level, experience and score values from DataManager and
 * LevelManager into fields. onPreRecyclerView then adds the headers in that order, and each
 * header's view is built from those fields. The list items come from postRequest and are cached
 * under getDataKey.
 */
package com.valbelor.bibi.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.EasyCommonListAdapterRecommend;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.data.model.BBUserInfoModel;
import com.valbelor.bibi.data.model.BBUserProfileModel;
import com.valbelor.bibi.entity.AlbumRecommend;
import com.valbelor.bibi.entity.LevelCfg;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.LevelManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.ArrayUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.view.BBLevelView;
import com.valbelor.bibi.widget.radar.MyValueFormatter;
import com.valbelor.bibi.widget.radar.RadarMarkerView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宝宝数据-成长数据
 */
public class ActivityLevelAttr extends ActivityEasyRecyclerView<AlbumRecommend> {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindArray(R.array.story_cate)
    String[] storyCateArr;
    @BindColor(R.color.color2)
    int color2;
    @BindColor(R.color.color3)
    int color3;
    @BindColor(R.color.colorZS)
    int colorBg;

    @BindString(R.string.head_baby_attr)
    String toolbarTitle;

    @BindString(R.string.head_baby_next_attr)
    String smallTitle1;
    @BindString(R.string.head_baby_full)
    String smallTitle2;


    private RadarChart mChart;

    private int mCurrExp;//当前的经验
    private int mNeedExp;//升级所需的经验
    /**
     * Holds one score per category in storyCateArr, in the same order, so an index serves both as
     * a chart x value and as a label index.
     */
    private Integer[] mSensitiveArr;//五大敏感值
    /**
     * Upper bound of the radar's y axis, so that every score and the level-based reference fit
     * inside the web.
     */
    private int mChartMaxVal;//雷达图的最大值
    private LayoutInflater mInflater;

    @Override
    protected void initData() {
        super.initData();

        mInflater = LayoutInflater.from(this);

        BBUserInfoModel userInfoModel = DataManager.getInstance().userInfoModel;
        int userLv = userInfoModel.getUserLevel();
        int userExp = userInfoModel.getUserExp();

        //当前经验
        mCurrExp = LevelManager.getInstance().getCurrExpWithLevel(userLv, userExp);
        //升级所需经验
        mNeedExp = LevelManager.getInstance().getNeedExpWithLevel(userLv);

        //处理敏感数据
        BBUserProfileModel profileModel = DataManager.getInstance().UserProfileModel;
        // Only indices 0 to 4 are written, so storyCateArr must hold at least five categories.
        // Negative scores are clamped to 0 to match the y axis minimum set in initRadarView.
        mSensitiveArr = new Integer[storyCateArr.length];
        mSensitiveArr[0] = Math.max(0, profileModel.getSensitiveIq());
        mSensitiveArr[1] = Math.max(0, profileModel.getSensitiveLang());
        mSensitiveArr[2] = Math.max(0, profileModel.getSensitiveMood());
        mSensitiveArr[3] = Math.max(0, profileModel.getSensitiveSport());
        mSensitiveArr[4] = Math.max(0, profileModel.getSensitiveCreativity());

        // Must run after mSensitiveArr is filled, since the maximum is taken over those scores.
        mChartMaxVal = calculateMarkMaxVal();
    }

    /**
     * 计算雷达图的最大值
     */
    private int calculateMarkMaxVal() {
        BBUserInfoModel userInfoModel = DataManager.getInstance().userInfoModel;
        int userLv = userInfoModel.getUserLevel();
        // The chart maximum is at least one fifth of the level's need-max value. For example, 250
        // gives 50; with scores {12, 30, 7, 0, 45} the result is 50, and a score of 60 would raise
        // it to 60.
        int needMax = (int) Math.ceil(LevelManager.getInstance().getLevelNeedMax(userLv) / 5);

        Integer[] arr = ArrayUtils.concatAll(mSensitiveArr, new Integer[]{needMax});
        return ArrayUtils.getMax(arr);
    }

    @Override
    protected void onPreRecyclerView() {
        //成长数据
        addTopHeader();
        //等级进度条
        addLevelHeader();
        //头部的敏感数据
        addRadarHeader();
    }


    /**
     * 创建大标题
     */
    private BBBigTitleView initBigTitle() {

        BBUserInfoModel userInfoModel = DataManager.getInstance().userInfoModel;
        int userLv = userInfoModel.getUserLevel();

        String smallTitle;//大标题下又内容
        // A level below the number of configured levels means the user can still level up.
        // Otherwise the fixed "full" text is shown.
        if (userLv < LevelManager.getInstance().getLevelCfgList().size() ) {
            //未满级

            int val = mNeedExp - mCurrExp;
            // smallTitle1 is a format string that takes the remaining experience. For example,
            // with mNeedExp 200 and mCurrExp 150 it is filled with 50.
            smallTitle = String.format(smallTitle1, val);
        } else {
            //满级
            smallTitle = smallTitle2;
        }

        int top = UIUtils.dip2px(8);
        int bottom = UIUtils.dip2px(24);
        BBBigTitleView titleView = new BBBigTitleView(this);
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(toolbarTitle)
                .setSmallTitle(smallTitle)
                .setOffsetTop(top)
                .setOffsetBottom(bottom);
        titleView.notifyChanged(builder);

        return titleView;
    }

    /**
     * 头部的大标题
     */
    private void addTopHeader() {
        // Added first, so the title sits above the level track and the radar chart.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return initBigTitle();
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
    }

    /**
     * 等级进度条
     */
    private void addLevelHeader() {

        int userLv = DataManager.getInstance().userInfoModel.getUserLevel();
        int userExp = DataManager.getInstance().userInfoModel.getUserExp();
        final List<LevelCfg> levelCfgList = LevelManager.getInstance().getLevelCfgList();
        int size = levelCfgList.size();

        // Each level gets a 100dp column. The track runs from the centre of the first column to
        // the centre of the last, which gives (size - 1) columns.
        int itemWidth = UIUtils.dip2px(100);//每个等级占宽100dp
        int totalProgressWidth = itemWidth * (size - 1);
        int itemOffsetWidth = Math.min((userLv - 1) * itemWidth, totalProgressWidth);
        // The completed columns plus the current level's fraction, capped at the track length. For
        // example, with itemWidth 300px, 10 levels, level 3, mCurrExp 50 and mNeedExp 200: total
        // 2700, offset 600, progress 75 + 600 = 675.
        int currProgressWidth = Math.min((int) ((mCurrExp * itemWidth * 1.0f / mNeedExp) + itemOffsetWidth), totalProgressWidth);

        final HorizontalScrollView scrollView = (HorizontalScrollView) mInflater.inflate(R.layout.view_level_progress, null);
        View view_progress = ButterKnife.findById(scrollView, R.id.view_progress);
        View view_progress_bg = ButterKnife.findById(scrollView, R.id.view_progress_bg);
        View layout_exp = ButterKnife.findById(scrollView, R.id.layout_exp);
        TextView tv_exp = ButterKnife.findById(scrollView, R.id.tv_exp);
        LinearLayout layout_container = ButterKnife.findById(scrollView, R.id.layout_container);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view_progress_bg.getLayoutParams();
        params1.width = totalProgressWidth;
        params1.height = UIUtils.dip2px(2);
        params1.topMargin = UIUtils.dip2px(46);
        // Starting half a column in puts both bars under the centre of the first level's point.
        params1.leftMargin = itemWidth / 2;
        view_progress_bg.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) view_progress.getLayoutParams();
        params2.width = currProgressWidth;
        params2.height = UIUtils.dip2px(2);
        params2.topMargin = UIUtils.dip2px(46);
        params2.leftMargin = itemWidth / 2;
        view_progress.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) layout_exp.getLayoutParams();
        // Places the experience bubble at the end of the filled bar, shifted left by half of 28dp
        // to centre it there.
        params3.leftMargin = itemWidth / 2 + currProgressWidth - UIUtils.dip2px(28) / 2;
        layout_exp.setLayoutParams(params3);

        UIUtils.show(layout_exp);
        tv_exp.setText(String.valueOf(userExp));

        for (int i = 0; i < size; i++) {

            final LevelCfg levelCfg = levelCfgList.get(i);
            int level = levelCfg.getLevel();

            View itemView = mInflater.inflate(R.layout.item_view_level_progress, null);
            ImageView iv_point = ButterKnife.findById(itemView, R.id.iv_point);
            TextView tv_val = ButterKnife.findById(itemView, R.id.tv_val);
            BBLevelView view_level = ButterKnife.findById(itemView, R.id.view_level);
            TextView tv_name = ButterKnife.findById(itemView, R.id.tv_name);

            // Points up to and including the current level use the highlighted icon. Later levels
            // use the dim one.
            if (level <= userLv) {
                iv_point.setImageResource(R.mipmap.icon_bbnature_point_high);
            } else {
                iv_point.setImageResource(R.mipmap.icon_bbnature_point_low);
            }
            tv_val.setText(String.valueOf(levelCfg.getExp()));
            view_level.notifyChanged(level);
            // Level names appear only on levels 1, 6, 11 and so on, one per group of five.
            if (level % 5 == 1) {
                tv_name.setText(LevelManager.getInstance().getNameWithLevel(level));
            }

            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params4);
            layout_container.addView(itemView);
        }

        //适当延迟滚动条位置
        if (itemOffsetWidth != 0) {
            // The scroll is posted instead of run now, because the scroll view has not yet been
            // attached and laid out, and an immediate scrollTo would have no content width to move
            // across. It scrolls so the current level's column is at the left edge; at level 1 the
            // offset is 0 and no scroll is needed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(itemOffsetWidth, 0);
                }
            }, 5);
        }

        // The scroll view is built once here and returned as is whenever the header view is
        // created.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return scrollView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
    }

    /**
     * 敏感值雷达图
     */
    private View initRadarView() {

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, AppConstant.PIC_BIG_WIDTH);
        params.bottomMargin = UIUtils.dip2px(32);//底部的空白

        View parent = mInflater.inflate(R.layout.view_radar_chart, null);
        parent.setLayoutParams(params);

        // mChart must be assigned before setData is called below, because setData writes into it.
        mChart = ButterKnife.findById(parent, R.id.radar_chart);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
        params3.width = AppConstant.PIC_BIG_WIDTH;
        params3.height = AppConstant.PIC_BIG_WIDTH;
        mChart.setLayoutParams(params3);

        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);//辐射线的宽度
        mChart.setWebColor(color2);//辐射线的颜色
        mChart.setWebLineWidthInner(2f);//外层网格的宽度
        mChart.setWebColorInner(colorBg);
        mChart.setWebAlpha(25);//外层网格的透明度
        mChart.setRotationEnabled(false);

        //Marker标签 - 值表示x轴的值,y轴的最终值根据这个来计算位置
        final RadarMarkerView mv = new RadarMarkerView(this, R.layout.view_level_attr_radar_markerview);
        mv.setCallBack(new RadarMarkerView.CallBack() {
            @Override
            public void onCallBack(float x, String value, int width) {

                // x is the entry's index from setData, so it picks the matching category name.
                // Out-of-range indices or empty values leave the marker text unchanged.
                int index = (int) x;
                if (index >= 0 && index < storyCateArr.length && !TextUtils.isEmpty(value)) {

                    mv.getTvContent().setText(String.format("%1$s+%2$s", storyCateArr[index], value));
                    UIUtils.measureView(mv.getBubbleLayout());
                    int layoutWidth = mv.getBubbleLayout().getMeasuredWidth();
                    // The bubble is measured first so its width is known, then the arrow is
                    // centred, less half of 8dp. For example, a width of 120px with 8dp = 24px
                    // puts the arrow at 48.
                    mv.getBubbleLayout().setArrowPosition(layoutWidth / 2 - UIUtils.dip2px(8) / 2);
                }
            }
        });
        // Set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        setData();

        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo wraps any axis value back into the category range, so the label
                // lookup stays within the array.
                int index = (int) value % storyCateArr.length;
                return storyCateArr[index];
            }
        });
        xAxis.setTextColor(ResourceUtils.getColor(R.color.color2));

        YAxis yAxis = mChart.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        // Fixing the axis to 0..mChartMaxVal keeps the web scale stable. Without it the chart
        // would scale itself to the largest score alone.
        yAxis.setAxisMaximum(mChartMaxVal);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setDrawLabels(false);
        yAxis.setTextColor(color2);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        return parent;
    }

    /**
     * Builds one filled data set with an entry per score, in array order. The entry's position is
     * the x index used by the marker and the axis labels.
     */
    public void setData() {

        ArrayList<RadarEntry> entries = new ArrayList<RadarEntry>();
        int cnt = mSensitiveArr.length;
        for (int i = 0; i < cnt; i++) {
            entries.add(new RadarEntry(mSensitiveArr[i]));
        }

        RadarDataSet set = new RadarDataSet(entries, "");
        set.setColor(colorBg);
        set.setFillColor(colorBg);
        set.setDrawFilled(true);
        set.setFillAlpha(125);
        set.setLineWidth(1f);
        set.setDrawHighlightCircleEnabled(true);
        set.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set);

        RadarData data = new RadarData(sets);

        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextColor(color2);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * 头部的敏感数据
     */
    private void addRadarHeader() {

        // Added last, so the chart appears below the level track.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return initRadarView();
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
    }


    @Override
    protected EasyCommonListAdapter getAdapter() {
        // Supplies the adapter that renders the AlbumRecommend items shown beneath the three
        // headers.
        return new EasyCommonListAdapterRecommend(this);
    }

    @Override
    public int getAdapterStyle() {
        return 0;
    }

    @Override
    public String getBigViewTitle() {
        return null;
    }

    @Override
    public String getEmptyTip() {
        return null;
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }

    @Override
    public String getDataKey() {
        // Key under which the loaded recommendation list is stored and looked up.
        return "album_recommend_list";
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // Fetches the list data and passes the result to the callback supplied by the base class.
        BBNetworking.requestSensitivePeriodDataSuccess(callback);
    }

    @Override
    public void onItemClick(int position, AlbumRecommend albumRecommend) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
        }
    }
}
