// Stand-in for the Umeng social SDK (com.umeng.socialize / com.umeng.weixin): a plain stand-in for a
// sign-in service, with only the members this app calls, written from its callers.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** WeChat's callback entry: the real one hands the platform's answer to the SDK and closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
