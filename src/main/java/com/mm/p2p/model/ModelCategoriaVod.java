/*
 * One category record plus its own loader: getListAll reads the JSON stored under
 * "key.categorias.vod" and parses it into a list.
 */
package com.mm.p2p.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import storage.AppConfigStore;

/** A VOD category, and the reader of the stored categories. */
public class ModelCategoriaVod {

    /**
     * Gson skips transient fields, so parsed categories have a null context and only one built
     * with a context can call getListAll.
     */
    private transient Context context;
    private String category_id;
    private String category_name;

    public ModelCategoriaVod(Context context) {
        this.context = context;
    }

    public List<ModelCategoriaVod> getListAll() {
        // A missing key falls back to "[]", which parses to an empty list, not null.
        String json = new AppConfigStore(context).prefs.getString("key.categorias.vod", "[]");
        return new Gson().fromJson(json, new TypeToken<List<ModelCategoriaVod>>() {}.getType());
    }

    public String getCategory_name() {
        return category_name;
    }
}
