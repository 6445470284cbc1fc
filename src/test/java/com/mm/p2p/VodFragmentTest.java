/*
 * Checks VodFragment, which lists stored vods and series with favorites first and filters them by
 * a search field fed by an on-screen keypad. For each item it offers in-app playing, an external
 * player or a favorite toggle. open starts the local server, stores config, account, two vod
 * categories and both lists, then shows the fragment; choose clicks a grid item and then an option
 * of the dialog it opens. Playback tests drive player listeners directly and expect retries on
 * error, a limit on them, and back presses or leaving the screen to release the player.
 */
package com.mm.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.ModelVod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.ui.fragment.VodFragment;
import base.BaseFragment;
import playback.PlaybackException;
import playback.Player;
import playback.VideoPlayer;
import storage.AppConfigStore;
import storage.Persistence;

@RunWith(RobolectricTestRunner.class)
public class VodFragmentTest {

    /**
     * %1$s sets the favorito flag of the first vod, and of the first series in SERIES, from the
     * same argument; the other items carry no flag.
     */
    private static final String VODS = "[{'num':1,'name':'Matrix','stream_type':'movie','stream_id':201,'container_extension':'mp4','favorito':%1$s},"
            + "{'num':2,'name':'Batman','stream_type':'movie','stream_id':202,'container_extension':'mkv'},"
            + "{'num':3,'name':'Central do Brasil','stream_type':'movie','stream_id':203,'container_extension':'mp4'}]";
    private static final String SERIES = "[{'num':1,'name':'Mad Men','series_id':301,'favorito':%1$s},{'num':2,'name':'Cidade Invisível','series_id':302}]";

    private Behind.Host host;

    private VodFragment open(boolean favorites) throws Exception {
        // Called first so stream URLs start with the local server's address.
        Behind.panel();
        host = Robolectric.buildActivity(Behind.Host.class).setup().get();
        AppConfigStore store = Behind.store(host, String.format(Behind.ACCOUNT, "null", 0));
        store.editor.putString("key.categorias.vod", "[{'category_id':'10','category_name':'Ação'},{'category_id':'11','category_name':'Drama'}]").apply();
        // The lists are written only when no vod file exists, so lists already stored are left as
        // they are.
        if (!Persistence.exists(store.vodKey())) {
            Persistence.write(store.vodKey(), String.format(VODS, favorites));
            Persistence.write(store.seriesKey(), String.format(SERIES, favorites));
        }
        return reopen();
    }

