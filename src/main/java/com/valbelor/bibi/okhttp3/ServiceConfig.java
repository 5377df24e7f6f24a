/*
 * Chooses the base addresses for the server, share pages, CDN, articles, images and avatars. The
 * choice comes from SERVER_ENV together with AppConstant.APP_DEBUG. Each environment-dependent
 * getter checks IS_DEBUG() first and IS_OUTTER_TEST() second, so debug wins whenever APP_DEBUG is
 * 1, even when SERVER_ENV is 110. Every address passes through local(), which can redirect all
 * hosts under one base read from a system property. The avatar table and its host names are filled
 * once in the static block.
 */
package com.valbelor.bibi.okhttp3;

import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.util.StringUtils;

import java.util.Arrays;

/**
 * 服务器配置
 *
 */

public class ServiceConfig {
    // 110 外网测试环境；120 在正式环境调试接口；其余值使用正式环境
    public static String SERVER_ENV = "100";

    /**
     * Slot 0 is the debug avatar host and slot 1 serves both outer test and production. Slot 2 is
     * the host that IMAGE_URL returns outside debug.
     */
    private static String[] avatarDomainUrls = new String[3];
    private static String[] avatarDomainHostNames = null;

    static {
        avatarDomainUrls[0] = local("http://avatar-bucket.cdn.example/");
        avatarDomainUrls[1] = local("https://avatar.app.example/");
        avatarDomainUrls[2] = local("https://img.app.example/");
        // This runs after the three slots are filled, so the host list is built from them. Later
        // changes to SERVER_ENV or to the system property do not rebuild it.
        avatarDomainHostNames = ServiceConfig.AVATAR_DOMAIN_HOST();
    }

    /**
     * 是否调试环境（APP_DEBUG 开启或 SERVER_ENV 为 120）
     */
    public static Boolean IS_DEBUG() {
        return AppConstant.APP_DEBUG == 1 || SERVER_ENV.equals("120");
    }

    public static Boolean IS_OUTTER_TEST() {
        return SERVER_ENV.equals("110");
    }

    public static String SERVER_URL() {
        // Worked case: with APP_DEBUG 0 and SERVER_ENV "100", neither check matches, so the
        // production URL is returned. A null SERVER_ENV would throw here.
        if (IS_DEBUG()) {
            return local("http://test.server.app.example/");
        }
        if (IS_OUTTER_TEST()) {
            return local("http://pre.server.app.example/");
        }
        return ServiceConfig.ONLINE_SERVER_URL();
    }

    public static String ONLINE_SERVER_URL() {
        return local("https://servers.app.example/");
    }

    public static String SHARE_DOMAIN() {
        if (IS_DEBUG()) {
            return local("http://test.m.app.example/");
        }
        if (IS_OUTTER_TEST()) {
            return local("http://pre.m.app.example/");
        }

        return local("http://m.app.example/");
    }

    public static String ARTICLE_URL() {
        if (IS_DEBUG()) {
            return local("http://article-bucket.cdn.example/");
        }
        if (IS_OUTTER_TEST()) {
            return local("https://article.app.example/");
        }

        return local("https://article.app.example/");
    }

    public static String CDN_DOMAIN() {
        if (IS_DEBUG()) {
            return local("http://audio-bucket.cdn.example/");
        }
        if (IS_OUTTER_TEST()) {
            return local("http://audio.app.example/");
        }

        return local("http://audio.app.example/");
    }

    public static String AVATAR_DOMAIN() {
        if (IS_DEBUG()) {
            return avatarDomainUrls[0];
        }
        if (IS_OUTTER_TEST()) {
            return avatarDomainUrls[1];
        }
        return avatarDomainUrls[1];
    }

    public static String[] AVATAR_DOMAIN_HOST() {
        int size = avatarDomainUrls.length;
        String[] resultArr = new String[avatarDomainUrls.length];
        for (int i = 0; i < size; i++) {
            resultArr[i] = StringUtils.getHostName(avatarDomainUrls[i]);
        }
        return resultArr;
    }

    public static Boolean IS_AVATAR_DOMAIN(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        String urlHost = StringUtils.getHostName(url);
        // The url's host is matched against all three stored hosts, including the image host. It
        // is not limited to the host that AVATAR_DOMAIN returns for the current environment.
        return Arrays.asList(avatarDomainHostNames).contains(urlHost);
    }

    public static String IMAGE_URL() {
        if (IS_DEBUG()) {
            return local("http://article-bucket.cdn.example/");
        }
        if (IS_OUTTER_TEST()) {
            return avatarDomainUrls[2];
        }

        return avatarDomainUrls[2];
    }

    /**
     * With the system property bibi.server.base set (e.g. http://127.0.0.1:8765/), every outside
     * host is reached at that base followed by the host name; unset, the hosts stay as they are.
     */
    public static String local(String url) {
        String base = System.getProperty("bibi.server.base");
        return base == null ? url : base + url.replaceFirst("^[a-z]+://", "");
    }

    public static String RES_DOMAIN() {
        // 各环境使用同一资源域名
        if (IS_DEBUG()) {}
        if (IS_OUTTER_TEST()) {}
        return local("http://res.app.example/");
    }
}
