/*
 * Third step of the download chain: writes the series list through Persistence under the
 * activity's series key, then asks for the live categories with LiveCategoriesCallback.
 */
package app.callbacks;

import com.google.gson.Gson;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.model.CategoriasAoVivo;
import com.mm.p2p.model.SeriesDetalhes;

import java.util.List;

import app.api.PanelApi;
import storage.Persistence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeriesListCallback implements Callback<List<SeriesDetalhes>> {

    public final ConteudoActivity activity;

    public SeriesListCallback(ConteudoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<SeriesDetalhes>> call, Response<List<SeriesDetalhes>> response) {
        if (response.isSuccessful()) {
            List<SeriesDetalhes> series = response.body();
            Gson gson = new Gson();
            String json = gson.toJson(series);
            Persistence.write(activity.storageKeys.seriesKey(), json);
            // Move to Live categories
            PanelApi categoriesLoader = activity.api = RetrofitFactory.create(
                    RetrofitConfig.applyBaseUrl(activity.infoApp, activity.codec, new Retrofit.Builder()),
                    PanelApi.class
            );
            // The client is rebuilt with the same base URL, and CategoriasAoVivo.ACTION selects
            // the live-category list that LiveCategoriesCallback is typed to parse.
            categoriesLoader.getLiveCategories(activity.username, activity.password, CategoriasAoVivo.ACTION).enqueue(new LiveCategoriesCallback(activity));
        } else {
            // Any status outside 200 to 299 counts as a failure and ends the chain through
            // onFailure.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<List<SeriesDetalhes>> call, Throwable t) {
        activity.showError(t.getMessage());
        // The error message is shown before the task closes, and nothing saved by earlier steps is
        // removed.
        activity.finishAffinity();
    }
}
