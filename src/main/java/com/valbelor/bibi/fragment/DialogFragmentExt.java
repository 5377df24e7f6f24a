package com.valbelor.bibi.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * DialogFragment that can also be shown after the host has saved its state
 */
public class DialogFragmentExt extends DialogFragment {

    /**
     * show() commits with commit(), which throws once the activity's state is saved; this one
     * commits allowing state loss, as dismissAllowingStateLoss() does for closing.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
