/*
 * Two-outcome callback; checkUrlEnable calls exactly one of these, on the main thread.
 */
package com.nordevik.interfaces;

public interface HYGameCommonResult {
    void onSuccess(String info);

    void onFailed(String info);
}
