/*
 * Entry screen. onCreate sets up the stores and gives each tab icon a TabClickListener with its
 * tab index, 0 for user and 1 for settings. It then subscribes MainInfoListener to the Firebase
 * root; the fragment fields are left null here.
 */
package com.mm.p2p.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.mm.p2p.R;

import app.callbacks.MainInfoListener;
import app.callbacks.TabClickListener;

import crypto.CodecSettings;
import crypto.TaskExecutor;

import fragment.SettingsFragment;
import fragment.UserFragment;

import storage.AppConfigStore;

/** The launcher: user and settings tabs over one frame, shown once the remote config names this app. */
public class MainActivity extends FragmentActivity {

    public AppConfigStore preferences;
    public TaskExecutor codec;
    public ImageView userTabIcon;
    public ImageView settingsTabIcon;
    public UserFragment userFragment;
    public SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = new AppConfigStore(this);
        // UserFragment reads this codec and preferences from the activity to build the panel API.
        codec = new TaskExecutor(2, new CodecSettings(3));
        userTabIcon = findViewById(R.id.imageUser);
        settingsTabIcon = findViewById(R.id.imageSetting);
        userTabIcon.setOnClickListener(new TabClickListener(this, 0));
        settingsTabIcon.setOnClickListener(new TabClickListener(this, 1));
        FirebaseDatabase.getInstance().getReference().addValueEventListener(new MainInfoListener(this));
    }
}
