/*
 * Live stream record whose field names match the JSON keys for Gson. ConteudoActivity sends ACTION
 * to fetch the list.
 */
package com.mm.p2p.model;

public class Channel {
    public static final String ACTION = "get_live_streams";

    private int num;
    private String name;
    private String stream_type;
    private int stream_id;
    private String stream_icon;
    private String epg_channel_id;
    private String category_id;
}
