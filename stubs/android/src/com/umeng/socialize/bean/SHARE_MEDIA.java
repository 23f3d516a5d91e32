// Stand-in for the Umeng social SDK (com.umeng.socialize / com.umeng.weixin): a plain stand-in for a
// sign-in service, with only the members this app calls, written from its callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
