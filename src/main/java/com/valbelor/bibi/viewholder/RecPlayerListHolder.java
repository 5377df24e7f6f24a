/*
 * Binds one track of the player's queue into a list row. setData shows the track name and hides
 * the divider under the last row. It highlights the title with the accent colour when the row's
 * position equals the position PlayerManager reports as playing.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.MusicModel;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecPlayerListHolder extends BaseViewHolder<MusicModel> {

    private TextView tv_title = $(R.id.tv_title);
    private View line = $(R.id.line);

    private EasyCommonListAdapter adapter;

    /**
     * Both colours are resolved once in the constructor rather than on every bind.
     */
    private int normalColor;
    private int selectColor;
    private PlayerManager playerManager;

    public RecPlayerListHolder(ViewGroup itemView, EasyCommonListAdapter adapter) {
        super(itemView, R.layout.adapter_item_player_list);
        this.adapter = adapter;
        normalColor = ResourceUtils.getColor(R.color.text_normal_color);
        selectColor = ResourceUtils.getColor(R.color.colorZS);
        playerManager = PlayerManager.getInstance();
    }


    @Override
    public void setData(MusicModel musicModel) {
        tv_title.setText(musicModel.getName());

        // A row counts as last when its data position is the final index of the adapter's full
        // data list, so the divider never appears under the final track.
        if (getDataPosition() == adapter.getAllData().size() - 1) {
            UIUtils.hide(line);
        } else {
            UIUtils.show(line);
        }

        // The highlight compares positions, not track identity, so it depends on the adapter list
        // being in the same order as the player's queue. Both branches set a colour because
        // recycled rows may still carry the highlight.
        if (playerManager.getPlayerPosition() == getDataPosition()) {
            tv_title.setTextColor(selectColor);
        } else {
            tv_title.setTextColor(normalColor);
        }
    }


}
