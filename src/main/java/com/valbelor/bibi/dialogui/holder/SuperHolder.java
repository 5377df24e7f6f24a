/*
 * Base for dialog view holders: the constructor inflates the layout from setLayoutRes into
 * rootView, then calls findViews, so subclasses must not rely on their own field initializers
 * there.
 */
package com.valbelor.bibi.dialogui.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.valbelor.bibi.dialogui.bean.BuildBean;

public abstract class SuperHolder {
    public ViewGroup rootView;

    public SuperHolder(Context context) {

        rootView = (ViewGroup) View.inflate(context, setLayoutRes(), null);
        findViews();
    }

    protected abstract void findViews();

    @LayoutRes
    protected abstract int setLayoutRes();

    public abstract void assingDatasAndEvents(Context context, BuildBean bean);

}
