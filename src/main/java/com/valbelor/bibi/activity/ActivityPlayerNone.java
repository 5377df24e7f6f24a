/*
 * Shows only the activity_player_none layout, with no other behavior.
 */
package com.valbelor.bibi.activity;

import com.valbelor.bibi.R;

public class ActivityPlayerNone extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_none;
    }
}
