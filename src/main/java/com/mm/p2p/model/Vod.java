/*
 * VOD record. BaseFragment.loadToolbarItems parses the stored VOD list into these and reads only
 * their names, ACTION is the list request, and favorito can be changed through its setter.
 */
package com.mm.p2p.model;

public class Vod {
    public static final String ACTION = "get_vod_streams";

    private int num;
    private String name;
    private String stream_type;
    private int stream_id;
    private String stream_icon;
    private String category_id;
    private String container_extension;
    private boolean favorito;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }
}
