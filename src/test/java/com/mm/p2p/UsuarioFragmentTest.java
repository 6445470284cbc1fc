/*
 * Checks UsuarioFragment, which shows the stored account's name, status, expiry date and the time
 * left from timestamp_now to exp_date. It also checks that a back press goes to VodFragment and
 * that disconnect clears the account and opens MainActivity. open builds a fresh Host with an
 * account whose exp_date and timestamp_now come from the arguments.
 */
package com.mm.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.fragment.UsuarioFragment;
import app.ui.fragment.VodFragment;
import storage.AppConfigStore;

@RunWith(RobolectricTestRunner.class)
public class UsuarioFragmentTest {

    // 2031-01-01 12:00 UTC
    private static final long EXP = 1925035200L;

    private Behind.Host host;

    private UsuarioFragment open(String expDate, long now) {
        host = Robolectric.buildActivity(Behind.Host.class).setup().get();
        Behind.store(host, String.format(Behind.ACCOUNT, expDate, now));
        UsuarioFragment fragment = new UsuarioFragment();
        LogadoActivity.show(host, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Shows an account expiring at EXP with secondsLeft remaining and returns the time-left text;
     * exp_date is single-quoted, as a JSON string.
     */
    private String expiry(long secondsLeft) {
        return open("'" + EXP + "'", EXP - secondsLeft).expiryText.getText().toString();
    }

    @Test
    public void showsTheAccountAndItsTimeLeft() {
        // Three days and a minute left, 259260 seconds: the text counts whole days.
        UsuarioFragment fragment = open("'" + EXP + "'", EXP - 3 * 86400 - 60);
        assertEquals("maria", fragment.nameText.getText().toString());
        assertEquals("Active", fragment.statusText.getText().toString());
        assertEquals("01/01/2031", fragment.dateText.getText().toString());
        assertEquals("Expira em 3 dia(s)", fragment.expiryText.getText().toString());

        // Exactly one day, 86400 seconds, is shown as 24 hours rather than a day; 18059 seconds
        // truncate to 5 hours, and 1800 seconds show as 30 minutes.
        assertEquals("Expira em 24 hora(s)", expiry(86400));
        assertEquals("Expira em 5 hora(s)", expiry(5 * 3600 + 59));
        assertEquals("Expira em 30 minuto(s)", expiry(1800));
        assertEquals("Expira em 0 hora(s)", expiry(60));
        // Zero or negative time left shows Login expirado.
        assertEquals("Login expirado", expiry(0));
        assertEquals("Login expirado", expiry(-10));

        // A null exp_date reads as no limit in both the date and the time-left text.
        UsuarioFragment unlimited = open("null", 0);
        assertEquals("Ilimitado", unlimited.dateText.getText().toString());
        assertEquals("Ilimitado", unlimited.expiryText.getText().toString());
    }

    @Test
    public void backReturnsToTheVodScreen() {
        open("null", 0);
        // Back on this screen goes to VodFragment, and once another fragment replaces it no back
        // callback stays enabled.
        host.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frameLogado) instanceof VodFragment);
        LogadoActivity.show(host, new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    @Test
    public void disconnectClearsTheSessionAndOpensMain() {
        UsuarioFragment fragment = open("null", 0);
        // Disconnect removes the account from preferences, starts MainActivity and finishes the
        // host.
        fragment.disconnectButton.performClick();
        assertNull(new AppConfigStore(host).getInfoPlayer());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
