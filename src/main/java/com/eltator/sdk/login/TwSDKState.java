/*
 * Adapter progress in order: default, initialized, logged in.
 */
package com.eltator.sdk.login;

/**
 * 适配 SDK 的状态
 */
public class TwSDKState {
    public enum SDKState {
        StateDefault,
        StateInited,
        StateLogined
    }
}
