/*
 * Keeps one process-wide OkHttpClient with a 10 s connect timeout, 30 s read and write timeouts
 * and ApiInterceptor attached. createSafeSocketFactory loads one bundled certificate into an empty
 * key store, builds an X509 trust manager from it, and stores that manager in trustManager. The
 * constructor then hands trustManager to OkHttp along with the socket factory. If any step fails,
 * it falls back to the platform's default factory and trust manager. release clears the singleton,
 * so the next getInstance builds a new client.
 */
package app.net;

import app.config.AppLinks;
import app.config.ConfigValues;
import log.Logger;

import okhttp3.OkHttpClient;

import okio.Buffer;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {
    private OkHttpClient client;

    private X509TrustManager trustManager;

    private static HttpClient instance;

    private HttpClient() {
        // This must run before the builder reads trustManager, because this call is what sets that
        // field.
        SSLSocketFactory socketFactory = createSafeSocketFactory();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(socketFactory, trustManager);
        builder.addInterceptor(new ApiInterceptor());
        this.client = builder.build();
    }

    /**
     * 获取单例
     */
    public static HttpClient getInstance() {
        // This is the fast path without a lock; the second check inside the lock keeps two racing
        // threads from both building a client.
        if (null != HttpClient.instance) {
            return HttpClient.instance;
        }

        synchronized (HttpClient.class) {
            if (null == HttpClient.instance) {
                HttpClient.instance = new HttpClient();
            }
        }

        return HttpClient.instance;
    }

    private SSLSocketFactory createSafeSocketFactory() {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initializes an empty store, which is required before
            // setCertificateEntry can be called.
            keyStore.load(null);
            // The certificate text is chosen by whether the API base URL contains "26082".
            InputStream certStream = new Buffer()
                    .writeUtf8(AppLinks.apiBaseUrl.contains("26082")
                            ? ConfigValues.encryptedPayload
                            : ConfigValues.secondaryEncryptedPayload).inputStream();
            Certificate certificate = certificateFactory.generateCertificate(certStream);
            keyStore.setCertificateEntry("ca", certificate);
            certStream.close();

            // The protocol name is picked by the same URL test that chose the certificate.
            SSLContext sslContext = SSLContext.getInstance(AppLinks.apiBaseUrl.contains("26082") ? "TLS" : "SSL");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager x509TrustManager = firstX509TrustManager(tmf.getTrustManagers());
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            trustManager = x509TrustManager;
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Logger.logTagged("setSafeOkHttpClient", e.getMessage());
            trustManager = platformTrustManager();
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system's installed certificate
            // authorities.
            tmf.init((KeyStore) null);
            return firstX509TrustManager(tmf.getTrustManagers());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * OkHttp needs the X509TrustManager that matches the socket factory, so the first one found is
     * returned.
     */
    private static X509TrustManager firstX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager manager : trustManagers) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Code that already holds the old OkHttpClient keeps using it; only later getInstance calls
     * get a new one.
     */
    public void release() {
        client = null;
        instance = null;
    }
}
