/*
 * Extends SessionHolder.ActivityBase; the LogadoActivity passed to the constructor is not stored.
 */
package app.callbacks;

import com.mm.p2p.activity.LogadoActivity;

import util.SessionHolder;

public class LogadoActivityAdapter extends SessionHolder.ActivityBase {

    public LogadoActivityAdapter(LogadoActivity activity) {
    }
}
