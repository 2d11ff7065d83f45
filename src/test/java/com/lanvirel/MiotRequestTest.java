package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.model.bean.User;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.HttpUtil;
import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MiotRequest's contract with its callers, against a local server whose replies the test controls. */
@RunWith(RobolectricTestRunner.class)
public class MiotRequestTest {
    private static final String REPLY = "{\"status\":\"success\",\"msg\":\"成功\"}";

    private HttpServer server;
    private String apiBase;
    private volatile int status = 200;
    private volatile String lastQuery;
    private volatile String lastPath;
    private volatile String lastBody;

    /** What the callback got, and on which thread. */
    static class Answer implements RequestCallback {
        int calls;
        boolean succeeded;
        String result;
        boolean onMainThread;

        @Override
        public void callback(boolean isSucceed, String result) {
            calls++;
            succeeded = isSucceed;
            this.result = result;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            lastPath = exchange.getRequestURI().getPath();
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastBody = URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
            byte[] reply = REPLY.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        apiBase = System.getProperty("lanvirel.api.base");
        System.setProperty("lanvirel.api.base", baseUrl(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        Constant.user = null;
        if (apiBase == null) {
            System.clearProperty("lanvirel.api.base");
        } else {
            System.setProperty("lanvirel.api.base", apiBase);
        }
    }

    private static String baseUrl(int port) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/Api1/";
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Sends one request; the callback must not have run when sendPostRequest returns. */
    private static Answer send(String api, RequestParams params) throws Exception {
        Answer answer = new Answer();
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), api, params, answer);
        assertEquals("no callback inside sendPostRequest", 0, answer.calls);
        ServerTest.waitFor(() -> answer.calls > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exactly one callback", 1, answer.calls);
        assertTrue("callback on the main thread", answer.onMainThread);
        return answer;
    }

    @Test
    public void postsToTheApiUrlWithTheSessionAndAnswersTheBody() throws Exception {
        User user = new User();
        user.cookiekey = "ck-42";
        Constant.user = user;
        RequestParams params = new RequestParams();
        params.addBodyParameter("innid", "1-1");
        Answer answer = send("Inn/getinninfo", params);

        assertTrue(answer.succeeded);
        assertEquals(REPLY, answer.result);
        assertEquals("/Api1/Inn/getinninfo", lastPath);
        // the query HttpUtil.combineUrlHeader builds: key, ua, a time and its signature, device
        Uri url = Uri.parse("http://h/?" + lastQuery);
        assertEquals("YOUR_API_KEY", url.getQueryParameter("key"));
        assertTrue(url.getQueryParameter("ua").startsWith("Android_"));
        long mi = Long.parseLong(url.getQueryParameter("mi"));
        assertEquals(HttpUtil.generateEncrypt("YOUR_API_KEY", mi), url.getQueryParameter("ot"));
        assertTrue(url.getQueryParameter("deviceid") != null);
        assertEquals("innid=1-1&cookiekey=ck-42", lastBody);

        Constant.user = null;
        send("Inn/getinninfo", new RequestParams());
        assertEquals("nobody logged in: no cookiekey", "", lastBody);
    }

    @Test
    public void failuresAnswerFalseAndNoBody() throws Exception {
        status = 500;
        Answer answer = send("Inn/getinninfo", new RequestParams());
        assertEquals("/Api1/Inn/getinninfo", lastPath);
        assertFalse(answer.succeeded);
        assertNull(answer.result);

        // a port nobody listens on any more
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("lanvirel.api.base", baseUrl(port));
        answer = send("Inn/getinninfo", new RequestParams());
        assertFalse("connection refused", answer.succeeded);
        assertNull(answer.result);
    }
}
