/*
 * Adds nothing to ItemTouchHelper. All drag and swipe rules come from the Callback given to the
 * constructor.
 */
package com.obdedex.civilizationjn.callback;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 图片列表拖动排序
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
