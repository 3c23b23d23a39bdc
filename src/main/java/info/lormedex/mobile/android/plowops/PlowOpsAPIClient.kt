package info.lormedex.mobile.android.plowops

import android.content.Context
import android.util.Log

import info.lormedex.mobile.android.R

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client to fetch PlowOps data for use in project
 */
class PlowOpsAPIClient {
    companion object {
        private const val TAG = "PlowOpsAPIClient"

        fun create(context: Context): PlowOpsAPI {

            val connectivityReceiver = ConnectivityReceiver()


            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            Log.d(TAG, "timeouts(call,connection,read,write):0,10,10,10")

            val httpClient = OkHttpClient.Builder().apply {
                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()

                        // Example offline: max-stale is 60 * 60 * 24 * 7 = 604800 seconds, one
                        // week; with nothing usable cached, OkHttp answers with a 504 instead of
                        // going to the network.
                        val cacheHeaderValue = if (connectivityReceiver.isConnected(context))
                            "public, max-age=5"
                        else
                            "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7

                        val newRequest = request.newBuilder()
                            .header("Cache-Control", cacheHeaderValue)
                            .build()
                        return chain.proceed(newRequest)
                    }
                })

                addNetworkInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalResponse: Response = chain.proceed(chain.request())
                        val cacheHeaderValue = if (connectivityReceiver.isConnected(context))
                            "public, max-age=5"
                        else
                            "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7
                        // Server cache headers are replaced, so the cache policy comes from this
                        // interceptor alone.
                        return originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", cacheHeaderValue)
                            .build()
                    }
                })
                // Added after the cache-header interceptor, so the logged request shows the
                // rewritten header.
                addInterceptor(logging)

                // The cache keeps the answers that the offline requests above ask for.
                cache(Cache(File(context.cacheDir, "plowops"), 10L * 1024 * 1024))

                // Zero means no overall call limit; connect, read and write each still get 10
                // seconds.
                callTimeout(0, TimeUnit.SECONDS)
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(10, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)
            }

            val client = httpClient.build()

            return Retrofit.Builder()
                .baseUrl(context.getString(R.string.plowops_api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(PlowOpsAPI::class.java)
        }
    }
}