    /**
     * Shows a new fragment on the same host, which reads the lists from Persistence again; used to
     * check that changes were stored.
     */
    private VodFragment reopen() {
        VodFragment fragment = new VodFragment();
        LogadoActivity.show(host, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Names in the order the grid adapter holds them.
     */
    private static List<String> shown(VodFragment fragment) {
        return fragment.vodAdapter.items.stream().map(ModelVod::getName).collect(Collectors.toList());
    }

    /**
     * Option 0 plays in-app, 1 opens the external player and 2 toggles the favorite, as the tests
     * below use them.
     */
    private static void choose(VodFragment fragment, int position, int option) {
        fragment.vodGrid.performItemClick(null, position, position);
        shadowOf(fragment.alertDialog).clickOnItem(option);
        // Idling lets the chosen action's posted work finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFavoritesCategoriesAndToolbar() throws Exception {
        VodFragment fragment = open(true);
        // With both flags true, the start tab shows the favorite vod and then the favorite series;
        // the toolbar lists all three vod names, and the category recycler the two stored
        // categories.
        assertEquals(List.of("Matrix", "Mad Men"), shown(fragment));
        assertEquals(View.VISIBLE, fragment.vodGrid.getVisibility());
        assertEquals(View.GONE, fragment.emptyText.getVisibility());
        assertEquals("Drama", fragment.categoryAdapter.name(1));
        assertEquals(2, fragment.categoriesRecycler.getAdapter().getItemCount());
        assertEquals(List.of("Matrix", "Batman", "Central do Brasil"), BaseFragment.toolbarItems);
        assertEquals(3, fragment.vodsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void withoutFavoritesTheEmptyImageAndTextShow() throws Exception {
        // With no favorites the grid hides and the empty image and text show.
        VodFragment fragment = open(false);
        assertEquals(View.GONE, fragment.vodGrid.getVisibility());
        assertEquals(View.VISIBLE, fragment.emptyImage.getVisibility());
        assertEquals(View.VISIBLE, fragment.emptyText.getVisibility());
    }

    @Test
    public void keypadTypesDeletesAndClears() throws Exception {
        VodFragment fragment = open(true);
        fragment.searchLayout.performClick();
        assertEquals(View.VISIBLE, fragment.keypadLayout.getVisibility());
        // Each key appends its character and spaceButton a space, giving AH80 9Z; backspace drops
        // the last character and deleteAll empties the field.
        for (View key : new View[] {fragment.keyA, fragment.keyH, fragment.key8, fragment.key0, fragment.spaceButton, fragment.key9, fragment.keyZ}) {
            key.performClick();
        }
        assertEquals("AH80 9Z", fragment.searchField.getText().toString());
        fragment.backspaceButton.performClick();
        assertEquals("AH80 9", fragment.searchField.getText().toString());
        fragment.deleteAllButton.performClick();
        assertEquals("", fragment.searchField.getText().toString());
    }

    @Test
    public void searchFiltersByNameOnEachTab() throws Exception {
        VodFragment fragment = open(true);
        fragment.searchLayout.performClick();
        fragment.resultsLayout.performClick();
        assertEquals(View.VISIBLE, fragment.resultsUnderline.getVisibility());
        assertEquals(View.INVISIBLE, fragment.favoritesUnderline.getVisibility());
        // The filter ignores case and matches anywhere in the name: ma keeps two vods and one
        // series out of five. An empty search on the results tab shows all five, three vods and
        // two series.
        fragment.searchField.setText("ma");
        fragment.goButton.performClick();
        assertEquals(List.of("Matrix", "Batman", "Mad Men"), shown(fragment));
        fragment.searchField.setText("");
        fragment.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(5, shown(fragment).size());

        // On the favorites tab the filter applies only to favorites: MEN keeps one series, and an
        // empty search brings back both favorites. goButton and the IME search action run the same
        // search.
        fragment.favoritesLayout.performClick();
        assertEquals(View.VISIBLE, fragment.favoritesUnderline.getVisibility());
        fragment.searchField.setText("MEN");
        fragment.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Mad Men"), shown(fragment));
        fragment.searchField.setText("");
        fragment.goButton.performClick();
        assertEquals(List.of("Matrix", "Mad Men"), shown(fragment));
    }

    @Test
    public void favoriteFlipsTheStoredFlagOfVodAndSeries() throws Exception {
        VodFragment fragment = open(true);
        // On the favorites tab position 1 is the favorite series, and option 2 unfavorites it; on
        // the results tab position 1 is the second vod, and option 2 favorites it.
        choose(fragment, 1, 2);
        assertEquals("Mad Men removido dos favoritos!", ShadowToast.getTextOfLatestToast());
        fragment.resultsLayout.performClick();
        choose(fragment, 1, 2);
        assertEquals("Batman favoritado!", ShadowToast.getTextOfLatestToast());

        // A new fragment reads the stored flags, so the favorites are now the first and second
        // vods.
        assertEquals(List.of("Matrix", "Batman"), shown(reopen()));
    }

    @Test
    public void playHereHidesTheListsAndBackBringsThemBack() throws Exception {
        VodFragment fragment = open(true);
        // Playing builds the movie URL from the panel address, account, id and extension and adds
        // it to the VOD history.
        choose(fragment, 0, 0);
        VideoPlayer player = fragment.player;
        assertEquals(Behind.panel() + "movie/maria/senha123/201.mp4", player.mediaItem.uri);
        assertTrue(Persistence.read(BaseFragment.RECENTES_VOD).contains(player.mediaItem.uri));
        // While playing, the lists and the host's menu row hide and the item's name becomes the
        // title.
        assertEquals(View.GONE, fragment.vodsLayout.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.linearLayout).getVisibility());
        assertEquals("Matrix", fragment.playerTitle.getText().toString());
        assertEquals(View.GONE, fragment.bufferProgress.getVisibility());
        // A state change with state 2 shows bufferProgress.
        player.listeners.forEach(listener -> listener.onPlayerStateChanged(true, 2));
        assertEquals(View.VISIBLE, fragment.bufferProgress.getVisibility());

        // An error with code 2001 releases the player and starts a new one on the same media item.
        for (Player.Listener listener : List.copyOf(player.listeners)) {
            listener.onPlayerError(new PlaybackException(2001));
        }
        assertTrue(player.released);
        assertNotSame(player, fragment.player);
        assertEquals(player.mediaItem.uri, fragment.player.mediaItem.uri);

        VideoPlayer restarted = fragment.player;
        // Back releases the current player, clears the field and restores the lists, leaving the
        // player container GONE.
        host.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(restarted.released);
        assertNull(fragment.player);
        assertEquals(View.VISIBLE, fragment.vodsLayout.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(View.GONE, fragment.playerContainer.getVisibility());
    }

    @Test
    public void aStreamThatKeepsFailingStopsAfterThreeRetries() throws Exception {
        VodFragment fragment = open(true);
        choose(fragment, 0, 0);
        VideoPlayer last = null;
        // Ten errors in a row go past the retry limit: the player stops being replaced and a toast
        // names the item.
        for (int i = 0; i < 10; i++) {
            last = fragment.player;
            for (Player.Listener listener : List.copyOf(last.listeners)) {
                listener.onPlayerError(new PlaybackException(2001));
            }
        }
        assertSame(last, fragment.player);
        assertEquals("Erro ao reproduzir Matrix", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedViewListsOnceAndLeavingReleasesPlayerAndBack() throws Exception {
        VodFragment fragment = open(true);
        // Detach and attach recreate the view; the categories and the shown list must not be added
        // twice.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(2, fragment.categoriesRecycler.getAdapter().getItemCount());
        assertEquals(List.of("Matrix", "Mad Men"), shown(fragment));

        choose(fragment, 0, 0);
        VideoPlayer player = fragment.player;
        // Replacing the fragment releases its player and disables its back callback.
        LogadoActivity.show(host, new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.released);
        assertFalse(host.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    @Test
    public void externalPlayerGetsTheStreamUrl() throws Exception {
        VodFragment fragment = open(true);
        choose(fragment, 0, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Behind.panel() + "movie/maria/senha123/201.mp4", intent.getDataString());
        assertEquals("video/*", intent.getType());
    }
}
