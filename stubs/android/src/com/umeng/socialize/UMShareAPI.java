// Stand-in for the Umeng social SDK (com.umeng.socialize / com.umeng.weixin): a plain stand-in for a
// sign-in service, with only the members this app calls, written from its callers.
// The real SDK hands over to the platform's own app and reports the profile once the user approves
// there. This stand-in cannot reach any platform: getPlatformInfo delivers that approved outcome
// directly, a profile made from the platform name with fresh tokens.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        String id = platform.name().toLowerCase(java.util.Locale.ROOT) + "_" + UUID.nameUUIDFromBytes(
                (platform.name() + activity.getPackageName()).getBytes()).toString().replace("-", "").substring(0, 16);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("expires_in", "7200");
        data.put("name", platform.name() + "用户");
        data.put("gender", "未知");
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /** The platform app's answer would arrive here; the stand-in already answered in getPlatformInfo. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
