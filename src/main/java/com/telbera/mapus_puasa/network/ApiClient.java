/*
 * Builds one shared Retrofit instance on demand and hands out ApiService proxies from it, and
 * keeps the login token in the private "auth_prefs" SharedPreferences file. The first api() call,
 * or the first one after reset(), creates the OkHttp client and Gson converter; later calls reuse
 * them. The token helpers all read or write the single "jwt_token" key. The client built here adds
 * no interceptor, so the header value from bearerToken is not attached to requests automatically.
 */
package com.telbera.mapus_puasa.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbera.mapus_puasa.utils.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

        private static final String PREFS = "auth_prefs";
        private static final String KEY_TOKEN = "jwt_token";
    private static final String BASE_URL = AppConstants.BASE_URL;

        /**
         * Null until the first api() call and again after reset(); otherwise it holds the only
         * Retrofit instance.
         */
        private static Retrofit retrofit;

        /**
         * Force la recréation du client au prochain appel de api().
         */
    public static void reset() {
        retrofit = null;
    }

        public static ApiService api() {

            if (retrofit == null) {

                OkHttpClient client =
                        new OkHttpClient.Builder()
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .build();

                // Lenient parsing lets Gson accept JSON that strict mode would reject, such as
                // unquoted names.
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();

                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(client)
                        .addConverterFactory(
                                GsonConverterFactory.create(gson)
                        )
                        .build();
            }

            // A new proxy is made on every call, but it uses the cached Retrofit, so all proxies
            // share one OkHttp client and its connections.
            return retrofit.create(ApiService.class);
        }

        /* ================= TOKEN ================= */

        public static void saveToken(Context ctx, String token) {

            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_TOKEN, token)
                    .apply();
        }

        public static String getToken(Context ctx) {

            return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY_TOKEN, null);
        }

        public static void clearToken(Context ctx) {

            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .remove(KEY_TOKEN)
                    .apply();
        }

        public static boolean hasToken(Context ctx) {
            // Only null counts as missing, so an empty stored token still reports true.
            return getToken(ctx) != null;
        }

        public static String bearerToken(Context ctx) {

            String t = getToken(ctx);
            // For example, a stored token abc gives "Bearer abc". With no token it returns null
            // rather than a bare prefix.
            return t != null ? "Bearer " + t : null;
        }
    }
