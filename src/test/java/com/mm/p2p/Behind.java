/*
 * Static helpers shared by the Robolectric tests. panel starts the local PanelServer once per JVM
 * and points hostdns at it. store writes the remote config, an optional account and the
 * Persistence directory. idleUntil pumps the main looper while background work runs, and Host
 * gives fragments the two view ids they expect. Call panel before building a screen that calls the
 * panel, and store before showing a fragment that reads the account.
 */
package com.mm.p2p;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.mm.p2p.model.InfoPlayer;

import java.io.File;
import java.util.function.BooleanSupplier;

import panel.PanelServer;
import storage.AppConfigStore;
import storage.Persistence;
import unnamed.hostdns;

/** Test helpers: the panel stand-in, the state a passed remote-config check leaves, a host for the logged-in screens. */
public final class Behind {

    /**
     * Format with the exp_date JSON value as raw text and timestamp_now as a number:
     * String.format(ACCOUNT, "null", 0) gives no expiry and time 0, while a quoted seconds value
     * gives a dated account.
     */
    public static final String ACCOUNT = "{\"user_info\":{\"username\":\"maria\",\"password\":\"senha123\",\"status\":\"Active\","
            + "\"exp_date\":%s},\"server_info\":{\"timestamp_now\":%d}}";
    /**
     * Base URL of the running server, kept in a static so one server serves every test in the JVM.
     */
    private static String panel;

    /** Starts the panel stand-in once and points the app at it. */
    public static String panel() throws Exception {
        if (panel == null) {
            // Asking for port 0 and reading the port back from the bound address avoids fixed-port
            // clashes.
            int port = PanelServer.start(new File("stubs/panel/data"), 0).getAddress().getPort();
            panel = "http://localhost:" + port + "/";
        }
        // Assigns on every call, so a test that pointed hostdns elsewhere is put back on the local
        // server.
        return hostdns.panelurl = panel;
    }

    /** Stores the InfoApp and, when given, the account, as a passed check leaves them. */
    public static AppConfigStore store(Context context, String account) {
        AppConfigStore store = new AppConfigStore(context);
        // Config as a passed check stores it; its p2 is this app's package name, unlike the
        // com.other.app configs the listener tests reject.
        store.editor.putString("key.info.app", "{\"p2\":\"com.mm.p2p\",\"p3\":\"cDM=\",\"p4\":\"dnR3Zw==\",\"p9\":\"\"}").apply();
        if (account != null) {
            store.savePlayer(new Gson().fromJson(account, InfoPlayer.class));
        }
        // Persistence must point at this context's files folder before any screen or test reads or
        // writes its lists.
        Persistence.init(context);
        return store;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds, so background
        // threads such as network calls can post results. It returns silently on timeout, leaving
        // the caller's assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Host of a logged-in screen, begun behind the check: the menu row (linearLayout) and the container. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The vertical root holds the menu row and then the fragment container; tests check
            // linearLayout's visibility during playback and find the shown fragment by
            // frameLogado.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout menu = new LinearLayout(this);
            menu.setId(R.id.linearLayout);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.frameLogado);
            root.addView(menu);
            root.addView(frame);
            setContentView(root);
        }
    }
}
