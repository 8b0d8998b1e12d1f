/*
 * Static helpers that hand an image view to Glide: relative server paths are first turned into
 * full URLs by fileUrl, while LoadImageUrl passes a ready URL through unchanged.
 */
package com.obdedex.civilizationjn.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdedex.civilizationjn.net.Api;

/**
 * Glide loads into image views. Paths the server returns are relative to Api.BASE_FILE_URL.
 */
public class ImageLoadUtil {

    /**
     * Width and height in pixels for the override in LoadImageSize.
     */
    private static final int SMALL_SIZE = 120;

    public static void LoadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(fileUrl(path)).into(imageView);
    }

    public static void LoadImageUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * As LoadImage, decoded at a small size (avatars).
     */
    public static void LoadImageSize(Context context, String path, ImageView imageView) {
        Glide.with(context).load(fileUrl(path))
                .apply(RequestOptions.overrideOf(SMALL_SIZE, SMALL_SIZE))
                .into(imageView);
    }

    private static String fileUrl(String path) {
        // A null path stays null rather than becoming the base URL followed by "null".
        return path == null ? null : Api.BASE_FILE_URL + path;
    }
}
