/*
 * Checks the panel client and the download screen against the local server. One test calls every
 * PanelApi method synchronously and looks for names, in order, in the Gson-serialized bodies;
 * another builds stream URLs from a fixed host. The rest run ConteudoActivity, which should store
 * each list and its categories and open LogadoActivity, or show the error and finish when the
 * account is refused or the host does not answer.
 */
package com.mm.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.CategoriasAoVivo;
import com.mm.p2p.model.CategoriasSeries;
import com.mm.p2p.model.CategoriasVod;
import com.mm.p2p.model.Channel;
import com.mm.p2p.model.InfoPlayer;
import com.mm.p2p.model.SeriesDetalhes;
import com.mm.p2p.model.Vod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.PanelApi;
import app.api.StreamUrls;
import app.callbacks.RetrofitConfig;
import app.callbacks.RetrofitFactory;
import retrofit2.Retrofit;
import storage.AppConfigStore;
import storage.Persistence;
import unnamed.hostdns;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * Serializes a body back to JSON so the checks can search it with a regular expression,
     * whatever its model type.
     */
    private static String json(Object value) {
        return new Gson().toJson(value);
    }

    @Test
    public void everyPanelCallAnswersFromThePanel() throws Exception {
        Behind.panel();
        AppConfigStore store = Behind.store(RuntimeEnvironment.getApplication(), null);
        // Built after Behind.panel and store, so the calls below are expected to reach the local
        // server.
        PanelApi api = RetrofitFactory.create(RetrofitConfig.applyBaseUrl(store.getInfoApp(), null, new Retrofit.Builder()), PanelApi.class);

        // execute runs each call on this thread and returns the response, so no idling is needed.
        assertEquals("Active", api.login("maria", "senha123").execute().body().getUser_info().getStatus());
        // A wrong password is expected to come back as HTTP 401.
        assertEquals(401, api.login("maria", "errada").execute().code());
        // String.matches needs the whole text to fit, so a pattern like .*A.*B.* checks that both
        // names appear and that A comes before B.
        assertTrue(json(api.getChannels("maria", "senha123", Channel.ACTION).execute().body()).matches(".*Canal Notícias.*Canal Esportes.*"));
        assertTrue(json(api.getVodList("maria", "senha123", Vod.ACTION).execute().body()).matches(".*Matrix.*Batman.*Central do Brasil.*"));
        assertTrue(json(api.getSeriesList("maria", "senha123", SeriesDetalhes.ACTION).execute().body()).matches(".*Mad Men.*Cidade Invisível.*"));
        assertTrue(json(api.getLiveCategories("maria", "senha123", CategoriasAoVivo.ACTION).execute().body()).matches(".*Notícias.*Esportes.*"));
        assertTrue(json(api.getVodCategories("maria", "senha123", CategoriasVod.ACTION).execute().body()).matches(".*Ação.*Drama.*"));
        assertTrue(json(api.getSeriesCategories("maria", "senha123", CategoriasSeries.ACTION).execute().body()).matches(".*Séries Drama.*Séries Fantasia.*"));
        // Asking for series 302 must return only that series, not the whole list.
        String series = json(api.getSeriesInfo("maria", "senha123", "get_series_info", "302").execute().body());
        assertTrue(series.contains("Cidade Invisível") && !series.contains("Mad Men"));
        // The EPG body comes back as plain text and is checked for the tv root, a channel display
        // name and a channel id.
        String epg = api.getEpg("maria", "senha123").execute().body();
        assertTrue(epg.contains("<tv>") && epg.contains("<display-name>Canal Notícias</display-name>") && epg.contains("esportes.br"));
    }

    @Test
    public void streamUrlsJoinPanelMarkerAccountAndId() {
        // A fixed host is enough, since building URLs makes no request; no server is started.
        hostdns.panelurl = "http://panel.test/";
        Behind.store(RuntimeEnvironment.getApplication(), null);
        InfoPlayer info = new Gson().fromJson(String.format(Behind.ACCOUNT, "null", 0), InfoPlayer.class);
        // The live URL puts user, password and the id 101, slash-separated, right after the panel
        // URL and a fixed piece of text, with a second fixed piece directly after the id.
        assertEquals("http://panel.test/bmt4ZzE=maria/senha123/101MG81dzo=",
                StreamUrls.buildStreamUrl(RuntimeEnvironment.getApplication(), info, 101));
        // The file URL is panel URL, type, user, password and id.extension joined by slashes: type
        // movie, id 201 and extension mp4 end in movie/<user>/<password>/201.mp4.
        assertEquals("http://panel.test/movie/maria/senha123/201.mp4",
                StreamUrls.buildStreamUrlWithExtension(RuntimeEnvironment.getApplication(), info, "movie", 201, "mp4"));
    }

    @Test
    public void downloadStoresEveryListAndOpensTheLists() throws Exception {
        Behind.panel();
        Behind.store(RuntimeEnvironment.getApplication(), String.format(Behind.ACCOUNT, "null", 0));
        ConteudoActivity activity = Robolectric.buildActivity(ConteudoActivity.class).setup().get();
        // The download is awaited through idleUntil until the activity finishes, which happens on
        // success and on failure alike.
        Behind.idleUntil(activity::isFinishing);

        // On success the next started screen is LogadoActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogadoActivity.class.getName(), next.getComponent().getClassName());
        AppConfigStore store = activity.preferences;
        // The three content lists are written to Persistence files under the store's keys, while
        // the category lists go to SharedPreferences keys.
        assertTrue(Persistence.read(store.channelsKey()).matches(".*Canal Notícias.*Canal Esportes.*"));
        assertTrue(Persistence.read(store.vodKey()).matches(".*Matrix.*Batman.*"));
        assertTrue(Persistence.read(store.seriesKey()).matches(".*Mad Men.*Cidade Invisível.*"));
        assertTrue(store.prefs.getString("key.categorias.aovivo", "").matches(".*Notícias.*Esportes.*"));
        assertTrue(store.prefs.getString("key.categorias.vod", "").matches(".*Ação.*Drama.*"));
        assertTrue(store.prefs.getString("key.categorias.series", "").matches(".*Séries Drama.*Séries Fantasia.*"));
    }

    @Test
    public void rejectedAccountShowsTheErrorAndCloses() throws Exception {
        Behind.panel();
        // replace swaps the password in the account JSON, so the stored account is refused by the
        // server.
        Behind.store(RuntimeEnvironment.getApplication(), String.format(Behind.ACCOUNT, "null", 0).replace("senha123", "errada"));
        ConteudoActivity activity = Robolectric.buildActivity(ConteudoActivity.class).setup().get();
        Behind.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The error shown is the HTTP status line of the refused call.
        assertEquals("HTTP 401 Unauthorized", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachablePanelShowsTheErrorAndCloses() throws Exception {
        // Nothing is expected to listen on port 1 of localhost, so the connection fails and the
        // toast's message names the host.
        hostdns.panelurl = "http://localhost:1/";
        Behind.store(RuntimeEnvironment.getApplication(), String.format(Behind.ACCOUNT, "null", 0));
        ConteudoActivity activity = Robolectric.buildActivity(ConteudoActivity.class).setup().get();
        Behind.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("localhost"));
    }
}
