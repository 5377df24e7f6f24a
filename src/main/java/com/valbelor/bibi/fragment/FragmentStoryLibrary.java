/*
 * Lists the albums under one album category and topic, both taken from the Album passed to
 * getInstance. getInstance stores that Album as a parcelable under "album_data" and initData reads
 * it back. postRequest and getEmptyTip both dereference it, so initData must run before either
 * one. Results are read under "album_list", and a tap opens the album article list with the full
 * list and the tapped position.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;

import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentStoryLibrary extends FragmentEasyRecyclerView<Album> {

    private Album mAlbum;

    public static FragmentStoryLibrary getInstance(Album album) {
        FragmentStoryLibrary fragment = new FragmentStoryLibrary();
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_data", album);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // This relies on the arguments set by getInstance; without them getArguments returns null
        // and this line throws.
        mAlbum = (Album) getArguments().getParcelable("album_data");
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // Only category and topic are sent, with no page number, so every call requests the same
        // list.
        final Map<String, Object> params = new HashMap<>();
        params.put("album_cate", mAlbum.getAlbumCate());
        params.put("album_topic", mAlbum.getAlbumTopic());
        BBNetworking.requestAlbumCategoryAlbumList(params, callback);
    }

    @Override
    public int getAdapterStyle() {
        return 994;
    }

    @Override
    public String getEmptyTip() {
        // Appends a fixed suffix to the album title; a null title shows up as "null".
        return mAlbum.getAlbumTitle() + "\u4e0b\u6682\u65e0\u4e13\u8f91~";
    }

    @Override
    public String getDataKey() {
        return "album_list";
    }

    @Override
    public void onItemClick(List<Album> dataList, int position) {
        JumpManager.jump2AlbumArticleListPage(getBaseActivity(), dataList, position);
    }
}
