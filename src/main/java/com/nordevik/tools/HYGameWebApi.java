/*
 * Performs blocking HTTP GETs and, for the init config, moves the request off the main thread and
 * hands the outcome back on it. The package-private get is shared with HYGameUrlCheckModel, so
 * both paths treat a non-200 answer and any error alike, as null.
 */
package com.nordevik.tools;

import android.app.Activity;

import com.nordevik.interfaces.HYGameWebResult;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HYGameWebApi {
    private static final HYGameWebApi INSTANCE = new HYGameWebApi();

    public static HYGameWebApi getInstance() {
        return INSTANCE;
    }

    // GETs url on the calling thread: the body on HTTP 200, else null.
    static String get(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            // Each phase has its own 5 s limit, so one dead server can hold the calling thread for
            // roughly 5 s to connect plus 5 s to read.
            conn.setReadTimeout(5000);
            try {
                // getResponseCode sends the request; a 500 or a redirect status both give null
                // here.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // "\\A" matches only at the start of input, so next() returns the whole body as
                // one token. An empty body has no token, which gives "" and still counts as
                // success.
                Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            } finally {
                // Runs on both the null return and the body return.
                conn.disconnect();
            }
        } catch (Exception e) {
            // A malformed URL, a refused connection or a timeout all end here as null, the same as
            // a non-200 status.
            return null;
        }
    }

    // Fetches the init config from url off the main thread; cb gets it on the main thread.
    public void nordevikGetInitConfig(final Activity activity, final String url, final HYGameWebResult cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Android rejects network calls on the main thread, so the blocking get runs on
                // this new thread.
                final String res = get(url);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.result(res);
                    }
                });
            }
        }).start();
    }
}
