package com.obdedex.civilizationjn.callback;

import com.lzy.okhttputils.callback.StringCallback;

/**
 * 网络请求回调，返回字符串
 */
public abstract class NetCallBack extends StringCallback {
}
