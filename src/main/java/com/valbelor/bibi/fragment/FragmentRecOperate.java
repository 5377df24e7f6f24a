/*
 * An action sheet for one recording, opened with a "record" and a "player" argument. The player
 * value decides whether the record is a local or a server recording. That choice drives the cast
 * in initData and which actions initView shows: rename and publish for local, share and privacy
 * for server, delete for both. Each click first pops the dialog; a rename is only flagged there,
 * and the rename event is posted from onHide once the hide animation has ended. Delete asks for
 * confirmation and then branches on the player kind.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.PageRecEnum;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.rec.LocalRecManager;
import com.valbelor.bibi.manager.rec.RecUploadManager;
import com.valbelor.bibi.manager.rec.ServerRecManager;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.io.Serializable;

public class FragmentRecOperate
        extends BaseAnimationFragment
        implements BaseAnimationFragment.OnAnimationFragmentListener {
    @BindView(R.id.tv_name)
    TextView tvRecName;
    @BindView(R.id.layout_rename)
    View layoutRename;
    @BindView(R.id.layout_publish)
    View layoutPublish;
    @BindView(R.id.layout_share)
    View layoutShare;
    @BindView(R.id.layout_private)
    View layoutPrivate;
    @BindView(R.id.btn_private)
    BBLightButton btnPrivate;
    @BindView(R.id.tv_private)
    TextView tvPrivate;

    // 是否重命名标记
    private boolean isRename = false;

    /**
     * Set from the "player" argument; only PlayerEnum.local counts as local, and any other value
     * is handled as a server record.
     */
    private PlayerEnum mPlayer;
    /**
     * Only one of the two records is set, matching isLocal; the other stays null.
     */
    private LocalRec mLocalRec;
    private ServerRec mServerRec;

    public static FragmentRecOperate getInstance(Bundle bundle) {
        FragmentRecOperate instance = new FragmentRecOperate();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rec_operate;
    }

    @Override
    public void initData() {
        // The record is read as a plain Serializable and cast only after the player kind is known,
        // because the same key holds either record type.
        Serializable rec = getArguments().getSerializable("record");
        mPlayer = (PlayerEnum) getArguments().getSerializable("player");

        if (isLocal()) {
            mLocalRec = (LocalRec) rec;
        } else {
            mServerRec = (ServerRec) rec;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this fragment so its onHide runs when the sheet's hide animation plays.
        setOnAnimationFragmentListener(this);

        // 标题
        if (isLocal()) {
            tvRecName.setText(mLocalRec.getTitle());
        } else {
            tvRecName.setText(mServerRec.getRecTitle());
        }

        if (isLocal()) {
            // 本地录音显示重命名和去发布
            UIUtils.show(layoutRename);
            UIUtils.show(layoutPublish);
            UIUtils.hide(layoutShare);
            UIUtils.hide(layoutPrivate);
        } else {
            // 服务器录音显示分享和私密设置
            UIUtils.hide(layoutRename);
            UIUtils.hide(layoutPublish);
            UIUtils.show(layoutShare);
            UIUtils.show(layoutPrivate);

            if (mServerRec != null) {
                // A private flag of 1 shows the "off" icon and text; any other value, such as 0,
                // shows the "on" pair.
                switch (mServerRec.getRecPrivate()) {
                    case 1:
                        btnPrivate.setBackgroundResource(R.mipmap.icon_rec_private_off_2x);
                        tvPrivate.setText(ResourceUtils.
                                getString(R.string.btn_private_off));
                        break;
                    default:
                        btnPrivate.setBackgroundResource(R.mipmap.icon_rec_private_on_2x);
                        tvPrivate.setText(ResourceUtils.
                                getString(R.string.btn_private_on));
                        break;
                }

                btnPrivate.setBackgroundDrawable(btnPrivate.newSelector());
            }
        }
    }

    @OnClick({
            R.id.btn_rename,
            R.id.btn_publish,
            R.id.btn_share,
            R.id.btn_private,
            R.id.btn_delete
    })
    public void onViewClick(View view) {
        // Closes the sheet before acting, which starts the hide animation that later reaches
        // onHide.
        DialogViewManager.getInstance().popDialogView();

        // Cleared on every click, so only a rename click that passes the existence check leaves
        // the flag set when onHide runs.
        isRename = false;

        switch (view.getId()) {
            case R.id.btn_share:
                ShareManager.getInstance().shareRec(mActivity, mServerRec);
                break;
            case R.id.btn_publish:
                RecUploadManager.getInstance().uploadLocalRecWithPage(mActivity,
                        mLocalRec, PageRecEnum.recLocalListPage, false);
                break;
            case R.id.btn_rename:
                // If the local recording no longer exists, the flag stays false and no rename
                // dialog opens.
                if (LocalRecManager.checkLocalRecExist(mLocalRec)) {
                    isRename = true;
                }
                break;
            case R.id.btn_private:
                ServerRecManager.privateServerRec(mActivity, mServerRec);
                break;
            case R.id.btn_delete:
                this.confirmDeleteRecorder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow(BaseAnimationFragment fragment, Boolean isEnd) {
    }

    @Override
    public void onHide(BaseAnimationFragment fragment, Boolean isEnd) {
        // Boolean.TRUE.equals treats a null isEnd as false without unboxing it. Clearing the flag
        // first means one rename click posts the event only once.
        if (isRename && Boolean.TRUE.equals(isEnd)) {
            isRename = false;
            EventUtils.post(new EventType(EventEnum.EventLocalRecOpenRenameEditDialog, mLocalRec));
        }
    }

    /**
     * Returns a boxed Boolean, which the if-conditions above unbox.
     */
    private Boolean isLocal() {
        return mPlayer == PlayerEnum.local;
    }

    /**
     * Shows the delete confirmation; on confirm, local records are deleted by posting an event
     * that carries the record, and server records go through ServerRecManager.
     */
    private void confirmDeleteRecorder() {
        DialogViewManager.getInstance().alertWithDelServerRec()
                .setListener(new DialogUIListener() {
                    @Override
                    public Boolean onPositive() {
                        // A player value other than local or server does nothing on confirm.
                        switch (mPlayer) {
                            case local:
                                EventUtils.post(new EventType(EventEnum.EventLocalRecDeleteFromRealm, mLocalRec));
                                break;
                            case server:
                                ServerRecManager.deleteServerRec(mActivity, mServerRec);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }

                    @Override
                    public Boolean onNegative() {
                        return true;
                    }
                });
    }
}
