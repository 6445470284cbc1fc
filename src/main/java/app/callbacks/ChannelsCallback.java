/*
 * First step of a chain of Retrofit callbacks that downloads the panel's content for
 * ConteudoActivity one list at a time: channels, VOD, series, then live, VOD and series
 * categories. Each step saves its list and starts the next request from inside onResponse, so the
 * order is fixed and a failure at any step stops the rest.
 */
package app.callbacks;

import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.model.Channel;
import com.mm.p2p.model.Vod;

import java.util.List;

import app.api.PanelApi;
import storage.JsonParser;
import storage.Persistence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChannelsCallback implements Callback<List<Channel>> {

    public final ConteudoActivity activity;

    public ChannelsCallback(ConteudoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
        if (response.isSuccessful()) {
            List<Channel> channels = response.body();
            Persistence.write(activity.storageKeys.channelsKey(), JsonParser.toJson(channels));

            // Move to VOD
            PanelApi vodLoader = activity.api = RetrofitFactory.create(
                    RetrofitConfig.applyBaseUrl(activity.infoApp, activity.codec, new Retrofit.Builder()),
                    PanelApi.class
            );
            // The new PanelApi is also assigned to activity.api, so the activity holds the client
            // of the latest step.
            vodLoader.getVodList(activity.username, activity.password, Vod.ACTION).enqueue(new VodListCallback(activity));
        } else {
            // Wrapping an error status in HttpException sends it down the same path as a network
            // failure.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<List<Channel>> call, Throwable t) {
        activity.showError(t.getMessage());
        activity.finishAffinity();
    }
}
