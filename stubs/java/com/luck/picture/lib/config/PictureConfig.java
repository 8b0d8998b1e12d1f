// Stand-in for com.luck.picture.lib.config.PictureConfig: the selector's request code.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
