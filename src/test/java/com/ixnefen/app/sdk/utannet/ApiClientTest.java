/*
 * Tests ApiClient against a MockWebServer under Robolectric. Before each test, setUp points the
 * shared client's default URL at /api and its sign URL at /sign, turns signing on and sets the YR
 * code. Each test then builds a request through ApiClient's static builders, runs it with a
 * Recorder and checks two things: the order of callbacks and what reached the server. The server
 * answers in the order responses were queued, so a signing test queues the sign answer before the
 * real answer. Callbacks are posted to the main looper, which waitFor pumps by hand.
 */
package com.ixnefen.app.sdk.utannet;

import android.os.Looper;

import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utannet.entity.AppSign;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh server; setUp
     * starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * ApiClient is a singleton, so settings made by one test persist into the next. setUp puts
     * back the URLs and the sign flag each time.
     */
    private ApiClient client;

    /** Records the callbacks that the caller gets, in order. */
    static class Recorder extends StringCallback {
        /**
         * Holds one entry per callback in arrival order, so a test can compare the whole list at
         * once; a response entry carries its body.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onBefore(Request request, int id) {
            events.add("before");
        }

        @Override
        public void onAfter(int id) {
            events.add("after");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            events.add("error");
        }

        @Override
        public void onResponse(String response, int id) {
            events.add("response " + response);
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // The setters return the client, which lets them chain. Signing is on by default here, and
        // the tests that want a single plain request turn it off again.
        client = ApiClient.getInstance().setDefaultUrl(server.url("/api").toString())
                .setAppSignUrl(server.url("/sign").toString()).setIsSign(true);
        // The value "code" is what the YR-CODE header assertions and expectedSign depend on.
        DefaultHeader.getInstance().setYrCode("code");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private List<String> run(OkHttpRequestBuilder builder) throws InterruptedException {
        Recorder recorder = new Recorder();
        // execute returns at once, so the events are collected by waitFor afterwards.
        builder.build().execute(recorder);
        return waitFor(recorder);
    }

    private List<String> waitFor(Recorder recorder) throws InterruptedException {
        // Polls up to 200 rounds of 10 ms, about 2 s, and stops as soon as "after" appears, since
        // that is the last callback. On a timeout it returns the partial list, and the caller's
        // assertion shows what arrived.
        for (int i = 0; i < 200 && !recorder.events.contains("after"); i++) {
            Thread.sleep(10);
            // Robolectric does not run the main looper by itself, so without idle() the posted
            // callbacks would never fire.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder.events;
    }

    /**
     * Recomputes the sign from the inputs the client is expected to use: the lower-case method
     * name, the YR code set in setUp, and the version and device id held in DefaultHeader. Tests
     * compare the result with the APP-SIGN header.
     */
    private static String expectedSign(String method) {
        DefaultHeader header = DefaultHeader.getInstance();
        return AppSignUtil.getAppSign(method, "code", header.getYrCodeVersion(), header.getDeviceId());
    }

    private void answerSign() {
        // Queued first because the client asks /sign before sending the real request.
        server.enqueue(new MockResponse().setBody("{\"sign\":\"abc\",\"time\":1700000000}"));
    }

    @Test
    public void defaultBuildersTakeTheDefaultUrlAndHeadersAndRunThroughApiClient() throws Exception {
        // With signing off, each builder makes exactly one request, so one queued answer per
        // builder is enough.
        client.setIsSign(false);
        File file = File.createTempFile("upload", ".txt");
        // The four builders get no url() call; the test expects them to fall back to the default
        // /api URL and to carry the default headers.
        List<OkHttpRequestBuilder> builders = Arrays.<OkHttpRequestBuilder>asList(ApiClient.get(),
                ApiClient.post().addParams("a", "1"), ApiClient.postString().content("s"), ApiClient.postFile().file(file));
        for (OkHttpRequestBuilder builder : builders) {
            server.enqueue(new MockResponse().setBody("ok"));
            assertEquals(Arrays.asList("before", "response ok", "after"), run(builder));
            RecordedRequest request = server.takeRequest();
            assertEquals("/api", request.getPath());
            assertEquals("code", request.getHeader("YR-CODE"));
        }
    }

    @Test
    public void otherBuildersTakeNeitherDefaultUrlNorHeaders() throws Exception {
        client.setIsSign(false);
        String url = server.url("/other").toString();
        // These builders need an explicit URL, and the test expects no YR-CODE header on them.
        for (OkHttpRequestBuilder builder : Arrays.<OkHttpRequestBuilder>asList(ApiClient.put(), ApiClient.delete(),
                ApiClient.patch(), ApiClient.head())) {
            server.enqueue(new MockResponse());
            // Only the first event is checked, since the empty response gives no body to compare.
            assertEquals("before", run(builder.url(url)).get(0));
            RecordedRequest request = server.takeRequest();
            assertEquals("/other", request.getPath());
            assertNull(request.getHeader("YR-CODE"));
        }
    }

    @Test
    public void missingSignIsFetchedAndPutOnTheRequestBeforeItIsSent() throws Exception {
        answerSign();
        server.enqueue(new MockResponse().setBody("ok"));
        assertEquals(Arrays.asList("before", "response ok", "after"), run(ApiClient.get()));
        // The sign request must reach the server first; the real request comes second and carries
        // the sign.
        assertEquals("/sign", server.takeRequest().getPath());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api", request.getPath());
        assertEquals(expectedSign("get"), request.getHeader("APP-SIGN"));
        // Storing the fetched sign is expected to record a positive time.
        assertTrue(AppSignUtil.getNowtime() > 0);
    }

    @Test
    public void signFetchedForACallGoesOnThatCallWhenAnotherIsPreparedMeanwhile() throws Exception {
        // The 300 ms body delay keeps the sign fetch for the GET in flight while post() prepares
        // another builder on the next lines. The header must still be computed for "get", not
        // "post".
        server.enqueue(new MockResponse().setBody("{\"sign\":\"abc\",\"time\":1700000000}")
                .setBodyDelay(300, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("ok"));
        Recorder recorder = new Recorder();
        ApiClient.get().build().execute(recorder);
        ApiClient.post();
        waitFor(recorder);
        server.takeRequest();
        assertEquals(expectedSign("get"), server.takeRequest().getHeader("APP-SIGN"));
    }

    @Test
    public void freshSignGoesOutAtOnce() throws Exception {
        AppSign sign = new AppSign();
        sign.setSign("abc");
        // Saving a sign directly is expected to make it count as fresh, so the request goes out
        // without a /sign round trip and the server sees one request.
        AppSignUtil.saveAppSign(sign);
        server.enqueue(new MockResponse().setBody("ok"));
        assertEquals(Arrays.asList("before", "response ok", "after"), run(ApiClient.post()));
        assertEquals(1, server.getRequestCount());
        assertEquals(expectedSign("post"), server.takeRequest().getHeader("APP-SIGN"));
    }

    @Test
    public void failedSignFetchGivesTheCallerAnErrorAndSendsNothing() throws Exception {
        // A 500 on the sign fetch must reach the caller as "error" then "after", with no
        // "response".
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(Arrays.asList("error", "after"), run(ApiClient.get()));
        // Only the failed sign request reached the server; the real request was never sent.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unsignedRequestsFetchNoSignAndSendNone() throws Exception {
        // A stored sign exists, yet with signing off the request must carry no APP-SIGN header and
        // trigger no fetch.
        AppSignUtil.saveAppSign(new AppSign());
        client.setIsSign(false);
        server.enqueue(new MockResponse().setBody("ok"));
        run(ApiClient.get());
        assertEquals(1, server.getRequestCount());
        assertNull(server.takeRequest().getHeader("APP-SIGN"));
    }

    @Test
    public void signIsStaleAfterOneMinute() {
        // With no saved time the sign counts as stale. The time lives under "nowtime" in the
        // "app_sign" preferences, and the cutoff lies between 59 s (fresh) and 61 s (stale).
        assertTrue(client.isSignTimeout());
        App.getApplication().getSharedPreferences("app_sign", 0).edit()
                .putLong("nowtime", System.currentTimeMillis() - 59000).commit();
        assertFalse(client.isSignTimeout());
        App.getApplication().getSharedPreferences("app_sign", 0).edit()
                .putLong("nowtime", System.currentTimeMillis() - 61000).commit();
        assertTrue(client.isSignTimeout());
    }

    @Test
    public void signUrlAndCookiesAreKept() {
        client.setAppSignUrl("http://sign.example/apptime.php");
        // Changing the static default after the instance URL was set leaves getAppSignUrl
        // unchanged, because the value set on the instance wins.
        ApiClient.DEFAULT_URL_APP_SIGN = "http://api.example/apptime.php";
        assertEquals("http://sign.example/apptime.php", client.getAppSignUrl());
        WebView cookies = new WebView();
        cookies.setUrl("http://m.news.example/");
        cookies.setCookie("sid=1");
        client.setWebViewCookies(cookies);
        assertEquals("sid=1", client.getWebViewCookies().getCookie());
    }
}
