// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerTitleView (library not served):
// a tab title (a View) that shows whether its tab is the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
