/*
 * Fourth step of the download chain: stores the live categories as JSON in the activity's
 * preference editor under "key.categorias.aovivo", then requests the VOD categories with
 * VodCategoriesCallback. Unlike the content lists, which go through Persistence, the category
 * lists are kept in preferences.
 */
package app.callbacks;

import com.google.gson.Gson;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.model.CategoriasAoVivo;
import com.mm.p2p.model.CategoriasVod;

import java.util.List;

import app.api.PanelApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LiveCategoriesCallback implements Callback<List<CategoriasAoVivo>> {

    public final ConteudoActivity activity;

    public LiveCategoriesCallback(ConteudoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<CategoriasAoVivo>> call, Response<List<CategoriasAoVivo>> response) {
        if (response.isSuccessful()) {
            List<CategoriasAoVivo> categorias = response.body();
            Gson gson = new Gson();
            // A null body on a successful response serializes to the text "null" and is stored as
            // is.
            String json = gson.toJson(categorias);
            activity.preferences.editor.putString("key.categorias.aovivo", json).apply();
            // Move to VOD categories
            PanelApi categoriesLoader = activity.api = RetrofitFactory.create(
                    RetrofitConfig.applyBaseUrl(activity.infoApp, activity.codec, new Retrofit.Builder()),
                    PanelApi.class
            );
            categoriesLoader.getVodCategories(activity.username, activity.password, CategoriasVod.ACTION).enqueue(new VodCategoriesCallback(activity));
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<List<CategoriasAoVivo>> call, Throwable t) {
        // Any failure, including a wrapped error status, closes the task, so the chain is never
        // retried.
        activity.showError(t.getMessage());
        activity.finishAffinity();
    }
}
