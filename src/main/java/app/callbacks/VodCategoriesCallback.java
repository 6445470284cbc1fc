/*
 * Fifth step of the download chain: stores the VOD categories under "key.categorias.vod" and then
 * requests the series categories, whose callback ends the chain by opening LogadoActivity.
 */
package app.callbacks;

import com.google.gson.Gson;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.model.CategoriasSeries;
import com.mm.p2p.model.CategoriasVod;

import java.util.List;

import app.api.PanelApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VodCategoriesCallback implements Callback<List<CategoriasVod>> {

    public final ConteudoActivity activity;

    public VodCategoriesCallback(ConteudoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<CategoriasVod>> call, Response<List<CategoriasVod>> response) {
        if (response.isSuccessful()) {
            List<CategoriasVod> categorias = response.body();
            Gson gson = new Gson();
            String json = gson.toJson(categorias);
            activity.preferences.editor.putString("key.categorias.vod", json).apply();
            // Move to Series categories
            PanelApi categoriesLoader = activity.api = RetrofitFactory.create(
                    RetrofitConfig.applyBaseUrl(activity.infoApp, activity.codec, new Retrofit.Builder()),
                    PanelApi.class
            );
            // username and password are read from the activity at each step, so they must already
            // be set when the first request is enqueued.
            categoriesLoader.getSeriesCategories(activity.username, activity.password, CategoriasSeries.ACTION).enqueue(new SeriesCategoriesCallback(activity));
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<List<CategoriasVod>> call, Throwable t) {
        // For a wrapped error status, the HttpException message carries the HTTP code and status
        // text, and showError displays that.
        activity.showError(t.getMessage());
        activity.finishAffinity();
    }
}
