/*
 * Shared base of the logged-in fragments. appSettings is static and set by bindActivity, and both
 * loadToolbarItems and initSession need it set first. Persistence must be set up before any
 * history is read or written; initSettings does this. The two histories are stored as JSON arrays
 * of ModelRecentes under the two keys.
 */
package base;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.p2p.R;
import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.InfoPlayer;
import com.mm.p2p.model.ModelRecentes;
import com.mm.p2p.model.Vod;

import java.util.ArrayList;
import java.util.List;

import storage.AppConfigStore;
import storage.JsonParser;
import storage.Persistence;

/** Base of the logged-in screens: their settings, account, stored lists and watch history. */
public class BaseFragment extends Fragment {

    public static final String RECENTES_AO_VIVO = "key.recentes.aovivo";
    public static final String RECENTES_VOD = "key.recentes.vod";

    /**
     * Static, so all fragments share one store, and the last bindActivity call replaces it.
     */
    public static AppConfigStore appSettings;
    // Titles of the stored VOD list, for the toolbar row
    public static final List<String> toolbarItems = new ArrayList<>();

    /**
     * Stays null until initSession runs.
     */
    public InfoPlayer credentials;
    public List<ModelRecentes> recentesAoVivo = new ArrayList<>();
    public List<ModelRecentes> recentesVod = new ArrayList<>();

    public void bindActivity(Activity activity) {
        appSettings = new AppConfigStore(activity);
    }

    public void initSettings() {
        // configurarBotaoVoltar is the step that sets up Persistence here.
        configurarBotaoVoltar(requireActivity());
    }

    public void configurarBotaoVoltar(Activity activity) {
        Persistence.init(activity);
    }

    public void initSession() {
        credentials = appSettings.getInfoPlayer();
    }

    public void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void loadToolbarItems() {
        toolbarItems.clear();
        // When no VOD list is stored, the row is left empty instead of failing.
        if (Persistence.exists(appSettings.vodKey())) {
            for (Vod vod : JsonParser.parseVods(Persistence.read(appSettings.vodKey()))) {
                toolbarItems.add(vod.getName());
            }
        }
    }

    public void recarregarRecentes() {
        recentesAoVivo = lerRecentes(RECENTES_AO_VIVO);
        recentesVod = lerRecentes(RECENTES_VOD);
    }

    /** Puts the played VOD entry first in the VOD history. */
    public void salvarRecenteVod(String nome, String url) {
        // Reloads first so the write keeps entries other screens have saved since this fragment
        // last read.
        recarregarRecentes();
        ModelRecentes recente = new ModelRecentes("vod");
        recente.setNome(nome);
        recente.setUrl(url);
        // Any older entry with the same URL is removed, so each URL appears once and replaying an
        // entry moves it to the front: [b, a, c] with a played becomes [a, b, c]. url.equals is
        // called, so url must not be null.
        recentesVod.removeIf(r -> url.equals(r.getUrl()));
        recentesVod.add(0, recente);
        // The whole list is rewritten each time, and only duplicate URLs are ever removed.
        Persistence.write(RECENTES_VOD, JsonParser.toJson(recentesVod));
    }

    /** Brings back the menu row that playing hides, and clears the player flags. */
    public void mostrarTelaInicial() {
        // linearLayout must exist in the hosting activity's layout, or findViewById returns null.
        requireActivity().findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
        LogadoActivity.setFullscreen(false);
        LogadoActivity.setPlayerActive(false);
    }

    private static List<ModelRecentes> lerRecentes(String key) {
        if (!Persistence.exists(key)) {
            // A missing key gives an empty list, so an absent history never reaches callers as
            // null.
            return new ArrayList<>();
        }
        return new Gson().fromJson(Persistence.read(key), new TypeToken<ArrayList<ModelRecentes>>() {}.getType());
    }
}
