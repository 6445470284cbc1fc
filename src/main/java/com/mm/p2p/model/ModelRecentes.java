/*
 * History record that BaseFragment writes to and reads from JSON. tipo is set once at creation and
 * has no getter, and url is what deduplication compares.
 */
package com.mm.p2p.model;

/** An entry of the watch history: a live channel ("canal") or a VOD item. */
public class ModelRecentes {

    private String tipo;
    private String nome;
    private String url;

    public ModelRecentes(String tipo) {
        this.tipo = tipo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
