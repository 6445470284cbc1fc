/*
 * One VOD or series entry plus loaders over Persistence. recuperarListAll joins the two stored
 * lists under AppConfigStore's keys, and recuperarFavoritos filters that result by favorito;
 * VodAdapter calls both to refill its grid. toString returns the name, which is the text
 * ArrayAdapter shows.
 */
package com.mm.p2p.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import storage.AppConfigStore;
import storage.Persistence;

/** A VOD or series entry of the VOD screen (series have no stream_type), and the reader of the stored lists. */
public class ModelVod {

    /**
     * Gson skips transient fields, so parsed entries have a null context, and only an instance
     * built with a context can load lists.
     */
    private transient Context context;
    private int num;
    private String name;
    private String stream_type;
    private int stream_id;
    private String container_extension;
    private boolean favorito;

    public ModelVod(Context context) {
        this.context = context;
    }

    /** The stored VOD list, then the stored series list. */
    public List<ModelVod> recuperarListAll() {
        AppConfigStore store = new AppConfigStore(context);
        // Both reads return a new ArrayList, because Gson is asked for ArrayList, so addAll always
        // has a modifiable list.
        List<ModelVod> list = read(store.vodKey());
        list.addAll(read(store.seriesKey()));
        return list;
    }

    public List<ModelVod> recuperarFavoritos() {
        List<ModelVod> list = recuperarListAll();
        // favorito comes from the stored JSON, so an entry counts as a favourite only once it has
        // been saved with the flag set.
        list.removeIf(vod -> !vod.isFavorito());
        return list;
    }

    private static List<ModelVod> read(String key) {
        if (!Persistence.exists(key)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(Persistence.read(key), new TypeToken<ArrayList<ModelVod>>() {}.getType());
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStream_type() {
        return stream_type;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    @Override
    public String toString() {
        return name;
    }
}
