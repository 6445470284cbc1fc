/*
 * Gson fills info from the response's "info" key as a SeriesDetalhes.
 */
package com.mm.p2p.model;

/** The panel's answer to get_series_info: the series asked for. */
public class SerieId {
    private SeriesDetalhes info;
}
