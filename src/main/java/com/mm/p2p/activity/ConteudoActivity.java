/*
 * Loading screen opened after login. onCreate sets up Persistence and the stores, reads the saved
 * remote config and account, and builds the panel API from the config's base URL. It then starts
 * the live channel download, and ChannelsCallback receives this activity to continue from there.
 */
package com.mm.p2p.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.mm.p2p.R;
import com.mm.p2p.model.Channel;
import com.mm.p2p.model.InfoApp;
import com.mm.p2p.model.InfoPlayer;

import app.api.PanelApi;
import app.callbacks.ChannelsCallback;
import app.callbacks.RetrofitConfig;
import app.callbacks.RetrofitFactory;

import crypto.CodecSettings;
import crypto.TaskExecutor;

import retrofit2.Retrofit;

import storage.AppConfigStore;
import storage.Persistence;

/** Progress screen: downloads the panel's lists with the saved account, then opens LogadoActivity. */
public class ConteudoActivity extends Activity {

    public AppConfigStore preferences;
    public AppConfigStore storageKeys;
    public TaskExecutor codec;
    public InfoApp infoApp;
    public PanelApi api;
    public String username;
    public String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conteudo);
        // Set up before the request so any callback can read and write the stored lists.
        Persistence.init(this);
        preferences = storageKeys = new AppConfigStore(this);
        codec = new TaskExecutor(2, new CodecSettings(3));
        infoApp = preferences.getInfoApp();
        InfoPlayer player = preferences.getInfoPlayer();
        // Precondition: an account must already be saved, as UserFragment does before starting
        // this screen; otherwise getInfoPlayer gives nothing to read.
        username = player.getUser_info().getUsername();
        password = player.getUser_info().getPassword();
        api = RetrofitFactory.create(
                RetrofitConfig.applyBaseUrl(infoApp, codec, new Retrofit.Builder()), PanelApi.class);
        // The call is asynchronous, and its answer arrives on the main thread through
        // RetrofitFactory's executor.
        api.getChannels(username, password, Channel.ACTION).enqueue(new ChannelsCallback(this));
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
