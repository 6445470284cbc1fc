/*
 * Series record parsed by Gson; ACTION names the list request. favorito is the only field with a
 * setter, so it is the only one the app changes.
 */
package com.mm.p2p.model;

public class SeriesDetalhes {
    public static final String ACTION = "get_series";

    private int num;
    private String name;
    private int series_id;
    private String cover;
    private String category_id;
    private boolean favorito;

    public int getNum() {
        return num;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }
}
