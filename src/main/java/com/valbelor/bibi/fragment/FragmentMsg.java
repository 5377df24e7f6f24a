/*
 * Lists one kind of user message, chosen by the msg_type argument, with a matching empty-list
 * text. initData reads both arguments, and the type then sets the adapter style and the request
 * made for each page. Only gift messages react to a click: they open the server player on the
 * recordings those messages point to.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valbelor.bibi.entity.CommentMsg;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.MsgEnum;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMsg extends FragmentEasyRecyclerView<CommentMsg>
{
    private int mMsgType;
    private String mMsgEmpty;

    public static Fragment getInstance(Bundle bundle)
    {
        Fragment fragment = new FragmentMsg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData()
    {
        Bundle bundle = getArguments();
        // Without arguments the type stays 0 and the empty tip stays null.
        if (bundle != null)
        {
            mMsgType = bundle.getInt("msg_type");
            mMsgEmpty = bundle.getString("msg_empty");
        }
    }

    @Override
    public int getAdapterStyle()
    {
        return mMsgType;
    }

    @Override
    public String getDataKey()
    {
        return "comment_msg_list";
    }

    @Override
    public void postRequest(BaseCallback callback)
    {
        // The message type and the base class's current page together select which page of which
        // message list is fetched.
        BBNetworking.requestUserMsgWithType(mMsgType, page, callback);
    }

    @Override
    public String getEmptyTip()
    {
        return mMsgEmpty;
    }

    @Override
    public void onItemClick(List<CommentMsg> msgList, int position)
    {
        // Clicks on any other message type do nothing.
        if (mMsgType == MsgEnum.gift.getValue())
        {
            int rightPosition = -1;
            Map<String, Boolean> hasAddMap = new HashMap<>();
            List<ServerRec> data = new ArrayList<>();
            CommentMsg commentMsg = msgList.get(position);
            // A clicked message with no recording has nothing to play, so the click is ignored.
            if (commentMsg.getRecData() == null)
            {
                return;
            }
            // Collects each message's recording once, keyed by recording id, in list order, and
            // skips messages without one. Example: recordings A, none, B, A give the playlist [A,
            // B].
            for (int i = 0; i < msgList.size(); i++)
            {
                CommentMsg msg = msgList.get(i);
                ServerRec serverRec = msg.getRecData();
                if (serverRec == null)
                {
                    continue;
                }
                if (!hasAddMap.containsKey(serverRec.getRecId()) || (hasAddMap.containsKey(serverRec.getRecId()) && !hasAddMap.get(serverRec.getRecId())))
                {
                    data.add(serverRec);
                    hasAddMap.put(serverRec.getRecId(), true);
                }
            }
            // Finds the clicked recording's index in the deduplicated playlist. Clicking the last
            // A in the example above gives 0, not 3, because duplicates and gaps have been
            // removed.
            for (int j = 0; j < data.size(); j++)
            {
                ServerRec i = data.get(j);
                if (i.getRecId().equals(commentMsg.getRecData().getRecId()))
                {
                    rightPosition = j;
                    break;
                }
            }
            if (rightPosition != -1)
            {
                PlayerManager.getInstance().jump2ServerPlayer(getBaseActivity(), data, rightPosition);
            }
        }
    }

}
