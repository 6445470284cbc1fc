/*
 * VOD category record, filled by Gson from matching JSON keys; ACTION is its request name.
 */
package com.mm.p2p.model;

public class CategoriasVod {
    public static final String ACTION = "get_vod_categories";

    private String category_id;
    private String category_name;
    private int parent_id;
}
