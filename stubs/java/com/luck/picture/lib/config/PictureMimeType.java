// Stand-in for com.luck.picture.lib.config.PictureMimeType: the kinds of media the selector picks.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
