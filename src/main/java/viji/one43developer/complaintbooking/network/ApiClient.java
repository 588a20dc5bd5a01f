/*
 * Builds one shared Retrofit instance for calls to the app's server. getClient creates it on first
 * use with an OkHttp client from getRequestHeader and returns the cached instance after that. That
 * client's first interceptor adds the stored Firebase token and language preference to each
 * request as headers, and its second logs full request and response bodies.
 */
package viji.one43developer.complaintbooking.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import viji.one43developer.complaintbooking.helper.SharedPref;

public class ApiClient {

    /**
     * The system property complaintbooking.baseUrl points the app at another server, such as the
     * stand-in on this machine.
     */
    public static final String BASE_URL = System.getProperty("complaintbooking.baseUrl", "https://www.complaintbooking.example");
    /**
     * Stays null until the first getClient call, then holds the only instance this class hands
     * out.
     */
    private static Retrofit retrofit = null;

    private static OkHttpClient getRequestHeader() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.MINUTES)
                .connectTimeout(6, TimeUnit.MINUTES)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request rather than when the client is built, so a token saved
                    // later is still sent; when none is stored, the header value falls back to
                    // empty.
                    String TOKENID = SharedPref.read("FIREBASETOKEN", "");
                    // LANG defaults to 0 and is sent as text.
                    request = request.newBuilder()
                            .addHeader("TOKENID", TOKENID)
                            .addHeader("LANG", SharedPref.read("LANG", 0).toString())
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(interceptor)
                .build();
    }

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Retrofit tries converters in the order they are added, so scalar types such as
            // String are read as plain text before Gson maps JSON bodies.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getRequestHeader())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
