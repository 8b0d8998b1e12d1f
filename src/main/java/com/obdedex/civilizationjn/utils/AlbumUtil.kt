/*
 * Launches the PictureSelector gallery so a user can pick images or videos, and the chosen files
 * come back later to the caller's onActivityResult. The four image methods build the same
 * configuration. They differ only in the activity or fragment they start from, and that caller is
 * the one that receives the result. The video method uses a shorter configuration and a literal
 * request code of 2, so callers must tell image and video results apart by that code rather than
 * by CHOOSE_REQUEST.
 */
package com.obdedex.civilizationjn.utils

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.ui.activitys.PostMessageActivity
import com.obdedex.civilizationjn.ui.activitys.ReleaseSurveyActivity
import com.obdedex.civilizationjn.ui.activitys.UserInfoActivity
import com.obdedex.civilizationjn.ui.fragments.MineFragment

/**
 * Holds no state, so any instance can be created just to call one of these methods.
 */
class AlbumUtil {
    /**
     * Image picker for PostMessageActivity. num caps the selection while at least one image is
     * required. The grid shows four images per row and offers the camera tile. Thumbnails load at
     * 160 by 160, and images are compressed unless they fall under the 100 minimum size threshold.
     */
    fun toImageSelect(context: PostMessageActivity,num:Int) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Same image configuration as toImageSelect, but the result goes back to ReleaseSurveyActivity
     * under CHOOSE_REQUEST.
     */
    fun toReleaseSurveySelect(context: ReleaseSurveyActivity,num:Int) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Overload for a fragment: creating the selector from MineFragment delivers the result through
     * the fragment rather than its host activity.
     */
    fun toAvaverSelect(context: MineFragment,num:Int) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Activity overload of toAvaverSelect with the identical image settings, started from
     * UserInfoActivity.
     */
    fun toAvaverSelect(context: UserInfoActivity,num:Int) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Video picker: it passes selection mode 1 instead of the image pickers' 2, has no
     * compression, crop or thumbnail override, and returns results under request code 2.
     */
    fun toVideoSelect(context: PostMessageActivity,num:Int) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .synOrAsy(true)
                .forResult(2)
    }
}
