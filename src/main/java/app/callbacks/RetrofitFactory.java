/*
 * Builds a Retrofit service from a builder whose base URL the caller has already set, adding
 * plain-string and JSON converters.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitFactory {

    // Callbacks answer on the main looper, as Retrofit does on a device.
    public static <T> T create(Retrofit.Builder builder, Class<T> service) {
        Handler main = new Handler(Looper.getMainLooper());
        // Retrofit uses the first converter that accepts a type, so scalars coming first makes
        // String responses arrive as raw text instead of going through Gson.
        return builder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(service);
    }
}
