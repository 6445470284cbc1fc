/*
 * Sets the panel base URL on a Retrofit builder that each download step turns into a PanelApi;
 * appInfo must not be null, because a getter is called on it.
 */
package app.callbacks;

import android.support.v4.app.AppEnc;

import com.mm.p2p.model.InfoApp;

import crypto.TaskExecutor;

import retrofit2.Retrofit;

import unnamed.hostdns;

public final class RetrofitConfig {

    public static Retrofit.Builder applyBaseUrl(
            InfoApp appInfo,
            TaskExecutor codec,
            Retrofit.Builder builder
    ) {
        appInfo.getP3();
        return builder.baseUrl(AppEnc.d(hostdns.panelurl));
    }
}
