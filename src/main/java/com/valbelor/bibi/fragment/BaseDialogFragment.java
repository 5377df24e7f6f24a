package com.valbelor.bibi.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 全屏dialog基类：子类给出布局、数据和进出动画，返回键走关闭动画
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    private Unbinder mUnbinder;

    protected abstract String getTAG();

    /**
     * Runs in onCreate, before any view exists.
     */
    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * Runs once the layout is inflated and bound.
     */
    protected abstract void disposeView();

    /**
     * Plays the exit animation; the subclass dismisses when it ends.
     */
    protected abstract void closeAnimation();

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialogFragment);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        getDialog().setOnKeyListener(this);
        disposeView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subclasses subscribe to events (a share's success closes the card); registered until onDestroy.
        EventUtils.register(this);
    }

    /** Lets a subclass without subscribers register too. */
    @Subscribe
    public void onEvent(EventType event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return onKeyBackEvent().booleanValue();
        }
        return false;
    }

    /**
     * Back closes with the exit animation; a subclass returning false hands back to the dialog.
     */
    protected Boolean onKeyBackEvent() {
        closeAnimation();
        return true;
    }
}
