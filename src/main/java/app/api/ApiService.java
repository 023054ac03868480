package app.api;

import com.pritarel.core.bean.QueryAppCertificateBean;
import com.pritarel.core.commons.network.DataResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Endpoints of the app's API server, relative to AppLinks.apiBaseUrl. Every answer is the
 * {retCode, result} envelope that ApiInterceptor checks.
 */
public interface ApiService {

    /**
     * Sends the user's feedback as a JSON object: content, language and timeZone.
     */
    @POST("questionFeedback")
    Observable<DataResponse> submitFeedback(@Body Map<String, Object> body);

    /**
     * Fetches the current server certificate (text, validTime, url, lastUpdateTime).
     */
    @GET("queryAppCertificate")
    Observable<DataResponse<QueryAppCertificateBean>> queryAppCertificate();
}
