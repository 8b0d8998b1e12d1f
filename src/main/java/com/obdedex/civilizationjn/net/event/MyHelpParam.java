package com.obdedex.civilizationjn.net.event;

/**
 * 我的求助列表参数，type: begin 进行中 / end 已结束
 */
public class MyHelpParam {

    private String type;

    public MyHelpParam(String type) {
        this.type = type;
    }
}
