/*
 * Checks MainActivity's start guard, its two tabs and the login form against the local panel
 * server. login points hostdns at the server, prepares the stored config, fills the form from the
 * user tab and clicks Entrar without waiting. Each login test then waits with idleUntil for the
 * account or a toast. A good login is expected to save the account and start ConteudoActivity; a
 * wrong password leaves nothing saved and starts nothing.
 */
package com.mm.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.gson.JsonParser;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.MainInfoListener;
import fragment.SettingsFragment;
import fragment.UserFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startClosesWithoutAConfigNamingThisApp() throws Exception {
        // No config is stored here, and the activity is expected to finish by itself.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        Behind.idleUntil(empty::isFinishing);
        assertTrue(empty.isFinishing());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onDataChange with a config for another package finishes the activity at once and stores
        // nothing, so getInfoApp stays null.
        new MainInfoListener(other).onDataChange(new DataSnapshot(JsonParser.parseString("{\"p2\":\"com.other.app\"}")));
        assertTrue(other.isFinishing());
        assertNull(other.preferences.getInfoApp());
    }

    @Test
    public void tabsSwapTheScreenAndTheIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user tab swaps in UserFragment, sets its own icon to the on drawable and the
        // settings icon to off; the settings tab does the reverse.
        activity.userTabIcon.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof UserFragment);
        assertEquals(R.drawable.user_on_bg, shadowOf(activity.userTabIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.setting_off_bg, shadowOf(activity.settingsTabIcon.getDrawable()).getCreatedFromResId());

        activity.settingsTabIcon.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SettingsFragment);
        assertEquals(R.drawable.user_off_bg, shadowOf(activity.userTabIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.setting_on_bg, shadowOf(activity.settingsTabIcon.getDrawable()).getCreatedFromResId());
    }

    private static MainActivity login(String user, String password) throws Exception {
        // Must come before the activity is built so its panel calls reach the local server.
        Behind.panel();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stores the config without an account, after setup, so the login starts with no saved
        // player.
        Behind.store(activity, null);
        activity.userTabIcon.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.editUsuario)).setText(user);
        ((EditText) activity.findViewById(R.id.editSenha)).setText(password);
        // Returns right after the click; the answer arrives from a background call, so callers
        // wait.
        activity.findViewById(R.id.buttonEntrar).performClick();
        return activity;
    }

    @Test
    public void goodLoginSavesTheAccountAndDownloads() throws Exception {
        MainActivity activity = login("maria", "senha123");
        // Waits until the account lands in preferences, then reads its username back from the
        // stored JSON.
        Behind.idleUntil(() -> activity.preferences.getInfoPlayer() != null);
        assertEquals("maria", activity.preferences.getInfoPlayer().getUser_info().getUsername());
        // ConteudoActivity is the screen started after the account is saved.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConteudoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsAMessageAndStays() throws Exception {
        MainActivity activity = login("maria", "errada");
        // The server's rejection surfaces as this toast; no account is saved and no screen starts.
        Behind.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Usuário ou senha inválidos", ShadowToast.getTextOfLatestToast());
        assertNull(activity.preferences.getInfoPlayer());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
