// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only the members this app calls, written
// from its callers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
