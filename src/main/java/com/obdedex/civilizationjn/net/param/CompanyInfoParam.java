/*
 * Wraps a single sort field, set by the constructor, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 单位 / 街道排行，sort 为排序字段
 */
public class CompanyInfoParam {

    private String sort;

    public CompanyInfoParam(String sort) {
        this.sort = sort;
    }

}
