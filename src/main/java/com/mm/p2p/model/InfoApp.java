/*
 * Gson sets the fields by matching key names, so they need no setters. ConteudoActivity and
 * UserFragment pass the whole object to RetrofitConfig.applyBaseUrl.
 */
package com.mm.p2p.model;

/** The remote config read from the Firebase root; its values are encoded by the app. */
public class InfoApp {
    private String p1, p2, p3, p4, p5, p6, p7, p8, p9;

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }

    public String getP4() {
        return p4;
    }

    public String getP9() {
        return p9;
    }
}
