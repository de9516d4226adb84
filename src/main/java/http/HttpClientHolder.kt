package http

import network.HttpLogRecorder
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's shared OkHttp client; callers derive special clients from it with newBuilder(). Its
 * requests are recorded by HttpLogRecorder while HTTP log recording is on.
 */
object HttpClientHolder {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            .addInterceptor(HttpLogRecorder.INSTANCE)
            .build()
    }

    @JvmStatic
    fun get(): OkHttpClient = client
}
