/*
 * Keeps server records in memory, loaded at construction from a JSON string in preferences. The
 * whole list is written back after every add, private-flag change, delete and clear. Records are
 * matched by recId, and update and delete return the matched position or -1.
 */
package com.valbelor.bibi.data.model;

import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BBServerRecModel extends BBBaseModel {

    /**
     * Set during the base constructor and never null afterwards, because an absent cache becomes
     * an empty list.
     */
    private List<ServerRec> mServerRecList;

    protected void loadDataFromLocalStorage(){
        String serverRecList = SharedPreferenceManager.getDataServerRecList();
        mServerRecList = getList(ServerRec.class,serverRecList);
        if(mServerRecList == null){
            mServerRecList = new ArrayList<>();
        }
    }

    public List<ServerRec> getData(){
        return mServerRecList;
    }


    public void addServerRecList(List<ServerRec> recList){
        // No duplicate check is made. After appending, the whole list is saved again.
        mServerRecList.addAll(recList);
        SharedPreferenceManager.putDataServerRecList(toJSONString(mServerRecList));
    }

    /**
     * Changes only the first record whose recId matches. The list is saved even when nothing
     * matched and -1 is returned.
     */
    public int updateServerRecPrivate(String recId, int recPrivate){
        int index = -1;
        ServerRec serverRec;
        for (int i = 0,len = ListUtils.size(mServerRecList);i < len;i++){
            serverRec = mServerRecList.get(i);
            // getRecId is called on each stored record, so every stored record needs a non-null
            // id.
            if(serverRec.getRecId().equals(recId)){
                serverRec.setRecPrivate(recPrivate);
                index = i;
                break;
            }
        }
        SharedPreferenceManager.putDataServerRecList(toJSONString(mServerRecList));
        return index;
    }

    public int deleteServerRec(String recId){
        int index = -1;
        ServerRec serverRec;
        for (int i = 0,len = ListUtils.size(mServerRecList);i < len;i++){
            serverRec = mServerRecList.get(i);
            if(serverRec.getRecId().equals(recId)){
                // Breaking straight after the removal keeps the loop from reading shifted indices.
                // Removing the third record returns 2.
                mServerRecList.remove(i);
                index = i;
                break;
            }
        }
        SharedPreferenceManager.putDataServerRecList(toJSONString(mServerRecList));
        return index;
    }

    public ServerRec getServerRecWithRecId(String recId) {
        ServerRec serverRec = null;
        for(ServerRec rec : mServerRecList){
            if(rec.getRecId().equals(recId)){
                serverRec = rec;
                break;
            }
        }
        return serverRec;
    }

    public void clearData(){
        mServerRecList.clear();
        // An empty string makes getList return null on the next load, and loadDataFromLocalStorage
        // turns that into an empty list.
        SharedPreferenceManager.putDataServerRecList("");
    }
}
