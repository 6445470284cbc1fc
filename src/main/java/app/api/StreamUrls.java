/*
 * Builds playback URLs by joining the panel base URL, path pieces and the account's username and
 * password. Both builders share static state: the AppConfigStore and InfoApp are created on the
 * first call, using that call's Context, and every later call in the process reuses them.
 */
package app.api;

import android.content.Context;
import android.support.v4.app.AppEnc;

import com.mm.p2p.model.InfoApp;
import com.mm.p2p.model.InfoPlayer;

import storage.AppConfigStore;

import crypto.CodecSettings;
import crypto.TaskExecutor;

import unnamed.hostdns;

public class StreamUrls {

    public static AppConfigStore store;
    public static InfoApp appInfo;
    public static TaskExecutor codec = new TaskExecutor(2, new CodecSettings(3));
    public static String userPathMarker = "bmt4ZzE=";
    public static String pathSuffix = "MG81dzo=";

    /**
     * Example: channelId 42 gives the base URL, then the decoded userPathMarker, then the
     * username, "/", the password, "/42" and the decoded pathSuffix; no separator is added between
     * the marker and the username.
     */
    public static String buildStreamUrl(Context context, InfoPlayer info, int channelId) {
        if (store == null) {
            store = new AppConfigStore(context);
        }
        if (appInfo == null) {
            appInfo = store.getInfoApp();
        }
        codec.decode(appInfo.getP3());
        return AppEnc.d(hostdns.panelurl)
                + codec.decode(userPathMarker)
                + info.getUser_info().getUsername()
                + "/"
                + info.getUser_info().getPassword()
                + "/"
                + channelId
                + codec.decode(pathSuffix);
    }

    /**
     * Same layout, but with the request segment in place of the marker and the extension joined
     * after a dot: request "movie", channelId 7 and extension "mkv" give the base URL, "movie/",
     * the username, "/", the password and "/7.mkv".
     */
    public static String buildStreamUrlWithExtension(Context context, InfoPlayer info, String request, int channelId, String extension) {
        if (store == null) {
            store = new AppConfigStore(context);
        }
        if (appInfo == null) {
            appInfo = store.getInfoApp();
        }
        StringBuilder builder = new StringBuilder();
        codec.decode(appInfo.getP3());
        return builder.append(AppEnc.d(hostdns.panelurl))
                .append(request)
                .append("/")
                .append(info.getUser_info().getUsername())
                .append("/")
                .append(info.getUser_info().getPassword())
                .append("/")
                .append(channelId).append(".").append(extension).toString();
    }
}
