// Stand-in for the QQ Open SDK's IRequestListener: the outcome of an Open API request, one
// method per kind of failure. The app implements it (qqauth/QQBaseApiListener); the stand-in
// makes no such requests.
package com.tencent.tauth;

import com.tencent.open.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface IRequestListener {
    void onComplete(JSONObject response);

    void onIOException(IOException e);

    void onMalformedURLException(MalformedURLException e);

    void onJSONException(JSONException e);

    void onConnectTimeoutException(ConnectTimeoutException e);

    void onSocketTimeoutException(SocketTimeoutException e);

    void onUnknowException(Exception e);

    void onHttpStatusException(HttpUtils.HttpStatusException e);

    void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e);
}
