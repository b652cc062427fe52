/*
 * Builds Retrofit clients for the app's API and runs asynchronous calls, sending each outcome to a
 * ServiceDelegate. getServiceInstance goes through getRetrofitInstance, which stores a new
 * Retrofit in the retrofit field. parseError and parseErrorException use that field to decode
 * error bodies, so getRetrofitInstance must run before them. serviceCall reports every outcome to
 * sListener along with its ServiceType, while callJourneyService only logs failures. A response
 * counts as successful only when the HTTP status succeeds and the body, cast to BaseResponse, has
 * isSuccessful set.
 */
package com.dalnetix.fit.Model.Service;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.SimpleResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.application.AxaFitApp;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceBase {

    /**
     * Used for both the connect and read timeouts of the pinned client, so a stalled request can
     * wait up to three minutes.
     */
    private static final int TIME_OUT_IN_SEC = 180;
    /**
     * Must be assigned before serviceCall runs, because every branch of serviceCall calls it.
     */
    public ServiceDelegate sListener;
    public Logger log = LoggerFactory.getLogger(this.getClass());
    /**
     * Overwritten by each getRetrofitInstance call; the error parsers read whichever instance was
     * built last.
     */
    private Retrofit retrofit;
    /**
     * Fallback text sent to the listener whenever no specific error info is available.
     */
    private String generalErrorMessage = "Şuanda işleminizi gerçekleştiremiyoruz.";

    /**
     * Connections to hosts matching the wildcard pattern fail unless the server's certificate
     * chain contains one of the pinned SHA-256 public keys.
     */
    private OkHttpClient getClient() {

        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
        // Two pins under one pattern: a chain that carries either key is accepted.
        certificatePinnerBuilder.add("*.axasigorta.com.tr", "sha256/C51jA1mVSBq6/5JP8V1LXDZklmuTHgiF1AFll/7h2CU=");
        certificatePinnerBuilder.add("*.axasigorta.com.tr", "sha256/oeytjNNE8gY3FvMMQgy4CRwEDr7h5YILiInizspJgzs=");
        CertificatePinner certificatePinner = certificatePinnerBuilder.build();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(TIME_OUT_IN_SEC, TimeUnit.SECONDS);
        client.readTimeout(TIME_OUT_IN_SEC, TimeUnit.SECONDS);
        client.certificatePinner(certificatePinner);
        return client.build();

    }

    /**
     * Static and independent of getClient: it sets no pins or timeouts, and any setup failure is
     * rethrown wrapped in RuntimeException.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {

        try {

            // Use the platform's default trust managers to validate certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the X509TrustManager alongside the socket factory; the cast takes the
            // first manager that the default factory returns.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);


            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public <T> void callJourneyService(Call<T> call) {
        // Superclass of the runtime class, passed as the first argument of log.error.
        Type tag = this.getClass().getSuperclass();

        try {
            call.enqueue(new Callback<T>() {
                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    log.warn("NewJourney Service hata " + t.getMessage());
                }

                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    try {
                        if (!response.isSuccessful()) {
                            SimpleResponse simpleResponse = parseError(response);
                            log.warn("NewJourney Service hata " + simpleResponse.warning);
                            return;
                        }

                        // The body is assumed to be a BaseResponse; a different type throws
                        // ClassCastException, which the catch below logs only when tag is
                        // non-null.
                        BaseResponse baseResponse = (BaseResponse) response.body();
                        if (!baseResponse.isSuccessful) {

                            if (baseResponse.exceptionInfo != null) {
                                log.warn("NewJourney Service hata " + baseResponse.exceptionInfo.message);
                            } else {
                                log.warn("NewJourney Service hata exceptionInfo == null & response is not succesfull");
                            }
                            return;
                        }
                    } catch (Exception ex) {
                        if (tag != null) {
                            log.error(tag.toString(), "NewJourney Service hata " + ex.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            log.warn("NewJourney Service hata " + e.getMessage());
        }
    }

    /**
     * Builds a fresh OkHttpClient and Retrofit on every call instead of reusing the stored
     * instance.
     */
    public Retrofit getRetrofitInstance() {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AxaFitApp.getApiBaseUrl());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(getClient());
        retrofit = builder.build();
        return retrofit;
    }

    public IServiceApi getServiceInstance() {

        return getRetrofitInstance().create(IServiceApi.class);
    }

    /**
     * Decodes the error body with the stored Retrofit's Gson converter. If decoding hits an
     * IOException, it returns a SimpleResponse with the exception message, code 0 and false.
     */
    public SimpleResponse parseError(Response<?> response) {

        Converter<ResponseBody, SimpleResponse> converter =
                retrofit.responseBodyConverter(SimpleResponse.class, new Annotation[0]);

        SimpleResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new SimpleResponse(new ExceptionInfoResponse(e.getMessage(), 0), false);
        }
        // For example, a body carrying only externalErrorMessage "timeout" gets exceptionInfo
        // ("timeout", 0), so callers can read exceptionInfo.message.
        if (error.exceptionInfo == null) {
            if (error.externalErrorMessage != null) {
                error.exceptionInfo = new ExceptionInfoResponse(error.externalErrorMessage, 0);
            }
        }

        log.warn(error.exceptionInfo.message);
        return error;
    }

    /**
     * Any conversion exception becomes an info object holding its message with code 0. A null
     * result becomes the general message.
     */
    public ExceptionInfoResponse parseErrorException(Response<?> response) {

        Converter<ResponseBody, ExceptionInfoResponse> converter =
                retrofit.responseBodyConverter(ExceptionInfoResponse.class, new Annotation[0]);

        ExceptionInfoResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (Exception e) {
            return new ExceptionInfoResponse(e.getMessage(), 0);
        }

        if (error == null) {
            return new ExceptionInfoResponse(generalErrorMessage, 0);
        }

        return error;
    }

    /**
     * The ServiceType passed in is handed back with every listener callback, so one delegate can
     * tell concurrent calls apart.
     */
    public <T> void serviceCall(Call<T> call, final ServiceType type) {

        final Type tag = this.getClass().getSuperclass();


        try {
            call.enqueue(new Callback<T>() {
                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    log.warn("Service type " + type.name() + " hata " + t.getMessage());
                    // Transport failures show the listener only the general message; the
                    // throwable's text goes only to the log.
                    sListener.onServiceCompleteFailure(new ExceptionInfoResponse(generalErrorMessage, 0), type);
                }

                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    try {
                        if (!response.isSuccessful()) {
                            SimpleResponse simpleResponse = parseError(response);
                            // For non-2xx responses, the listener receives whatever exceptionInfo
                            // parseError produced.
                            sListener.onServiceCompleteFailure(simpleResponse.exceptionInfo, type);
                            return;
                        }

                        BaseResponse baseResponse = (BaseResponse) response.body();
                        // An HTTP success can still carry a logical failure flagged in the body;
                        // it is routed to onServiceCompleteFailure.
                        if (!baseResponse.isSuccessful) {

                            if (baseResponse.exceptionInfo != null) {
                                log.warn("Service Type " + type.name() + " hata " + baseResponse.exceptionInfo.message);
                                sListener.onServiceCompleteFailure(baseResponse.exceptionInfo, type);
                            } else {
                                log.warn("service type " + type.name() + "exceptionInfo == null & response is not succesfull");
                                sListener.onServiceCompleteFailure(new ExceptionInfoResponse(generalErrorMessage, 0), type);
                            }
                            return;
                        }
                        // Receives the raw body uncast, which matches the delegate's generic T.
                        sListener.onServiceCompleteSuccessfully(response.body(), type);
                    } catch (Exception ex) {
                        log.error(tag.toString(), ex.getMessage() + " service type " + type.name());
                        sListener.onServiceCompleteFailure(new ExceptionInfoResponse(generalErrorMessage, 0), type);
                    }
                }
            });
        } catch (Exception e) {
            log.warn("Service type " + type.name() + " hata " + e.getMessage());
            // Covers enqueue throwing synchronously, such as Retrofit rejecting a call that was
            // already executed.
            sListener.onServiceCompleteFailure(new ExceptionInfoResponse("NetworkWarning", 0), type);
        }

    }


    /**
     * T is the response body type that serviceCall passes through on success.
     */
    public interface ServiceDelegate<T> {

        void onServiceCompleteSuccessfully(T responseResult, ServiceType serviceMethod);

        void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceMethod);
    }
}
