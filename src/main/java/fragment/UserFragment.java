/*
 * Login tab. The button reads both fields and calls login, which builds the panel API from
 * MainActivity's saved remote config and codec and sends the credentials. A successful, non-empty
 * answer is stored as the account and ConteudoActivity starts; anything else shows a toast.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mm.p2p.R;
import com.mm.p2p.activity.ConteudoActivity;
import com.mm.p2p.activity.MainActivity;
import com.mm.p2p.model.InfoPlayer;

import app.api.PanelApi;
import app.callbacks.RetrofitConfig;
import app.callbacks.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** The login form: a good account is saved and the lists are downloaded. */
public class UserFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        EditText user = view.findViewById(R.id.editUsuario);
        EditText password = view.findViewById(R.id.editSenha);
        // The field text is read at click time, not when the view is created.
        view.findViewById(R.id.buttonEntrar).setOnClickListener(
                v -> login(user.getText().toString(), password.getText().toString()));
        return view;
    }

    private void login(String user, String password) {
        // The cast means this fragment works only inside MainActivity; the activity is captured
        // for the callbacks below.
        MainActivity activity = (MainActivity) requireActivity();
        // A new API object is built on every click, with its base URL taken from the config saved
        // at that moment.
        PanelApi api = RetrofitFactory.create(RetrofitConfig.applyBaseUrl(
                activity.preferences.getInfoApp(), activity.codec, new Retrofit.Builder()), PanelApi.class);
        api.login(user, password).enqueue(new Callback<InfoPlayer>() {
            @Override
            public void onResponse(Call<InfoPlayer> call, Response<InfoPlayer> response) {
                // isSuccessful means a 2xx status; a 2xx answer with no body is also treated as
                // refused.
                if (response.isSuccessful() && response.body() != null) {
                    // Saved before the start so ConteudoActivity's onCreate finds the account.
                    activity.preferences.savePlayer(response.body());
                    activity.startActivity(new Intent(activity, ConteudoActivity.class));
                } else {
                    Toast.makeText(activity, R.string.login_recusado, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InfoPlayer> call, Throwable t) {
                // Failures such as no network or an unparsable body arrive here, and the toast
                // shows the throwable's message on the main thread.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
