package app.net;

import com.google.gson.h_2;
import com.pritarel.core.AppContext;
import com.pritarel.core.commons.network.DataResponse;
import com.pritarel.core.commons.network.NetworkException;

import f4.b0_2;
import f4.d0_2;
import f4.e0_2;
import f4.x_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import app.util.AppInfoUtil;
import app.util.AppUtils;
import app.util.GsonHolder;

/**
 * Every response error is turned into a NetworkException so that BaseObserver can show it with a
 * code.
 */
public class ApiInterceptor implements x_2 {
    private b0_2 request;

    @Override
    public d0_2 a(x_2.a_2 chain) throws IOException {
        this.request = chain.b().i()
                .a("bh", "JmnuSXWflZY=")
                .a("md", "WP2810")
                .a("pid", "cup033")
                .a("ost", "2")
                .a("apt", "108")
                .a("apv", AppInfoUtil.getVersionName(AppContext.getInstance()))
                .a("cm", "1")
                .a("mac", "S+T1TP5Nrak=")
                .a("uuid", "ScqUePab+h0=")
                .a("language", AppUtils.getLanguageOrDefault())
                .b();
        try {
            d0_2 proceed = chain.a(this.request);
            int code = proceed.q();
            String bodyString = proceed.b().u();
            // Only 404, 502 and 500 are mapped by status, and any other status goes on to body
            // parsing.
            if (code == 404) {
                throw new NetworkException(404, "网络异常");
            } else if (code == 502) {
                throw new NetworkException(502, "网络异常");
            } else if (code == 500) {
                throw new NetworkException(500, "网络异常");
            } else {
                // Renames "code" only when "retCode" is absent. replace changes every occurrence
                // in the body, not just the key.
                if (bodyString.contains("code") && !bodyString.contains("retCode")) {
                    bodyString = bodyString.replace("code", "retCode");
                }
                h_2 json = (h_2) GsonHolder.getInstance().getGson().k(bodyString, h_2.class);
                if (json == null || json.i()) {
                    // Code 600 covers every body that cannot be used, told apart only by the
                    // message.
                    throw new NetworkException(600, "请求超时");
                } else if (json.h()) {
                    throw new NetworkException(600, "数据异常");
                } else {
                    DataResponse dataResponse = (DataResponse) GsonHolder.getInstance().getGson().h(json, DataResponse.class);
                    if (dataResponse.getRetCode() != 0) {
                        // A nonzero retCode becomes the exception code, and the result is cast to
                        // String as its message.
                        throw new NetworkException(dataResponse.getRetCode(), (String) dataResponse.getResult());
                    } else if (json.f().size() == 0) {
                        throw new NetworkException(600, "系统异常");
                    } else {
                        return proceed.I().b(e0_2.q(proceed.b().n(), bodyString)).c();
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            // A timeout reuses 404, an unknown host gets 405 and a handshake failure 406. Other
            // IOExceptions propagate unchanged.
            throw new NetworkException(404, "网络异常超时");
        } catch (UnknownHostException e) {
            throw new NetworkException(405, "网络Host异常");
        } catch (SSLHandshakeException e) {
            throw new NetworkException(406, "证书错误");
        }
    }
}
