// Stand-in for com.luck.picture.lib.entity.LocalMedia: one picked file.
package com.luck.picture.lib.entity;

/**
 * With no setters, compressPath stays null and compressed stays false, while the library's
 * LocalMedia has setters for both.
 */
public class LocalMedia {

    private final String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
