/*
 * Shows the comment input box, which animates in over the page. The arguments may carry the
 * comment being replied to and a comment type. With a comment the hint addresses its author;
 * otherwise a general prompt is shown. Pressing the keyboard's send action or Enter with non-empty
 * text posts the text on the event bus and hides the keyboard. A close event from the bus runs the
 * exit animation and closes the keyboard.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.enums.CommentEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.KeyBoardUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.shadow.ShadowProperty;
import com.valbelor.bibi.widget.shadow.ShadowViewDrawable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentComment extends BaseAnimationFragment implements TextView.OnEditorActionListener {
    @BindView(R.id.edit_comment)
    public EditText mEditText;

    private Comment mComment;
    private CommentEnum mCommentEnum;

    public static FragmentComment getInstance(Bundle bundle) {
        FragmentComment instance = new FragmentComment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Both values may be absent; a null mComment selects the topic-comment hint in
            // initView.
            mComment = (Comment) bundle.getSerializable("comment");
            mCommentEnum = (CommentEnum) bundle.getSerializable("comment_type");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if(mComment != null) { // 评论
            mEditText.setHint("@" + mComment.getCommentUserNick());
        } else { // 主题评论
            mEditText.setHint(ResourceUtils.getString(R.string.hint_let_me_say));
        }
        mEditText.setOnEditorActionListener(this);

        // The shadow is black at alpha 0x20 with a 6dp radius converted to pixels, drawn around a
        // white background for bottomArea.
        ShadowProperty sp = new ShadowProperty()
                .setShadowColor(0x20000000)
                .setShadowRadius(UIUtils.dip2px(6))
                .setShadowSide(16);
        ShadowViewDrawable sd = new ShadowViewDrawable(sp, 0xffffffff,0, 0);
        ViewCompat.setBackground(bottomArea, sd);
        ViewCompat.setLayerType(bottomArea, View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions, so it is checked before its key code is read; either the
        // IME send action or an Enter key triggers sending.
        if(actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String content = v.getText().toString();
            // Empty text still returns true, so the editor does not handle the action further, but
            // nothing is posted. Whitespace-only text is not empty and is sent.
            if(!content.equals("")) {
                EventEnum eventEnum = EventEnum.EventAddRecComment;
                // The event payload is the raw text string.
                EventUtils.post(new EventType(eventEnum, content));
                KeyBoardUtils.hideInputMethod(getBaseActivity(), v);
            }
            return true;
        }
        // Returning false leaves every other action to the editor's default handling.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventCloseCommentKeyBoard: {
                // The exit animation starts and the keyboard is closed for the edit box.
                closeAnimation();
                KeyBoardUtils.closeKeybord(mEditText, getActivity());
                break;
            }
        }
    }
}
