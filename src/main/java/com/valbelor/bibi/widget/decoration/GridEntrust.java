/*
 * Item decoration for a GridLayoutManager RecyclerView that spaces cells by leftRight horizontally
 * and topBottom vertically and paints mDivider into the gaps between cells. getItemOffsets
 * reserves the gaps. onDraw then places its bands from those reserved decoration sizes, so both
 * methods have to agree on which edges get space. Vertical and horizontal grids are handled by
 * mirrored branches that swap rows for columns. A cell counts as first row (or first column) when
 * position + spanSize - 1 < spanCount, and as last column (or last row) when spanIndex + spanSize
 * == spanCount.
 */
package com.valbelor.bibi.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridEntrust extends SpacesItemDecorationEntrust {

    public GridEntrust(int leftRight, int topBottom, int mColor) {
        super(leftRight, topBottom, mColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left, right, top, bottom, childCount;
        boolean lastLine;
        View child;
        RecyclerView.LayoutParams params;
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();
        // Nothing is painted when there is no divider or no laid-out child, but the offsets still
        // apply.
        if (mDivider == null || layoutManager.getChildCount() == 0) return;
        int cs = layoutManager.getSpanCount();    //当前 RecyclerView 列数
        childCount = parent.getChildCount();

        //纵向列表
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child); //子控件的索引值
                int spanSize = sizeLookup.getSpanSize(position); //子控件横向所占单元格数
                int spanIndex = sizeLookup.getSpanIndex(position, layoutManager.getSpanCount()); //子控件所在列索引
                // The division is integer division and truncates before the result is widened to
                // float; for example, a left decoration of 20 and a leftRight of 10 give (20 + 1 -
                // 10) / 2 = 5.
                float lrOffset = (layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2; //横向中心距离
                float tbOffset = (layoutManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2; //竖向中心距离
                // True for items that end within the first spanCount positions, which are the
                // first row, so no band is drawn above them.
                lastLine = (position + spanSize) <= layoutManager.getSpanCount();   //是否为第一行
                //第一列绘制分割线
                if (!lastLine && spanIndex == 0) {
                    left = layoutManager.getLeftDecorationWidth(child);
                    right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    top = (int) (child.getTop() - tbOffset) - topBottom;
                    bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                //非最后一列绘制右侧分割线
                boolean isEndSpan = spanIndex + spanSize == cs;
                if (!isEndSpan) {
                    left = (int) (child.getRight() + lrOffset);
                    right = left + leftRight;
                    top = child.getTop();
                    // Outside the first row, the band extends up by tbOffset to meet the
                    // horizontal band above it.
                    top = position + spanSize - 1 >= cs ? (int) (top - tbOffset) : top;
                    bottom = (int) (child.getBottom() + tbOffset);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        } else {
            //横向列表
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child); //子控件的索引值
                int spanSize = sizeLookup.getSpanSize(position); //子控件所占单元格数
                int spanIndex = sizeLookup.getSpanIndex(position, layoutManager.getSpanCount());    //子控件所在行索引
                // Same truncating integer arithmetic as in the vertical branch, taken from the
                // right and top decorations.
                float lrOffset = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2; //横向中心距离
                float tbOffset = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2; //竖向中心距离
                lastLine = (position + spanSize) <= layoutManager.getSpanCount();   //是否为第一列
                //第一行绘制分割线
                if (!lastLine && spanIndex == 0) {
                    left = (int) (child.getLeft() - lrOffset) - leftRight;
                    right = left + leftRight;
                    top = layoutManager.getTopDecorationHeight(child);
                    bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                //非最后一行绘制底部分割线
                boolean isEndSpan = spanIndex + spanSize == cs;
                if (!isEndSpan) {
                    left = child.getLeft();
                    // Outside the first column, the band extends left by lrOffset to join the
                    // vertical band.
                    left = position + spanSize - 1 >= cs ? (int) (left - lrOffset) : left;
                    right = (int) (child.getRight() + lrOffset);
                    top = (int) (child.getBottom() + tbOffset);
                    bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);    //子控件的索引值
        int cs = layoutManager.getSpanCount();    //当前 RecyclerView 列数
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            // Example with 3 spans: position 2 with span size 1 gives 1 + 2 - 1 = 2 < 3, so it is
            // in the first row and gets a top gap, while position 3 gives 3 and does not.
            if (lp.getSpanSize() + childPosition - 1 < cs) //如果是第一行则 top 绘制为分割线的宽，之后的都为0
            {
                outRect.top = topBottom;
            }
            // Only the last column gets a right gap, while every cell gets a left and a bottom
            // gap.
            if (lp.getSpanIndex() + lp.getSpanSize() == cs) { //如果是最后一列，则右侧绘制一条分割线
                outRect.right = leftRight;
            }
            outRect.bottom = topBottom;   //绘制底部分割线的宽
            outRect.left = leftRight;
        } else {
            // Horizontal grids swap roles: the first column gets a left gap, the last row a bottom
            // gap, and every cell a right and a top gap.
            if (lp.getSpanSize() + childPosition - 1 < cs) {
                outRect.left = leftRight;
            }
            if (lp.getSpanIndex() + lp.getSpanSize() == cs) {
                outRect.bottom = topBottom;
            }
            outRect.right = leftRight;
            outRect.top = topBottom;
        }
    }
}
