package com.obdedex.civilizationjn.callback;

/**
 * 选择地图回调：type "0" 高德, "1" 百度, "2" 腾讯
 */
public interface ChoiceMapCallBack {
    void onChoice(String type);
}
