/*
 * Tests ApiInterceptor in two harnesses. Most tests run the full RetrofitClient stack against
 * ApiStubServer: setUp starts the server, points AppLinks.apiBaseUrl at it and releases the
 * singleton clients, so that calls reach the current server. tearDown undoes all three steps. The
 * cannedFailure tests build a bare OkHttpClient in which ApiInterceptor sits ahead of a second
 * interceptor that returns a hand-made response or throws. That lets them feed in malformed bodies
 * and transport exceptions.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.ApiService;
import app.config.AppLinks;

import com.pritarel.core.bean.QueryAppCertificateBean;
import com.pritarel.core.commons.network.DataResponse;
import com.pritarel.core.commons.network.NetworkException;
import com.pritarel.stubs.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ApiInterceptor's handling of the {retCode, result} envelope, through RetrofitClient against the
 * stand-in API server; body shapes the stand-in cannot send come from a canned answer behind the
 * interceptor.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiInterceptorTest {

    /**
     * Captured when the instance is built, before setUp overwrites the field, so tearDown can
     * restore the real value.
     */
    private final String savedBaseUrl = AppLinks.apiBaseUrl;
    private ApiStubServer server;

    @Before
    public void setUp() throws IOException {
        server = new ApiStubServer().start();
        AppLinks.apiBaseUrl = server.getBaseUrl();
        // Releasing after the URL change means the first api() call in the test rebuilds the
        // clients with the stub's address.
        releaseClients();
    }

    @After
    public void tearDown() {
        server.stop();
        AppLinks.apiBaseUrl = savedBaseUrl;
        releaseClients();
    }

    private static void releaseClients() {
        RetrofitClient.getInstance().release();
        HttpClient.getInstance().release();
    }

    private static ApiService api() {
        return (ApiService) RetrofitClient.getInstance().create(ApiService.class);
    }

    private static Map<String, Object> feedback(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("language", "en");
        map.put("timeZone", "+08:00");
        return map;
    }

    private static <T> TestObserver<T> await(Observable<T> call) {
        // subscribeOn(io) moves the blocking HTTP call off the test thread. awaitTerminalEvent
        // caps the wait at 10 seconds, so a hung call fails the assertions that follow instead of
        // hanging the run.
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        observer.awaitTerminalEvent(10, TimeUnit.SECONDS);
        return observer;
    }

    private static NetworkException failure(TestObserver<?> observer) {
        // assertError first confirms the failure is a NetworkException, which makes the cast on
        // the next line sound.
        observer.assertError(NetworkException.class);
        return (NetworkException) observer.errors().get(0);
    }

    @Test
    public void successPassesTheResultThroughWithTheFixedHeaders() {
        TestObserver<DataResponse> observer = await(api().submitFeedback(feedback("lamp flickers")));

        observer.assertNoErrors();
        assertEquals("ok", observer.values().get(0).getResult());
        assertTrue(server.getFeedbackBodies().get(0).contains("lamp flickers"));
        // The stub records the headers of each request, and the md, pid and language values must
        // arrive on every call without the caller setting them.
        Map<String, String> headers = server.getFeedbackHeaders().get(0);
        assertEquals("WP2810", headers.get("md"));
        assertEquals("cup033", headers.get("pid"));
        assertEquals("en", headers.get("language"));
    }

    @Test
    public void certificateResultBecomesTheBean() {
        server.setCertificate("body", "2030-01-01", "https://cert.example/", "2025-01-01");

        TestObserver<DataResponse<QueryAppCertificateBean>> observer =
                await(((ApiService) RetrofitClient.createService(ApiService.class)).queryAppCertificate());

        observer.assertNoErrors();
        QueryAppCertificateBean bean = observer.values().get(0).getResult();
        assertEquals("body", bean.getText());
        assertEquals("2030-01-01", bean.getValidTime());
    }

    @Test
    public void nonZeroRetCodeBecomesTheErrorWithTheServerMessage() {
        server.setRetCode(1003, "content too long");

        NetworkException e = failure(await(api().submitFeedback(feedback("x"))));

        // A non-zero retCode becomes the exception's retCode, and the server's result text becomes
        // its errorMessage.
        assertEquals(1003, e.retCode);
        assertEquals("content too long", e.errorMessage);
    }

    @Test
    public void httpErrorStatusesBecomeNetworkErrors() {
        // For each of 404, 500 and 502, the HTTP status itself becomes retCode and the message is
        // one fixed text, whatever the status.
        for (int status : new int[]{404, 500, 502}) {
            server.setHttpStatus(status);
            NetworkException e = failure(await(api().submitFeedback(feedback("x"))));
            assertEquals(status, e.retCode);
            assertEquals("网络异常", e.errorMessage);
        }
    }

    /** A client with ApiInterceptor in front of a canned answer (or failure). */
    private static NetworkException cannedFailure(CannedAnswer answer) {
        // Interceptor order matters: ApiInterceptor runs first, so it receives whatever the canned
        // answer returns or throws, just as it would from the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ApiInterceptor())
                .addInterceptor(chain -> answer.answer(chain.request()))
                .build();
        try {
            // NetworkException is caught ahead of IOException, so the general catch only sees
            // failures that the interceptor did not turn into a NetworkException.
            client.newCall(new Request.Builder().url("http://127.0.0.1/questionFeedback").build()).execute();
        } catch (NetworkException e) {
            return e;
        } catch (IOException e) {
            throw new AssertionError("not a NetworkException: " + e);
        }
        // Reached only when the call returned normally, meaning the interceptor let the body
        // through.
        throw new AssertionError("no failure");
    }

    private interface CannedAnswer {
        Response answer(Request request) throws IOException;
    }

    private static CannedAnswer body(String json) {
        // OkHttp's Response.Builder needs a request, protocol, code and message before build(), so
        // every canned body is a complete 200 OK response.
        return request -> new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
    }

    @Test
    public void unusableBodiesAre600WithTheirOwnMessage() {
        // Each unusable shape gets its own message: an empty object, a JSON array and an empty
        // body. The empty object is also shown to carry retCode 600.
        assertEquals("系统异常", cannedFailure(body("{}")).errorMessage);
        assertEquals("数据异常", cannedFailure(body("[1,2]")).errorMessage);
        assertEquals("请求超时", cannedFailure(body("")).errorMessage);
        assertEquals(600, cannedFailure(body("{}")).retCode);
    }

    @Test
    public void legacyCodeKeyIsReadAsRetCode() {
        // A body that uses "code" instead of "retCode" is still read: 7 becomes retCode and the
        // result text becomes the message.
        NetworkException e = cannedFailure(body("{\"code\":7,\"result\":\"old server\"}"));

        assertEquals(7, e.retCode);
        assertEquals("old server", e.errorMessage);
    }

    @Test
    public void legacyCodeKeyLeavesTheMessageTextAlone() {
        // The result text here contains "code" inside "barcode", and it must come through
        // unchanged, so only the key is treated as legacy.
        NetworkException e = cannedFailure(body("{\"code\":7,\"result\":\"barcode missing\"}"));

        assertEquals(7, e.retCode);
        assertEquals("barcode missing", e.errorMessage);
    }

    @Test
    public void nonZeroRetCodeWithAnObjectResultIsANetworkError() {
        // A failing retCode paired with an object result still yields a NetworkException carrying
        // retCode 3.
        NetworkException e = cannedFailure(body("{\"retCode\":3,\"result\":{\"why\":\"busy\"}}"));

        assertEquals(3, e.retCode);
    }

    @Test
    public void timeoutsAndUnknownHostsHaveTheirOwnCodes() {
        // The canned answer throws instead of responding. A SocketTimeoutException maps to 404 and
        // an UnknownHostException maps to 405, codes that the HTTP status test above also
        // produces.
        assertEquals(404, cannedFailure(request -> {
            throw new SocketTimeoutException("timeout");
        }).retCode);
        assertEquals(405, cannedFailure(request -> {
            throw new UnknownHostException("api.example");
        }).retCode);
    }
}
