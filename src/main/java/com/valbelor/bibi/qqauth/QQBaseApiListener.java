/*
 * Adapter for Tencent SDK request callbacks: a successful reply is forwarded to doComplete, which
 * subclasses override, and every exception callback has an empty body.
 */
package com.valbelor.bibi.qqauth;

import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class QQBaseApiListener implements IRequestListener {
    @Override
    public void onComplete(JSONObject response) {
        doComplete(response);
    }

    /**
     * Empty by default, so a subclass that does not override it ignores the reply.
     */
    protected void doComplete(JSONObject response) {

    }

    /**
     * Subclasses override any of these to react to failures; otherwise errors from the request end
     * without any effect.
     */
    @Override
    public void onIOException(IOException e) {

    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {

    }

    @Override
    public void onJSONException(JSONException e) {

    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {

    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {

    }

    @Override
    public void onUnknowException(Exception e) {

    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {

    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {

    }
}
