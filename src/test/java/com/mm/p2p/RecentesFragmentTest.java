/*
 * Checks RecentesFragment, which shows a live history and a VOD history read from Persistence,
 * plays live entries in an in-app VideoPlayer and hands VOD entries to an external player. fail
 * drives the player's listeners with a PlaybackException code. The tests expect code 2001 to bring
 * a new player on the same media item, 3002 to switch to a ProgressiveMediaSource, repeated
 * failures to stop with a toast, and back presses to close the player before leaving the screen.
 */
package com.mm.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.ModelRecentes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.fragment.RecentesFragment;
import app.ui.fragment.VodFragment;
import base.BaseFragment;
import playback.PlaybackException;
import playback.Player;
import playback.VideoPlayer;
import storage.Persistence;

@RunWith(RobolectricTestRunner.class)
public class RecentesFragmentTest {

    private Behind.Host host;

    /**
     * Builds a fresh Host, stores config and account, writes the histories and shows the fragment
     * through LogadoActivity.show. The VOD history is always written, the live one only when live
     * is true. Idling completes the fragment transaction so its views exist before the checks.
     */
    private RecentesFragment open(boolean live) {
        host = Robolectric.buildActivity(Behind.Host.class).setup().get();
        Behind.store(host, String.format(Behind.ACCOUNT, "null", 0));
        if (live) {
            // Entries carry nome and url; the written order is the order the grids show.
            Persistence.write(BaseFragment.RECENTES_AO_VIVO, "[{'nome':'Canal Notícias','url':'http://tv.test/101.ts'},{'nome':'Canal Esportes','url':'http://tv.test/102.ts'}]");
        }
        Persistence.write(BaseFragment.RECENTES_VOD, "[{'nome':'Matrix','url':'http://tv.test/201.mp4'},{'nome':'Batman','url':'http://tv.test/202.mkv'}]");
        RecentesFragment fragment = new RecentesFragment();
        LogadoActivity.show(host, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Iterates a copy, so listeners that add or remove listeners while handling the error do not
     * disturb the loop.
     */
    private static void fail(VideoPlayer player, int code) {
        for (Player.Listener listener : List.copyOf(player.listeners)) {
            listener.onPlayerError(new PlaybackException(code));
        }
    }

    @Test
    public void showsBothHistories() {
        RecentesFragment empty = open(false);
        // With no live history file, the list holds one placeholder entry named Nulo and the live
        // grid stays INVISIBLE.
        assertEquals("Nulo", empty.recentesAoVivo.get(0).getNome());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.gridRecentesAoVivo).getVisibility());

        RecentesFragment fragment = open(true);
        // Both histories are written here: two live entries in gridRecentes, and the second VOD
        // entry at position 1.
        assertEquals(2, fragment.gridRecentes.getAdapter().getCount());
        assertEquals("Batman", ((ModelRecentes) fragment.gridVod.getAdapter().getItem(1)).getNome());
        assertEquals(View.VISIBLE, host.findViewById(R.id.gridRecentesAoVivo).getVisibility());
    }

    @Test
    public void liveEntryPlaysFallsBackOn3002AndBackRestores() {
        RecentesFragment fragment = open(true);
        // Position 1 is the second live entry, so its url plays, the channel list and the host's
        // menu row hide, and its name becomes the title.
        fragment.gridRecentes.performItemClick(null, 1, 1);
        VideoPlayer player = fragment.player;
        assertEquals("http://tv.test/102.ts", player.mediaItem.uri);
        assertEquals(View.GONE, fragment.linearCanais.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.linearLayout).getVisibility());
        assertEquals("Canal Esportes", fragment.titleText.getText().toString());

        // Code 2001 replaces the player with a new one on the same media item.
        fail(player, 2001);
        assertNotSame(player, fragment.player);
        assertEquals("http://tv.test/102.ts", fragment.player.mediaItem.uri);
        // Code 3002 gives a player with no media item, fed instead by a ProgressiveMediaSource on
        // the same url.
        fail(fragment.player, 3002);
        assertNull(fragment.player.mediaItem);
        assertEquals("http://tv.test/102.ts", ((ProgressiveMediaSource) fragment.player.sources.mediaSources.get(0)).uri.toString());

        VideoPlayer fallback = fragment.player;
        // The first back press releases the player and shows the channel list and menu again; the
        // second leaves the screen for VodFragment.
        host.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(fallback.released);
        assertEquals(View.VISIBLE, fragment.linearCanais.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.linearLayout).getVisibility());
        host.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frameLogado) instanceof VodFragment);
    }

    @Test
    public void aChannelThatKeepsFailingStopsAfterThreeRetriesOnEachPath() {
        RecentesFragment fragment = open(true);
        // Each round opens the first live entry, fails once with the starting code and then ten
        // times with 2001. The player is expected to stop being replaced before the ten run out,
        // keep the path the starting code chose (no media item after 3002) and show the error
        // toast. The back press closes the player before the next round.
        for (int code : new int[] {2001, 3002}) {
            fragment.gridRecentes.performItemClick(null, 0, 0);
            fail(fragment.player, code);
            VideoPlayer last = null;
            for (int i = 0; i < 10; i++) {
                last = fragment.player;
                fail(last, 2001);
            }
            assertSame(last, fragment.player);
            assertEquals(code == 3002, fragment.player.mediaItem == null);
            assertEquals("Erro ao reproduzir Canal Notícias", ShadowToast.getTextOfLatestToast());
            host.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Test
    public void leavingReleasesThePlayerAndTheBackCallback() {
        RecentesFragment fragment = open(true);
        fragment.gridRecentes.performItemClick(null, 0, 0);
        VideoPlayer player = fragment.player;
        // Replacing the fragment must release the player and disable the back callback it
        // registered.
        LogadoActivity.show(host, new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.released);
        assertFalse(host.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    @Test
    public void vodEntryOpensTheExternalPlayer() {
        RecentesFragment fragment = open(true);
        fragment.gridVod.performItemClick(null, 0, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://tv.test/201.mp4", intent.getDataString());
        assertEquals("video/*", intent.getType());
    }
}
