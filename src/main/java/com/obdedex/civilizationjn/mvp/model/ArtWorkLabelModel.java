/*
 * Pairs an id with a label for the pickerview library's IPickerViewData. typeName is fixed at
 * construction, since only id has a setter.
 */
package com.obdedex.civilizationjn.mvp.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器条目：id 和显示的名称
 */
public class ArtWorkLabelModel implements IPickerViewData {

    private String id;
    private String typeName;

    public ArtWorkLabelModel(String id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * 选择器中显示的文字
     */
    @Override
    public String getPickerViewText() {
        return typeName;
    }
}
