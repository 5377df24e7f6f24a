// Stand-in for the QQ Open SDK's QQToken: the signed-in session (openid, access token, expiry).
package com.tencent.connect.auth;

public class QQToken {

    private String mOpenId;
    private String mAccessToken;
    private long mExpiresAt;

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /**
     * @param expiresIn seconds the token stays valid, as text
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpiresAt;
    }
}
