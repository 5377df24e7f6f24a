package com.valbelor.bibi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valbelor.bibi.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The WeChat app, which cannot be had, played by test code: installed, takes requests, answers as WeChat does. */
public final class WeChatApp {

    private static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    public static void install() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PACKAGE;
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Waits for the app to hand WeChat a request; null if none comes. */
    public static Intent takeRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sent = new Intent[1];
        AppHost.waitFor(() -> {
            Intent next;
            while (sent[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && PACKAGE.equals(next.getComponent().getPackageName())) sent[0] = next;
            }
            return sent[0] != null;
        });
        return sent[0];
    }

    /** Delivers WeChat's answer to the app's WXEntryActivity, as WeChat sends it; returns that screen. */
    public static Activity answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        while (shadowOf(app).getNextStartedActivity() != null) {
            // WeChat is in front now: what the app started before is behind it.
        }
        if (!MMessageActV2.send(app, args)) throw new AssertionError("WeChat's answer was not sent");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        AppHost.waitFor(() -> true);
        return entry;
    }

    /** WeChat's answer to a share: done. */
    public static Activity shareSucceeds() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        return answer(resp);
    }
}
