/*
 * Connects ActivityChargeExchange to its layout. It finds the title and list views, routes taps on
 * tv_weChat to onViewClick through a debouncing listener, and loads the five string resources into
 * the activity's fields. unbind undoes this and may run only once per binding.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ActivityChargeExchange_ViewBinding extends BaseActivity_ViewBinding {

    private ActivityChargeExchange target;
    private View tvWeChatView;

    @UiThread
    public ActivityChargeExchange_ViewBinding(ActivityChargeExchange target) {
        // Uses the window's decor view as the root, so every bound id is looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityChargeExchange_ViewBinding(final ActivityChargeExchange target, View source) {
        super(target, source);
        this.target = target;

        // A missing view throws an error; the quoted text names the field or method in that error.
        target.view_big_title = Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", BBBigTitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_weChat, "method 'onViewClick'");
        tvWeChatView = view;
        // DebouncingOnClickListener ignores a click that comes before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.toolbarTitle = res.getString(R.string.head_charge_exchange);
        target.tipCostDiamond = res.getString(R.string.tip_cost_diamond);
        target.tipExchangeGold = res.getString(R.string.tip_exchange_gold);
        target.tipJumping = res.getString(R.string.jumping);
        target.strBtnPayCancel = res.getString(R.string.btn_pay_cancel);
    }

    @Override
    public void unbind() {
        ActivityChargeExchange target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_big_title = null;
        target.recyclerView = null;

        // The listener is removed so the view no longer holds the activity through the anonymous
        // listener.
        tvWeChatView.setOnClickListener(null);
        tvWeChatView = null;

        // The parent's bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
