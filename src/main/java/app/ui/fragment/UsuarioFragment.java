/*
 * Shows the logged-in account's name, status, expiry date and time left, read from the player info
 * in AppConfigStore, and wires the disconnect button to a listener that receives this fragment.
 * Time left is measured against the server-reported timestamp, not the device clock.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.mm.p2p.R;
import com.mm.p2p.model.InfoPlayer;

import storage.AppConfigStore;
import storage.SessionStore;

import java.text.SimpleDateFormat;

public class UsuarioFragment extends Fragment {

    public TextView nameText,statusText, dateText, expiryText;
    public Button disconnectButton;
    public SessionStore sessionStore;
    public boolean loggedOut = false;
    public InfoPlayer infoPlayer;
    public AppConfigStore sessionLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usuario_logado, container, false);
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new UsuarioBackPressedCallback(this, true));
        }
        nameText = view.findViewById(R.id.textLogadoUsuarioNome);
        statusText = view.findViewById(R.id.textLogadoUsuarioStatus);
        dateText = view.findViewById(R.id.textLogadoUsuarioData);
        expiryText = view.findViewById(R.id.textLogadoUsuarioVencimento);
        disconnectButton = view.findViewById(R.id.buttonLogadoUsuarioDesconectar);
        sessionStore = new SessionStore(getActivity());
        sessionLoader = new AppConfigStore(getActivity());
        infoPlayer = sessionLoader.getInfoPlayer();
        nameText.setText(infoPlayer.getUser_info().getUsername());
        statusText.setText(infoPlayer.getUser_info().getStatus());
        // A null expiry fills both fields with Ilimitado; otherwise exp_date must be a decimal
        // count of seconds, or Long.parseLong throws.
        if (infoPlayer.getUser_info().getExp_date() == null) {
            dateText.setText("Ilimitado");
            expiryText.setText("Ilimitado");
        } else {
            // Formatted in the device's default time zone, so the shown day can differ from the
            // server's.
            dateText.setText(new SimpleDateFormat("dd/MM/yyyy").format(
                    toMillis(Long.parseLong(infoPlayer.getUser_info().getExp_date()))));
            long timeNow, timeExp;
            timeNow = toMillis(infoPlayer.getServer_info().getTimestamp_now());
            timeExp = toMillis(Long.parseLong(infoPlayer.getUser_info().getExp_date()));
            // Equal or past timestamps both count as expired, so only a strictly positive
            // remainder reaches the unit choice.
            if (timeNow == timeExp || timeNow > timeExp) {
                expiryText.setText("Login expirado");
            } else {
                long timeLeft = timeExp - timeNow;
                String expiNow;
                // Integer division truncates each unit: 90,000,000 ms gives 1 dia(s), 1,800,000
                // gives 30 minuto(s), 7,200,000 gives 2 hora(s). Exactly one day falls through to
                // 24 hora(s), and one minute or less shows 0 hora(s).
                if (timeLeft > 86400000L) {
                    expiNow = String.valueOf(timeLeft / 86400000L) + " dia(s)";
                } else if (timeLeft < 3600000L && timeLeft > 60000L) {
                    expiNow = String.valueOf(
                            timeLeft / 60000L) + " minuto(s)";
                } else {
                    expiNow = String.valueOf(timeLeft / 3600000L) + " hora(s)";
                }
                expiryText.setText("Expira em ".concat(expiNow));
            }
        }
        disconnectButton.setOnClickListener(new DisconnectClickListener(this));
        return view;
    }

    // Converts a Unix timestamp in seconds to milliseconds
    public long toMillis(long unixTimeStamp) {
        // Appending three zeros to the decimal text equals multiplying by 1000, so 1234 becomes
        // 1234000 and -5 becomes -5000.
        String s = unixTimeStamp + "000";
        return Long.parseLong(s);
    }

}
