/*
 * Probes a list of server URLs in order on a background thread and reports the first one that
 * answers with HTTP 200 back on the activity's main thread. It shares HYGameWebApi.get for each
 * probe.
 */
package com.nordevik.tools;

import android.app.Activity;

import com.nordevik.interfaces.HYGameCommonResult;

import java.util.List;

public class HYGameUrlCheckModel {
    private static final HYGameUrlCheckModel INSTANCE = new HYGameUrlCheckModel();

    public static HYGameUrlCheckModel getInstance() {
        return INSTANCE;
    }

    // Hands cb, on the main thread, the first of urls whose server answers with HTTP 200.
    public void checkUrlEnable(final Activity activity, final List<String> urls, final HYGameCommonResult cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String found = null;
                for (String url : urls) {
                    // The loop stops at the first hit, so later URLs are never requested. An empty
                    // list, or one where every probe gets null, leaves found null and leads to
                    // onFailed.
                    if (HYGameWebApi.get(url) != null) {
                        found = url;
                        break;
                    }
                }
                // The inner Runnable can only capture effectively final locals, and found is
                // reassigned in the loop, so it is copied here.
                final String enabled = found;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (enabled != null) {
                            cb.onSuccess(enabled);
                        } else {
                            // The failure callback always gets an empty message.
                            cb.onFailed("");
                        }
                    }
                });
            }
        }).start();
    }
}
