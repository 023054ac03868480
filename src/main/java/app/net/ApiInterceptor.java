/*
 * Adds fixed app and device headers to each request that passes through this interceptor, then
 * checks the reply before callers see it. HTTP 404, 500 and 502, socket timeouts, unknown hosts
 * and TLS handshake failures become NetworkException. Otherwise the body's "code" key is renamed
 * to "retCode" and the JSON is parsed into DataResponse. Only a non-empty JSON object whose
 * retCode is 0 is passed on, rebuilt around the rewritten body text.
 */
package app.net;

import com.google.gson.JsonElement;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.network.DataResponse;
import com.pritarel.core.commons.network.NetworkException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import app.util.AppInfoUtil;
import app.util.AppUtils;
import app.util.GsonHolder;

public class ApiInterceptor implements Interceptor {
    private Request request;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("bh", "JmnuSXWflZY=")
                .addHeader("md", "WP2810")
                .addHeader("pid", "cup033")
                .addHeader("ost", "2")
                .addHeader("apt", "108")
                .addHeader("apv", AppInfoUtil.getVersionName(AppContext.getInstance()))
                .addHeader("cm", "1")
                .addHeader("mac", "S+T1TP5Nrak=")
                .addHeader("uuid", "ScqUePab+h0=")
                .addHeader("language", AppUtils.getLanguageOrDefault())
                .build();
        try {
            Response proceed = chain.proceed(request);
            int code = proceed.code();
            // string() reads and consumes the body, so the success path must attach a fresh body
            // built from this text.
            String bodyString = proceed.body().string();
            if (code == 404) {
                throw new NetworkException(404, "网络异常");
            } else if (code == 502) {
                throw new NetworkException(502, "网络异常");
            } else if (code == 500) {
                throw new NetworkException(500, "网络异常");
            } else {
                // Renames "code" only when "retCode" is absent. Only "code" keys are changed,
                // not values or other keys that contain the text.
                if (bodyString.contains("code") && !bodyString.contains("retCode")) {
                    // The $1 group keeps any spacing before the colon, so {"code" :0} becomes
                    // {"retCode" :0}.
                    bodyString = bodyString.replaceAll("\"code\"(\\s*):", "\"retCode\"$1:");
                }
                JsonElement json = GsonHolder.getInstance().getGson().fromJson(bodyString, JsonElement.class);
                // Gson returns null for an empty body, and that case lands here too.
                if (json == null || json.isJsonNull()) {
                    throw new NetworkException(600, "请求超时");
                } else if (json.isJsonArray()) {
                    // A top-level array cannot map onto DataResponse, so it is rejected before
                    // conversion.
                    throw new NetworkException(600, "数据异常");
                } else {
                    DataResponse dataResponse = GsonHolder.getInstance().getGson().fromJson(json, DataResponse.class);
                    if (dataResponse.getRetCode() != 0) {
                        // A nonzero retCode becomes the exception code, and the result is turned
                        // into a String as its message.
                        throw new NetworkException(dataResponse.getRetCode(), dataResponse.getResult() != null ? dataResponse.getResult().toString() : null);
                    } else if (json.getAsJsonObject().size() == 0) {
                        // An empty object {} also reaches this branch, because its missing retCode
                        // reads as 0.
                        throw new NetworkException(600, "系统异常");
                    } else {
                        return proceed.newBuilder().body(ResponseBody.create(proceed.body().contentType(), bodyString)).build();
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            throw new NetworkException(404, "网络异常超时");
        } catch (UnknownHostException e) {
            throw new NetworkException(405, "网络Host异常");
        } catch (SSLHandshakeException e) {
            throw new NetworkException(406, "证书错误");
        }
    }
}
