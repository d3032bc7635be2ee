package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in (see OneKeyLoginManager): the init result callback.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
