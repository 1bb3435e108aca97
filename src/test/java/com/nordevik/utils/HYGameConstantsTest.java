/*
 * Robolectric tests for the startup URL setup and for URL probing. Each test starts loopback
 * HttpServers on the ports of the two URLs in channel_config.xml, triggers the call, then pumps
 * the main looper until a callback lands in calls. The assertions cover which URL wins, that later
 * URLs are never requested, the static fields left behind, and the long error toast shown when no
 * server answers.
 */
package com.nordevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.tools.HYGameRes;
import com.nordevik.tools.HYGameUrlCheckModel;
import com.nordevik.tools.HYGameXmlTools;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HYGameConstantsTest {
    /**
     * setup() drives the activity through its lifecycle so runOnUiThread has a live main looper to
     * post to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Both URLs are read from the same assets file the SDK uses, so the fake servers bind exactly
     * the ports the probes will hit.
     */
    private final String url1 = HYGameXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_HY_URL1");
    private final String url2 = HYGameXmlTools.readXmlMsg(activity, "channel_config.xml", "Channel_HY_URL2");
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * JUnit makes a new instance per test, so calls and servers start empty in each test.
     */
    private final List<String> calls = new ArrayList<>();
    private final HYGameCommonResult result = new HYGameCommonResult() {
        @Override
        public void onSuccess(String info) {
            calls.add(info);
        }

        @Override
        public void onFailed(String info) {
            // A literal marker, so a test can tell failure apart from any success value, since
            // onFailed's own message is empty.
            calls.add("failed");
        }
    };

    @After
    public void stopServers() {
        // stop(0) releases the ports immediately so the next test can bind the same ones again.
        servers.forEach(server -> server.stop(0));
    }

    /** Answers status and body on url's port; returns the count of requests. */
    private AtomicInteger serve(String url, int status, String body) throws Exception {
        // Only url's port is used; the "/" context matches every path, so any path on that port
        // gets this answer.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(url).getPort()), 0);
        AtomicInteger hits = new AtomicInteger();
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // Length is counted in chars, which equals the byte count for the ASCII bodies used
            // here. A length of 0 makes HttpServer send a chunked body, so an empty body still
            // yields status 200.
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        servers.add(server);
        return hits;
    }

    private List<String> awaitCalls() throws InterruptedException {
        // This waits at most 1000 rounds of 10 ms, about 10 s. Each round runs the tasks posted to
        // Robolectric's paused main looper, and callbacks from runOnUiThread would never run
        // without that.
        for (int i = 0; i < 1000 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return calls;
    }

    @Test
    public void initFileRootPathCreatesSdkFolder() {
        HYGameConstants.initFileRootPath(activity);
        assertEquals(activity.getExternalFilesDir(null).getPath(), HYGameConstants.HYGameSDK_File_Root_Path);
        assertTrue(new File(HYGameConstants.HYGameSDK_File_Root_Path, HYGameConstants.DIR_NAME).isDirectory());
    }

    @Test
    public void initHttpsUrlTakesFirstServer() throws Exception {
        serve(url1, 200, "{first}");
        AtomicInteger secondHits = serve(url2, 200, "{second}");
        HYGameConstants.initHttpsUrl(activity, result);
        assertEquals(Arrays.asList("{first}"), awaitCalls());
        assertEquals(url1, HYGameConstants.SERVER_URL_USE);
        // Zero hits shows that url2 is not even requested once url1 has answered 200.
        assertEquals(0, secondHits.get());
        assertEquals("http://127.0.0.1:28701/usercenter", HYGameConstants.UserCenter_URL_USE);
    }

    @Test
    public void initHttpsUrlTakesSecondServerWhenFirstIsNotOk() throws Exception {
        // A 500 status counts as unreachable, so probing falls through to url2.
        serve(url1, 500, "error");
        serve(url2, 200, "{second}");
        HYGameConstants.initHttpsUrl(activity, result);
        assertEquals(Arrays.asList("{second}"), awaitCalls());
        assertEquals(url2, HYGameConstants.SERVER_URL_USE);
    }

    @Test
    public void initHttpsUrlFailsOnceWithToastWhenNoServerAnswers() throws Exception {
        // No server is started, so connections to both ports fail and exactly one failure callback
        // is expected.
        HYGameConstants.initHttpsUrl(activity, result);
        assertEquals(Arrays.asList("failed"), awaitCalls());
        assertEquals(url1, HYGameConstants.SERVER_URL_USE);
        assertEquals(HYGameRes.instance().getString(activity, "nordevik_hosturl_error"), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void checkUrlEnableGivesFirstAnsweringUrlOrFails() throws Exception {
        serve(url2, 200, "");
        // url1 has no server and fails, and url2 answers with an empty body, which still counts.
        // url2 + "b" is never requested because the loop has already stopped at url2.
        HYGameUrlCheckModel.getInstance().checkUrlEnable(activity, Arrays.asList(url1, url2, url2 + "b"), result);
        assertEquals(Arrays.asList(url2), awaitCalls());
        calls.clear();
        // A list holding only an unreachable URL must end in onFailed.
        HYGameUrlCheckModel.getInstance().checkUrlEnable(activity, Arrays.asList(url1), result);
        assertEquals(Arrays.asList("failed"), awaitCalls());
    }
}
