/*
 * A RelativeLayout that inflates view_level and shows a level as "Lv" text, on a background that
 * LevelManager chooses for that level. The int overload wraps the level in a new UserInfo and
 * Builder and passes them to the Builder overload. That overload stores the builder, which
 * getBuilder can return later.
 */
package com.valbelor.bibi.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.manager.LevelManager;

public class BBLevelView extends RelativeLayout {
    private Builder builder;

    public Builder getBuilder() {
        return builder;
    }

    public BBLevelView(Context context) {
        this(context, null);
    }

    public BBLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private LayoutInflater mInflater;

    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.bg_level)
    View bg_level;

    private void initView() {
        mInflater.inflate(R.layout.view_level, this);
        ButterKnife.bind(this);
    }

    public void notifyChanged(int userLv) {
        //用传入的等级构建userInfo和builder用于更新。
        UserInfo userInfo = new UserInfo();
        // Only the level is set on this new UserInfo, so the stored builder carries no other user
        // data.
        userInfo.setUserLevel(userLv);
        Builder builder = Builder.build();
        builder.setUserInfo(userInfo);
        notifyChanged(builder);
    }




    public void notifyChanged(Builder builder) {
        this.builder = builder;
        UserInfo userInfo = builder.userInfo;
        // The level stays at 0 when the builder has no UserInfo.
        int level = 0;
        if(builder.userInfo !=null){
            level = userInfo.getUserLevel();
        }
        // The text shows at least 1: a level of 0 or below gives "Lv1", and level 5 gives "Lv5".
        // The background lookup gets the raw level, so it still receives 0.
        tv_level.setText(String.format("Lv%1$s",Math.max(1, level)));
        bg_level.setBackgroundResource(LevelManager.getInstance().getLvBgWithLevel(level));
    }


    public static class Builder {
        private UserInfo userInfo;

        public Builder() {
        }

        public Builder setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        /**
         * Unlike the other builders, the static build() creates a new instance; setUserInfo then
         * fills it.
         */
        public static Builder build() {
            return new Builder();
        }
    }
}
