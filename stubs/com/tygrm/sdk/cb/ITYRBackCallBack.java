package com.tygrm.sdk.cb;

/** Stand-in for the channel SDK, which no registry serves. */
public interface ITYRBackCallBack {
    void onChannelExcit();

    void onGameExcit();
}
