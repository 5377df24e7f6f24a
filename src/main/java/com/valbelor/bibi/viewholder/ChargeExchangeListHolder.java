/*
 * Renders one Pay option as a charge row showing what is gained, an icon and the cost.
 * isPayDiamond() picks between a diamond layout and a gold layout, and each branch sets all three
 * views, so a recycled row switches cleanly.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Pay;
import com.valbelor.bibi.util.ResourceUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.DecimalFormat;

/**
 * 充值ITEM
 *
 */
public class ChargeExchangeListHolder extends BaseViewHolder<Pay> {

    private TextView tv_get;
    private ImageView iv_icon;
    private TextView tv_cost;

    //常用数据,静态变量放到一般变量前面,同属于类
    private static String strGetGold = ResourceUtils.getString(R.string.vip_gold);
    private static String strGetDiamond = ResourceUtils.getString(R.string.vip_diamond);
    private static String strGetSpaceDiamond = ResourceUtils.getString(R.string.vip_album_cost);
    private EasyCommonListAdapter adapter;
    /**
     * Created per holder in the constructor; the pattern ".00" always prints two decimals and no
     * leading zero below 1, so 6 becomes "6.00" and 0.5 becomes ".50".
     */
    private DecimalFormat df;

    public ChargeExchangeListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_charget);
        this.adapter = adapter;

        df = new DecimalFormat(".00");

        /**
         *在此使用 $ 为view赋值，比起每次都使用 findViewById 效率可以提高很多
         */
		tv_get = $(R.id.tv_get);
		iv_icon = $(R.id.iv_icon);
		tv_cost = $(R.id.tv_cost);
    }

    @Override
    public void setData(Pay data) {
        if (data.isPayDiamond()) {
            tv_get.setText(String.format(strGetDiamond, data.getPayDiamond()));
            iv_icon.setBackgroundResource(R.mipmap.icon_user_diamond_2x);
            // The diamond branch shows a currency sign and the DecimalFormat cost; the gold branch
            // passes the cost as text with one trailing space into its own format string.
            tv_cost.setText("￥ " + df.format(data.getPayCost()));
        } else {
            // Both branches read getPayDiamond() for the gained amount; only the format string and
            // icon differ.
            tv_get.setText(String.format(strGetGold, data.getPayDiamond()));
            iv_icon.setBackgroundResource(R.mipmap.icon_user_gold_2x);
            tv_cost.setText(String.format(strGetSpaceDiamond, data.getPayCost() + " "));
        }
    }
}
