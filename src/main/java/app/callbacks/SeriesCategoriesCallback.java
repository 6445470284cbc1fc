/*
 * Last step of the download chain: stores the series categories under "key.categorias.series" and,
 * instead of issuing another request, opens LogadoActivity and finishes ConteudoActivity.
 */
package app.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.CategoriasSeries;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SeriesCategoriesCallback implements Callback<List<CategoriasSeries>> {

    public final ConteudoActivity activity;

    public SeriesCategoriesCallback(ConteudoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<CategoriasSeries>> call, Response<List<CategoriasSeries>> response) {
        if (response.isSuccessful()) {
            List<CategoriasSeries> categorias = response.body();
            Gson gson = new Gson();
            String json = gson.toJson(categorias);
            activity.preferences.editor.putString("key.categorias.series", json).apply();
            // A failure at any earlier step closes the task before this point is reached, so
            // LogadoActivity opens only after every earlier step has succeeded; finish runs after
            // startActivity so the new screen replaces this one.
            activity.startActivity(new Intent(activity.getApplicationContext(), LogadoActivity.class));
            activity.finish();
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<List<CategoriasSeries>> call, Throwable t) {
        activity.showError(t.getMessage());
        activity.finishAffinity();
    }
}
