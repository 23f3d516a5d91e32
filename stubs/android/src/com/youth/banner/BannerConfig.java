// Stand-in for Banner 1.4 (com.youth.banner): only the members this app calls, written from its callers.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int RIGHT = 7;
}
