/*
 * Checks LogadoActivity's guard and its menu. The guard test expects a freshly built activity to
 * finish on its own with the stored config and account, and one handed a config for another
 * package through AppInfoListener to finish at once. The menu test expects VodFragment at start
 * and the Recentes, Usuario and Filmes buttons to swap the fragment in frameLogado.
 */
package com.mm.p2p;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.gson.JsonParser;
import com.mm.p2p.activity.LogadoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.AppInfoListener;
import app.ui.fragment.RecentesFragment;
import app.ui.fragment.UsuarioFragment;
import app.ui.fragment.VodFragment;

@RunWith(RobolectricTestRunner.class)
public class LogadoActivityTest {

    @Test
    public void closesWithoutAConfigNamingThisApp() throws Exception {
        Behind.store(RuntimeEnvironment.getApplication(), String.format(Behind.ACCOUNT, "null", 0));
        LogadoActivity empty = Robolectric.buildActivity(LogadoActivity.class).setup().get();
        // The activity is expected to finish by itself after setup; idleUntil gives background
        // work time before the assertion.
        Behind.idleUntil(empty::isFinishing);
        assertTrue(empty.isFinishing());

        LogadoActivity other = Robolectric.buildActivity(LogadoActivity.class).setup().get();
        // Feeds the listener directly with a JSON snapshot whose p2 names another package. The
        // check follows with no idling, so the listener must finish the activity within
        // onDataChange. JsonParser here is Gson's, not storage.JsonParser.
        new AppInfoListener(other).onDataChange(new DataSnapshot(
                JsonParser.parseString("{\"p2\":\"com.other.app\",\"p4\":\"dnR3Zw==\",\"p9\":\"\"}")));
        assertTrue(other.isFinishing());
    }

    @Test
    public void showsVodFirstThenRecentesAndUsuarioFromTheMenu() {
        Behind.store(RuntimeEnvironment.getApplication(), String.format(Behind.ACCOUNT, "null", 0));
        LogadoActivity activity = Robolectric.buildActivity(LogadoActivity.class).setup().get();
        // Without any click, VodFragment is already in the container after setup.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLogado) instanceof VodFragment);
        activity.findViewById(R.id.buttonRecentes).performClick();
        // Idling runs any fragment transaction the click posted before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLogado) instanceof RecentesFragment);
        activity.findViewById(R.id.buttonUsuario).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLogado) instanceof UsuarioFragment);
        // buttonFilmes brings VodFragment back, so the menu can return to the first screen.
        activity.findViewById(R.id.buttonFilmes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLogado) instanceof VodFragment);
    }
}
