/*
 * Second step of the download chain: serializes the VOD list with Gson, writes it through
 * Persistence under the activity's VOD key, then requests the series list with SeriesListCallback.
 */
package app.callbacks;

import com.google.gson.Gson;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.model.SeriesDetalhes;
import com.mm.p2p.model.Vod;

import java.util.List;

import app.api.PanelApi;
import storage.Persistence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VodListCallback implements Callback<List<Vod>> {

    public final ConteudoActivity activity;

    public VodListCallback(ConteudoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Vod>> call, Response<List<Vod>> response) {
        if (response.isSuccessful()) {
            List<Vod> vods = response.body();
            Gson gson = new Gson();
            String json = gson.toJson(vods);
            // The write is issued before the next request is enqueued, so it has already been made
            // even if a later step fails and closes the task.
            Persistence.write(activity.storageKeys.vodKey(), json);
            // Move to Series
            PanelApi seriesLoader = activity.api = RetrofitFactory.create(
                    RetrofitConfig.applyBaseUrl(activity.infoApp, activity.codec, new Retrofit.Builder()),
                    PanelApi.class
            );
            seriesLoader.getSeriesList(activity.username, activity.password, SeriesDetalhes.ACTION).enqueue(new SeriesListCallback(activity));
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<List<Vod>> call, Throwable t) {
        activity.showError(t.getMessage());
        // finishAffinity closes this activity together with the activities below it in the task
        // that share its affinity, not only the current screen.
        activity.finishAffinity();
    }
}
