/*
 * Shows a clickable voice row with an icon, a label and an indicator image that sways sideways
 * while a stored preference flag is on. notifyDataChanged reads that flag each time and starts or
 * cancels the animation. A btn_rec click clears the flag, stops the indicator and posts an event.
 * VoiceRowView_ViewBinding fills the bound fields and routes btn_rec clicks to onViewClick, and a
 * click on the row itself forwards the entity's action to the listener.
 */
package com.valbelor.bibi.widget.groupview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceRowView extends BaseRowView implements View.OnClickListener {
    private NormalRowEntity entity;
    private OnRowClickListener listener;
    @BindView(R.id.widget_title)
    TextView widget_title;
    @BindView(R.id.widget_icon)
    ImageView widget_icon;
    @BindView(R.id.iv_rec)
    ImageView iv_rec;
    private AnimatorSet mAnimatorSet;

    public VoiceRowView(Context context) {
        super(context);
    }

    @Override
    public void initializeView() {
        // Unlike NormalRowView, this sets the click listener and pressable background once for
        // every row, whether or not the entity has an action.
        setOnClickListener(this);
        setBackgroundResource(R.drawable.selector_article_item_day);
    }

    @Override
    public int getLayoutItemId() {
        return R.layout.view_widget_row_voice;
    }

    public void initializeData(BaseRowEntity entity) {
        this.entity = (NormalRowEntity) entity;
    }

    @Override
    public void initializeData(BaseRowEntity entity, OnRowClickListener listener) {
        this.entity = (NormalRowEntity) entity;
        this.listener = listener;
    }

    @Override
    public void notifyDataChanged() {
        if (entity.getHeight() != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = entity.getHeight();
            mRowView.setLayoutParams(layoutParams);
        }
        if (entity.getIconResId() <= 0) {
            widget_icon.setVisibility(View.GONE);
        } else {
            widget_icon.setVisibility(View.VISIBLE);
            widget_icon.setBackgroundResource(entity.getIconResId());
        }
        widget_title.setText(entity.getLabel());
        // The flag is read on every refresh, so a change made elsewhere shows up the next time
        // data is pushed.
        Boolean isFreedomRec = SharedPreferenceManager.getIsFreedomRec();
        setIsFreedomRecUI(isFreedomRec);

    }

    private void setIsFreedomRecUI(Boolean isFreedomRec) {
        // Showing the indicator restarts the animation with a one-second delay; hiding it cancels
        // the current set if one was started.
        if (isFreedomRec) {
            UIUtils.show(iv_rec);
            floatAnim(iv_rec, 1000);
        } else {
            UIUtils.hide(iv_rec);
            if (mAnimatorSet != null) {
                mAnimatorSet.cancel();
            }
        }

    }

    @OnClick(R.id.btn_rec)
    public void onViewClick(View view) {
        // Clearing the stored flag keeps the indicator hidden on later refreshes too, not only on
        // this one.
        SharedPreferenceManager.putIsFreedomRec(false);
        setIsFreedomRecUI(false);
        EventUtils.post(new EventType(EventEnum.EventItemClickWithFreeRecBtn));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRowClick(v, entity.getRowActionEnum());
        }

    }

    // Sways the view left and right endlessly after the given delay.
    private void floatAnim(View view, int startDelay ) {

        // Cancelling any earlier set first keeps repeated refreshes from stacking several running
        // animations on the same view.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        List<Animator> animatorList = new ArrayList<Animator>();
        // Each 1200 ms cycle moves from 15 pixels left to 15 pixels right and back, and the
        // INFINITE repeat count keeps it going until cancel is called.
        ObjectAnimator moveLetf = ObjectAnimator.ofFloat(view, "translationX", -15f, 15f, -15f);
        moveLetf.setDuration(1200);
        moveLetf.setRepeatCount(Animation.INFINITE);

        animatorList.add(moveLetf);


        mAnimatorSet = new AnimatorSet();


        mAnimatorSet.playTogether(animatorList);
        mAnimatorSet.setStartDelay(startDelay);
        mAnimatorSet.start();

    }
}
