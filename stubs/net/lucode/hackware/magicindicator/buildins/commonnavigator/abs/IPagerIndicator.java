// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerIndicator (library not served):
// a View drawn over the tab titles that marks the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** The laid-out title views, in tab order, in the indicator's own coordinates. */
    void onTitlesLaidOut(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
