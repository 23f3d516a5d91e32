/*
 * Adds nothing of its own; all behaviour comes from WXCallbackActivity.
 */
package com.sylevo.intelligentteach.login.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
