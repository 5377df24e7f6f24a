package com.valbelor.bibi.widget.groupview;

/**
 * Data for the wealth row: gold and diamond balances. BBMeHeaderView updates the counts when the
 * user's balances change.
 */
public class WealthRowEntity extends BaseRowEntity {
    private int iconResId;
    private int coin;
    private int diamond;

    public WealthRowEntity(int iconResId, String label, RowActionEnum rowActionEnum, int coin, int diamond) {
        super(label, rowActionEnum);
        this.iconResId = iconResId;
        this.coin = coin;
        this.diamond = diamond;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
