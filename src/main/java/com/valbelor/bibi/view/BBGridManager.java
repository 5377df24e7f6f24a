/*
 * Parses a JSON list into items of type T and lays them out in rows inside a container. Each row
 * is a horizontal LinearLayout that holds up to mGridNum item views built by the listener.
 * notifyGrid rebuilds only when the JSON string differs from the last one, and removes the
 * previously added rows first. Rows are kept in mGridViewList, which setMargin uses to give
 * margins to the first and last rows. The listener must be set before notifyGrid, or the rows are
 * added empty.
 */
package com.valbelor.bibi.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     Describe: grid管理器
 *     根据传入的gridNum动态构建每行的grid容器，并通过监听器填充item View
 * </pre>
 */

public class BBGridManager<T> {
    // 每行grid数量
    private int mGridNum;
    // grid数据列表（JSON字符串）
    private String mGridListStr;
    // grid所在容器View
    private ViewGroup mContainerView;
    // grid数据类型
    private Class<T> mType;
    private Context mContext;
    /**
     * Rows this manager has added to the container, in order. They are used for removal and for
     * setMargin.
     */
    private List<View> mGridViewList;


    public void setOnGridViewListener(OnGridViewListener listener) {
        this.listener = listener;
    }

    // grid构建接口
    public interface OnGridViewListener {
        <T> View renderGridItemView(T data, int position);
    }

    /**
     * When this is null, rows are still created but receive no items.
     */
    private OnGridViewListener listener;

    // 构造方法，传入上下文、grid所在容器、每行grid数量和数据类型
    public BBGridManager(Context context, ViewGroup containerView,
                         int gridNum, Class<T> type) {
        // gridNum must be positive, because it is used as a divisor in renderGridView and
        // getGroupIndex. A value of 0 throws ArithmeticException on the first item.
        this.mContext = context;
        this.mContainerView = containerView;
        this.mGridNum = gridNum;
        this.mType = type;
        this.mGridViewList = new ArrayList<>();
    }

    public void notifyGrid(String gridListStr) {
        // Null or empty input is ignored and the existing rows stay, so the grid cannot be cleared
        // through this method.
        if (StringUtils.isEmpty(gridListStr)) return;
        // gridList有更新时,重新绘制
        if (mGridListStr == null || !gridListStr.equals(mGridListStr)) {
            // Old rows are removed only if an earlier render happened. The comparison is on the
            // raw string, so the same data written differently still causes a rebuild.
            if (mGridListStr != null) {
                removeAllGridView();
            }
            // The string is stored before rendering, so a later call with an equal string does
            // nothing.
            mGridListStr = gridListStr;
            renderGridView();
        }
    }

    /**
     * This only affects rows that already exist, so call it after notifyGrid. Each call replaces
     * the params that buildGridOutView gave those rows. Example with 3 rows and margins
     * (10,5,10,7): row 0 gets 10,5,10,0, row 2 gets 10,0,10,7, and row 1 is unchanged. With a
     * single row, that row gets all four margins.
     */
    public void setMargin(int margin_left,int margin_top,int margin_right,int margin_bottom) {
        int size = ListUtils.size(mGridViewList);
        if (size == 0) return;
        if (size > 1) {
            Rect rect_f = new Rect();
            rect_f.left = margin_left;
            rect_f.top = margin_top;
            rect_f.right = margin_right;

            Rect rect_l = new Rect();
            rect_l.left = margin_left;
            rect_l.right = margin_right;
            rect_l.bottom = margin_bottom;


            View f = mGridViewList.get(0);
            f.setLayoutParams(UIUtils.getLinearParamsWithMargin(rect_f));
            View l = mGridViewList.get(size - 1);
            l.setLayoutParams(UIUtils.getLinearParamsWithMargin(rect_l));
        } else {
            Rect rect = new Rect();
            rect.left = margin_left;
            rect.top = margin_top;
            rect.right = margin_right;
            rect.bottom = margin_bottom;
            View f = mGridViewList.get(0);
            f.setLayoutParams(UIUtils.getLinearParamsWithMargin(rect));
        }
    }

    private void renderGridView() {
        //1-解析grid数据列表
        List<T> list = JackJsonUtil.fromJson2List(mGridListStr, mType);
        //2-遍历数据列表，取mGridNum构建grid。
        int size = ListUtils.size(list);
        LinearLayout gridOutView = null;
        // Example: 5 items with gridNum 2 start rows at i=0, 2 and 4, and the rows hold 2, 2 and 1
        // items.
        for (int i = 0; i < size; i++) {
            int index = i;
            //是否需要创建grid的判断
            if (i % mGridNum == 0) {
                //3-构建每个grid容器（容器通过layoutParams控制底部间距）
                gridOutView = buildGridOutView(size, i);
                mGridViewList.add(gridOutView);
                //4-grid容器放入所在容器View中。
                mContainerView.addView(gridOutView);
            }
            // gridOutView is always non-null here, because i=0 always starts a row. The check only
            // covers the initial null value.
            if (gridOutView != null) {
                //5-在grid中添加item View
                addItemView(gridOutView, list.get(i), index);
            }
        }
    }


    /**
     *
     * 向容器中填充一个Item
     *
     * @param container 容器
     * @param data      item数据
     * @param position  item在列表中的位置
     */
    private void addItemView(LinearLayout container, T data, int position) {
        if (listener != null) {
            //构建item
            View gridItemView = listener.renderGridItemView(data, position);
            // The returned view is added as it is. It must not already have a parent, or addView
            // throws IllegalStateException.
            container.addView(gridItemView);
        }
    }


    /**
     * 得到当前item属于第几个grid
     */
    private int getGroupIndex(int position) {
        // Both operands are ints, so the division already rounds down for non-negative positions.
        // Example: position 5 with gridNum 2 gives 2.
        return (int) Math.floor(position / mGridNum);
    }

    private LinearLayout buildGridOutView(int size, int i) {
        //1-判断grid的索引值(tgIndex)，位置不同他们的布局params不同。
        boolean isLastGroup = false;
        // The total row count is ceil(size / gridNum). For 5 items and gridNum 2 that is 3, so the
        // row with index 2 is last and gets no bottom margin, while the other rows get 18dp.
        int tgIndex = getGroupIndex(i);
        int group = (int) Math.ceil((double) size / mGridNum);
        if (tgIndex == (group - 1)) {
            isLastGroup = true;
        }
        //宽度：满屏||高度：尺寸自适应
        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = UIUtils.dip2px(0);
        layoutParams.rightMargin = UIUtils.dip2px(0);
        if (!isLastGroup) {//不是最后一个需要设置间距
            layoutParams.bottomMargin = UIUtils.dip2px(18);
        }
        LinearLayout gridView = new LinearLayout(mContext);
        gridView.setOrientation(LinearLayout.HORIZONTAL);
        gridView.setLayoutParams(layoutParams);
        return gridView;
    }


    /**
     * Only the tracked rows are removed from the container, and other children stay. The list is
     * then replaced with a new empty one.
     */
    private void removeAllGridView() {
        if (mGridViewList == null) return;
        int size = ListUtils.size(mGridViewList);
        if (size == 0) return;
        for (int i = 0; i < size; i++) {
            View gridItemView = mGridViewList.get(i);
            if (gridItemView != null) {
                mContainerView.removeView(gridItemView);
            }
        }
        mGridViewList = new ArrayList<>();
    }

}
