/*
 * Carries switches for one request, read through getters: whether to show loading, whether to pull
 * from the cache, whether to skip the frosted-glass effect, whether to show the no-network page,
 * and which key picks the empty view. All flags are false and the key is null until set.
 */
package com.valbelor.bibi.entity;

/**
 * 控制一些接口请求行为
 */
public class ClientConfig{

    private boolean loading;//是否需要显示loading
    private boolean cache;//是否从缓存中拉取
    private boolean silence;//是否不使用毛玻璃
    private boolean showNoNetworkingView;//是否显示 无网络工具页
    /**
     * Null until setEmptyViewKey runs, so code that reads the key must handle a config that never
     * set one.
     */
    private String emptyViewKey;//是为 emptyView标注key，对应不同的去处理生成

    public boolean getCache(){
        return cache;
    }

    public void setCache(boolean cache){
        this.cache = cache;
    }

    public boolean getLoading(){
        return loading;
    }

    public void setLoading(boolean loading){
        this.loading = loading;
    }

    public boolean getSilence(){
        return silence;
    }

    public void setSilence(boolean silence){
        this.silence = silence;
    }

    public boolean getShowNoNetworkingView(){
        return showNoNetworkingView;
    }

    public void setShowNoNetworkingView(boolean showNoNetworkingView){
        this.showNoNetworkingView = showNoNetworkingView;
    }

    public String getEmptyViewKey(){
        return emptyViewKey;
    }

    public void setEmptyViewKey(String emptyViewKey){
        this.emptyViewKey = emptyViewKey;
    }
}
