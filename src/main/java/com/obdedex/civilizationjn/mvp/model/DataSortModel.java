/*
 * Wraps one sort option name; the no-argument constructor leaves sortName null, and there is no
 * setter to change it later.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 排序条目
 */
public class DataSortModel {

    private String sortName;

    public DataSortModel() {
    }

    public DataSortModel(String sortName) {
        this.sortName = sortName;
    }

    public String getSortName() {
        return sortName;
    }

}
