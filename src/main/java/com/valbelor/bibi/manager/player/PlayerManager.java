/*
 * Holds the current playlist and opens the matching player screen. handleData turns a list of
 * local recordings, white-noise tracks, server recordings or existing MusicModel items into two
 * index-aligned lists, audioList with source objects and musicList with playable models, plus the
 * selected position; the jump methods fill these and then start a player activity. The update
 * methods remove a deleted item while keeping both lists and the position aligned, and the
 * download methods work on the item at playerPosition, checking Realm thread records and disk
 * before starting DownloadService.
 */
package com.valbelor.bibi.manager.player;

import android.content.Intent;
import android.os.Bundle;

import com.valbelor.bibi.activity.ActivityPlayerLocal;
import com.valbelor.bibi.activity.ActivityPlayerNone;
import com.valbelor.bibi.activity.ActivityPlayerServer;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.download.DownLoadTypeEnum;
import com.valbelor.bibi.download.DownloadService;
import com.valbelor.bibi.entity.FileInfo;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.entity.MusicModel;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.ThreadInfo;
import com.valbelor.bibi.enums.DownloadStateEnum;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.NetUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager {
    /**
     * Created on first use with double-checked locking; the volatile field keeps other threads
     * from seeing a half-built instance.
     */
    private static volatile PlayerManager mInstance = null;

    /**
     * musicList and audioList share indexes: entry i of each describes the same track, and
     * playerPosition indexes both, with -1 meaning nothing is selected.
     */
    private List<MusicModel> musicList;
    private List<Object> audioList;
    private int playerPosition = -1;

    public static PlayerManager getInstance() {
        if (mInstance == null) {
            synchronized (PlayerManager.class) {
                if (mInstance == null) {
                    mInstance = new PlayerManager();
                }
            }
        }

        return mInstance;
    }

    public void setPlayerPosition(int position) {
        playerPosition = position;
    }
    public int getPlayerPosition() {
        return playerPosition;
    }

    public List<MusicModel> getMusicList() {
        return musicList;
    }

    public List<Object> getAudioList() {
        return audioList;
    }


    /*********************************************************  跳转播放器  *********************************************************/
    /**
     * 播放当前-->跳转当前的播放器界面
     * @param baseActivity
     */
    public void jump2Player(BaseActivity baseActivity, PlayPageEnum playPageEnum) {
        // With an empty list the none-player screen opens; otherwise playerPosition must be a
        // valid index into audioList. The selected object's type picks the screen: LocalRec and
        // Mp3Info both open the local player with different PlayerEnum values, ServerRec opens the
        // server player, and any other type opens nothing.
        if (ListUtils.size(audioList) == 0 || audioList.get(playerPosition) == null) {
            jump2NonePlayer(baseActivity);
            return;
        }

        Object playAudio = audioList.get(playerPosition);
        if (playAudio instanceof LocalRec) {
            toLocalPlayer(baseActivity, playPageEnum, PlayerEnum.local);
        } else if (playAudio instanceof Mp3Info) {
            toLocalPlayer(baseActivity, playPageEnum, PlayerEnum.white);
        } else if (playAudio instanceof ServerRec) {
            toServerPlayer(baseActivity, playPageEnum);
        }
    }

    /** 跳转--本地播放页面 **/
    public void jump2LocalPlayer(BaseActivity baseActivity, List<LocalRec> localRecList, int position) {
        // A null PlayPageEnum is passed through into the Bundle.
        jump2LocalPlayer(baseActivity, null, localRecList, position);
    }

    public void jump2LocalPlayer(BaseActivity baseActivity, PlayPageEnum playPageEnum, List<LocalRec> localRecList, int position) {
        // handleData runs first so the playlist is in place before the activity starts; an empty
        // list leaves the old playlist and position unchanged, yet the player still opens.
        handleData(localRecList, position);

        toLocalPlayer(baseActivity, playPageEnum, PlayerEnum.local);
    }

    public void jump2WhitePlayer(BaseActivity baseActivity, List<Mp3Info> whiteList, int position) {
        handleData(whiteList, position);

        toLocalPlayer(baseActivity, null, PlayerEnum.white);
    }

    private void toLocalPlayer(BaseActivity baseActivity, PlayPageEnum playPageEnum, PlayerEnum playerEnum){
        Bundle bundle = new Bundle();
        // Both enums go into the Bundle as Serializable extras under fixed keys, so the player
        // activity has to read them with the same names.
        bundle.putSerializable("player_enum", playerEnum);
        bundle.putSerializable("play_page_enum", playPageEnum);
        baseActivity.startActivity(ActivityPlayerLocal.class, bundle);
    }

    /** 跳转--服务器录音播放页面 **/
    public void jump2ServerPlayer(BaseActivity baseActivity, List<ServerRec> serverRecList, int position) {
        jump2ServerPlayer(baseActivity, serverRecList, position, null);
    }

    public void jump2ServerPlayer(BaseActivity baseActivity, List<ServerRec> serverRecList, int position, PlayPageEnum playPageEnum) {
        handleData(serverRecList, position);

        toServerPlayer(baseActivity, playPageEnum);
    }
    public void toServerPlayer(BaseActivity baseActivity, PlayPageEnum playPageEnum){
        Bundle bundle = new Bundle();
        bundle.putSerializable("play_page_enum", playPageEnum);
        baseActivity.startActivity(ActivityPlayerServer.class, bundle);
    }

    /** 跳转--空播放器界面 **/
    public void jump2NonePlayer(BaseActivity baseActivity) {
        baseActivity.startActivity(ActivityPlayerNone.class);
    }


    /*********************************************************  更新音频数据  *********************************************************/
    public Boolean updateListWithServerRec(ServerRec serverRec){
        // Returns true only when the matching item is the one being played, in which case the
        // whole playlist is cleared and playerPosition becomes -1; a match elsewhere is removed
        // from both lists. If the scan reaches an item that is not a ServerRec before a match, it
        // returns false and changes nothing.
        int size = ListUtils.size(audioList);
        if (size == 0) {
            return false;
        }

        Boolean isCurrent = false;
        for (int i = 0; i < size; i++) {
            Object object = audioList.get(i);
            if(!(object instanceof ServerRec)){
                return false;
            }

            ServerRec serverRecPlay = (ServerRec) object;
            if (!serverRecPlay.getRecId().equals(serverRec.getRecId())) {
                continue;
            }

            // 如果删除的是当前播放
            isCurrent = playerPosition == i;
            if(isCurrent){
                audioList = new ArrayList<>();
                musicList = new ArrayList<>();
                playerPosition = -1;
            }
            else{
                audioList.remove(i);
                musicList.remove(i);
            }

            // Keeps the position on the same track after an earlier item is removed. Example:
            // playing index 3 and removing index 1 moves the track to index 2, so playerPosition
            // goes from 3 to 2.
            if(playerPosition > i){
                playerPosition -= 1;
            }
            break;
        }

        return isCurrent;
    }
    /**
     * Same steps as updateListWithServerRec, but items are matched by comparing toString results,
     * so LocalRec's toString decides which recordings count as equal.
     */
    public Boolean updateListWithLocalRec(LocalRec localRec){
        int size = ListUtils.size(audioList);
        if (size == 0) {
            return false;
        }
        Boolean isCurrent = false;

        for (int i = 0; i < size; i++) {
            Object object = audioList.get(i);
            if(!(object instanceof LocalRec)){
                return false;
            }

            LocalRec localPlay = (LocalRec) object;
            if (!localPlay.toString().equals(localRec.toString())) {
                continue;
            }

            // 如果删除的是当前播放
            isCurrent = playerPosition == i;
            if(isCurrent){
                audioList = new ArrayList<>();
                musicList = new ArrayList<>();
                playerPosition = -1;
            }
            else{
                audioList.remove(i);
                musicList.remove(i);
            }

            if(playerPosition > i){
                playerPosition -= 1;
            }
            break;
        }

        return isCurrent;
    }


    /*********************************************************  处理音频数据  *********************************************************/
    /** 构建播放列表 **/
    public <T> void handleData(List<T> objectList, int position) {
        int size = ListUtils.size(objectList);
        if (size == 0) {
            return;
        }

        List<MusicModel> tMusicList = new ArrayList<>();
        // audioList is replaced at once, while musicList is built in a local list and only swapped
        // in after the loop.
        audioList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            T object = objectList.get(i);

            MusicModel musicModel;
            // A MusicModel input is unwrapped: its extra data is stored in audioList and rebuilt
            // into a new model, so the model's position matches the new list.
            if(object instanceof MusicModel){
                MusicModel tMusicModel = (MusicModel) object;
                musicModel = buildMusicModel(tMusicModel.getExtraData(), i);

                audioList.add(tMusicModel.getExtraData());
            }
            else{
                musicModel = buildMusicModel(object, i);

                audioList.add(object);
            }

            tMusicList.add(musicModel);
        }

        musicList = tMusicList;
        // The position is stored as given, without checking it against the list size.
        playerPosition = position;
    }

    private MusicModel buildMusicModel(Object object, int pos) {
        MusicModel musicModel = new MusicModel();
        String path;
        String name;
        long timeLen;
        String originalPath = null;

        // Any object that is not an Mp3Info, LocalRec or ServerRec is cast to MusicModel, so any
        // other type throws ClassCastException.
        if(object instanceof Mp3Info) {
            Mp3Info mp3Info = (Mp3Info) object;

            path = buildPathWithWhiteNoise(mp3Info);
            name = mp3Info.getTitle();
            timeLen = mp3Info.getDuration();
        }
        else if(object instanceof LocalRec){
            LocalRec localRec = (LocalRec) object;

            path = buildPathWithLocalRec(localRec);
            name = localRec.getTitle();
            timeLen = localRec.getTimeLen();
        }
        else if(object instanceof ServerRec){
            ServerRec serverRec = (ServerRec) object;

            path = buildPathWithServerRec(serverRec);
            name = serverRec.getRecTitle();
            // The server duration is multiplied by 1000, so a value of 90 is stored as 90000.
            timeLen = serverRec.getRecTimelen() * 1000;
            // originalPath stays the CDN address even when path points at a downloaded copy.
            originalPath = String.format("%s%s", ServiceConfig.CDN_DOMAIN(), serverRec.getRecFilename());
        }
        else{
            MusicModel tMusicModel = (MusicModel) object;

            path = tMusicModel.getPath();
            name = tMusicModel.getName();
            timeLen = tMusicModel.getTimeLen();
            originalPath = tMusicModel.getOriginalPath();
        }

        musicModel.setPosition(pos);
        musicModel.setName(name);
        musicModel.setTimeLen(timeLen);
        // An empty originalPath falls back to path, as happens for Mp3Info and LocalRec items.
        originalPath = StringUtils.isEmpty(originalPath) ? path : originalPath;
        musicModel.setOriginalPath(originalPath);
        musicModel.setPath(path);
        musicModel.setExtraData(object);

        return musicModel;
    }

    /**
     * 构建路径--本地录音文件
     * @param localRec
     * @return
     */
    private String buildPathWithLocalRec(LocalRec localRec){
        return AppManager.getLocalRecFilePath(localRec.getCreateTime(), localRec.getArticleId(), localRec.getTitle());
    }

    /**
     * 构建路径--白噪音文件
     * @param mp3Info
     * @return
     */
    private String buildPathWithWhiteNoise(Mp3Info mp3Info){
        // Formatting with %s turns a null URL into the string "null" rather than null.
        return String.format("%s", mp3Info.getUrl());
    }



    /**
     * 构建路径--服务器录音文件
     * @param serverRec
     *
     * @return
     */
    private String buildPathWithServerRec(ServerRec serverRec){
        // Builds the CDN address, then prefers a downloaded file with the same name. Example: a
        // file name of rec/a.mp3 gives the name a.mp3, and if that file exists under the download
        // path its local path is returned instead.
        String musicPath = String.format("%s%s", ServiceConfig.CDN_DOMAIN(), serverRec.getRecFilename());
        String fileName = musicPath.substring(musicPath.lastIndexOf("/") + 1);
        String filePath = AppManager.getInstance().getDownloadPath(fileName);
        if(FileUtils.isExistFile(filePath)){
            musicPath = filePath;
        }

        return musicPath;
    }


    /**
     * 检查下载状态
     */
    public DownloadStateEnum checkDownLoadState(RealmHelper realmHelper) {
        // Decides the download state of the track at playerPosition: an empty list gives none, a
        // file name starting with bb_ gives local, any Realm thread record for the URL gives
        // threadExist, and otherwise the file's presence in the download folder gives isExist or
        // download.
        int size = ListUtils.size(musicList);
        if (size == 0) {
            return DownloadStateEnum.none;
        }

        String[] musicPathAndFileName = getMusicPathAndFileName();
        String musicPath = musicPathAndFileName[0];
        String fileName = musicPathAndFileName[1];

        // indexOf equal to 0 is a prefix test; the name is the part after the last slash of the
        // path.
        if(fileName.indexOf("bb_") == 0){
            return DownloadStateEnum.local;
        }

        String filePath;

        List<ThreadInfo> threadInfoList = realmHelper.queryThreadInfoListByUrl(musicPath);
        if (threadInfoList.size() == 0) {
            String path = AppManager.getInstance().getDownloadPath(fileName);
            filePath = path;
        } else {
            return DownloadStateEnum.threadExist;
        }

        if(!FileUtils.isExistFile(filePath)){
            return DownloadStateEnum.download;
        }
        else{
            return DownloadStateEnum.isExist;
        }
    }


    /**
     * Stops with a toast when no network is available. On Wi-Fi, or with the mobile-data setting
     * on, the download starts at once; otherwise a confirm dialog is shown unless isFromCache is
     * true, in which case nothing happens.
     */
    public void downloadRecMp3(final BaseActivity baseActivity, Boolean isFromCache){
        if(!NetUtils.checkNetworkAvailable(baseActivity)){
            ToastUtils.showShortToast("网络不可用");
            return;
        }
        String[] musicPathAndFileName = getMusicPathAndFileName();
        // The path and file name are read before the dialog, so the listener downloads the track
        // that was current when the method ran even if playerPosition changes later.
        final String musicPath = musicPathAndFileName[0];
        final String fileName = musicPathAndFileName[1];

        Boolean isWifi = NetUtils.isWifi(baseActivity);
        Boolean is4GOpen = SharedPreferenceManager.get4GIsOpen();

        if(isWifi || is4GOpen){
            startDownLoad(baseActivity, musicPath, fileName);
        }
        else if(!isFromCache){
            DialogViewManager.getInstance().alertWith4GDownLoad().setListener(new DialogUIListener() {
                @Override
                public Boolean onPositive() {
                    startDownLoad(baseActivity, musicPath, fileName);
                    return true;
                }

                @Override
                public Boolean onNegative() {
                    return true;
                }
            });
        }
    }

    private String[] getMusicPathAndFileName(){
        // Requires a non-empty musicList and a valid playerPosition. A path without a slash gives
        // lastIndexOf -1, so the whole path becomes the file name.
        String musicPath = musicList.get(playerPosition).getPath();
        String musicDownUrl = musicPath;
        String fileName = musicPath.substring(musicPath.lastIndexOf("/") + 1);

        return new String[]{musicDownUrl, fileName};
    }

    private void startDownLoad(BaseActivity baseActivity, String musicDownUrl, String fileName){
        String filePath = AppManager.getInstance().getDownloadPath(fileName);
        // Every download is tagged as DownLoadTypeEnum.ServerRec and handed to DownloadService
        // with a start action.
        FileInfo fileInfo = new FileInfo(0, musicDownUrl, filePath, fileName, DownLoadTypeEnum.ServerRec, 0, 0);

        Intent intent = new Intent(baseActivity, DownloadService.class);
        intent.setAction("action_download_start");
        intent.putExtra("key_download_entity", fileInfo);
        baseActivity.startService(intent);
    }
}
