/*
 * Main screen after loading. onCreate wires three menu buttons that each swap a new fragment into
 * frameLogado, shows the VOD screen first and listens to the Firebase root. The static flags are
 * shared across the process and are set from outside; BaseFragment.mostrarTelaInicial clears
 * fullscreen and playerActive.
 */
package com.mm.p2p.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.mm.p2p.R;
import com.mm.p2p.model.InfoPlayer;

import app.callbacks.AppInfoListener;
import app.ui.fragment.RecentesFragment;
import app.ui.fragment.UsuarioFragment;
import app.ui.fragment.VodFragment;

import crypto.CodecSettings;
import crypto.TaskExecutor;

import storage.AppConfigStore;

/** The logged-in shell: the menu row (linearLayout) beside the container of the VOD, Recentes and Usuário screens. */
public class LogadoActivity extends FragmentActivity {

    public static boolean vodScreenOpen = false;
    public static boolean fullscreen = false;
    public static boolean playerActive = false;

    public AppConfigStore preferences;
    public TaskExecutor codec;
    /**
     * The saved account, read once when the activity is created.
     */
    public InfoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logado);
        preferences = new AppConfigStore(this);
        codec = new TaskExecutor(2, new CodecSettings(3));
        player = preferences.getInfoPlayer();
        findViewById(R.id.buttonFilmes).setOnClickListener(v -> show(this, new VodFragment()));
        findViewById(R.id.buttonRecentes).setOnClickListener(v -> show(this, new RecentesFragment()));
        findViewById(R.id.buttonUsuario).setOnClickListener(v -> show(this, new UsuarioFragment()));
        // Showing VOD here makes it the starting screen.
        show(this, new VodFragment());
        // A value listener on the database root fires once with the current data and again on
        // every change anywhere under the root.
        FirebaseDatabase.getInstance().getReference().addValueEventListener(new AppInfoListener(this));
    }

    /** Shows fragment in the container. */
    public static void show(FragmentActivity activity, Fragment fragment) {
        // replace removes the fragment currently in the container, and no back-stack entry is
        // added, so system back does not return to it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLogado, fragment).commit();
    }

    public static void setFullscreen(boolean value) {
        fullscreen = value;
    }

    public static void setPlayerActive(boolean value) {
        playerActive = value;
    }
}
