/*
 * Shows the user's recently watched live channels and on-demand items in two grids, and plays a
 * picked entry in an embedded player after hiding the lists. onCreateView builds the live grid in
 * code as one horizontal row, sizes items from the screen width, and wires both grids to click
 * listeners that receive this fragment. playChannel and playWithFallback each release any current
 * player and build a new one. Their error listeners call back into these methods and share the
 * retries counter until a player reaches state 3 or the limit is hit. The lifecycle callbacks
 * pause, resume and finally release whichever player is current.
 */
package app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mm.p2p.R;
import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.ModelRecentes;

import playback.MediaItem;
import playback.PlaybackException;
import playback.Player;
import playback.PlayerBuilder;
import playback.VideoPlayer;

import util.Assertions;

import adapter.ChannelAdapter;
import base.BaseFragment;

import java.util.Collections;
import java.util.List;

public class RecentesFragment extends BaseFragment {

    public static final int ZERO_VALUE = 0;
    /**
     * The check is retries++ < MAX_RETRIES, so counts 0, 1 and 2 lead to a rebuild and the fourth
     * error in a row shows a message instead.
     */
    public static final int MAX_RETRIES = 3;

    public LinearLayout linearLayoutMain, linearCanais;
    public GridView gridVod, gridRecentes;
    public TextView titleText;
    public VideoPlayer player;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public boolean fullscreen = false;
    public boolean playing = false;
    public boolean firstLoad = true;
    public ChannelAdapter recentesAdapter;
    public float itemWidth = ZERO_VALUE;
    /**
     * Shared by both play paths and every player they build, so a fallback started after errors
     * continues the count rather than starting over; only reaching state 3 sets it back to zero.
     */
    public int retries = 0;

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

        View view = inflater.inflate(R.layout.fragment_historico_logado, container, false);

        LinearLayout linearRecentes = view.findViewById(R.id.gridRecentesAoVivo);
        gridVod = view.findViewById(R.id.gridRecentesPlayVod);
        RelativeLayout relativePlayer = view.findViewById(R.id.relativePlayerRecentes);

        // Looked up on the hosting activity rather than this view, so it is the activity's layout
        // that gets hidden while a channel plays.
        linearLayoutMain = requireActivity().findViewById(R.id.linearLayout);

        linearCanais = view.findViewById(R.id.linearCanaisRecentes);
        titleText = view.findViewById(R.id.textTitle2);
        playerView = view.findViewById(R.id.player_view3);
        progressBar = view.findViewById(R.id.progress_bar3);

        // Each grid item's width is the screen width in pixels minus 111dp, split five ways. For a
        // 1080px screen at density 2, 111dp is 222px, so (1080 - 222) / 5 = 171.6.
        itemWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        itemWidth -= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 111, getContext().getResources().getDisplayMetrics());
        itemWidth /= 5;

        // The helpers called here and the recentesAoVivo and recentesVod lists come from
        // BaseFragment, since this class declares none of them; the lists are read only after
        // recarregarRecentes has run.
        configurarBotaoVoltar(getActivity());
        mostrarTelaInicial();
        recarregarRecentes();

        // An empty live list gets one placeholder entry so the grid below still has one column and
        // a nonzero width, and the container is made INVISIBLE, which unlike GONE keeps its space
        // in the layout.
        if (recentesAoVivo.size() == 0) {
            ModelRecentes modelRecentes = new ModelRecentes("canal");
            modelRecentes.setNome("Nulo");
            modelRecentes.setUrl("nulo");
            recentesAoVivo.add(modelRecentes);
            linearRecentes.setVisibility(View.INVISIBLE);
        }

        recentesAdapter = new ChannelAdapter(recentesAoVivo, itemWidth);
        gridRecentes = new GridView(requireContext());
        // Grid width grows at 130dp per entry, and one column per entry keeps every item in a
        // single row; with 4 entries at density 2 the grid is 4 * 260 = 1040px wide. The dp value
        // is cast to int before multiplying, so any fraction is dropped per item.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(recentesAoVivo.size() *
                ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130,
                        requireContext().getResources().getDisplayMetrics())), AbsListView.LayoutParams.WRAP_CONTENT);
        gridRecentes.setLayoutParams(lp);
        gridRecentes.setNumColumns(recentesAoVivo.size());
        gridRecentes.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        gridRecentes.setSelector(R.drawable.button_recentes);
        gridRecentes.setVerticalSpacing(0);
        gridRecentes.setHorizontalSpacing(0);
        gridRecentes.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridRecentes.setHorizontalScrollBarEnabled(false);
        gridRecentes.setAdapter(recentesAdapter);
        linearRecentes.addView(gridRecentes);

        // One listener class serves both grids, told apart by the second argument: 0 here and 1
        // for gridVod.
        gridRecentes.setOnItemClickListener(new RecentesItemClickListener(this, 0));

        ChannelAdapter vodAdapter = new ChannelAdapter(recentesVod, itemWidth);

        gridVod.setAdapter(vodAdapter);

        gridVod.setOnItemClickListener(new RecentesItemClickListener(this, 1));

        ComponentActivity activity = getActivity();
        if (activity != null) {
            // Tied to the view lifecycle, so the callback is removed when this view is destroyed
            // and a recreated view adds a fresh one.
            activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new RecentesBackPressedCallback(this, true));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before any channel has played, or after onDestroyView
        // cleared the player.
        if (player != null) {
            player.setPlayWhenReady(false);
            playing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
            playing = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after release keeps onPause, onResume and the next play call from
        // touching a player bound to the destroyed view.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Hides the lists and builds a fresh player for the channel URL. Error 3002 switches to
     * playWithFallback, and every other error calls playChannel again for the same channel, up to
     * MAX_RETRIES times before it is ready.
     */
    public void playChannel(final ModelRecentes channel) {
        // Both play methods open the same way: mark playback started, hide both list containers
        // and show the spinner until the new player reports state 3.
        firstLoad = false;
        playing = true;
        linearCanais.setVisibility(View.GONE);
        linearLayoutMain.setVisibility(View.GONE);
        progressBar.setVisibility(ProgressBar.VISIBLE);

        LogadoActivity.setPlayerActive(true);

        // The earlier player is released and the field is cleared before a new one is built. This
        // means the listeners added below attach only to the new instance.
        if (player != null) {
            player.release();
            player = null;
        }

        // The builder may only be used to build one player
        PlayerBuilder builder = new PlayerBuilder(getActivity());
        Assertions.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        player = new VideoPlayer(builder);
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);

        MediaItem mediaItem = MediaItem.fromUri(channel.getUrl());

        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        titleText.setText(channel.getNome());

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == 2) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                } else if (playbackState == 3) {
                    progressBar.setVisibility(ProgressBar.GONE);
                    // Resetting here gives a channel that did play the full MAX_RETRIES again if
                    // it fails later.
                    retries = 0;
                }
            }
        });

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {

                Log.d("PlayErroAqui", "erroCode " + error.errorCode +
                        "|| Cause " + error.getErrorCodeName());
                // The failed player is stopped first; the next play call then releases it and
                // builds a replacement, so retrying happens from inside this callback rather than
                // in a loop.
                player.setPlayWhenReady(false);
                progressBar.setVisibility(ProgressBar.GONE);
                // Code 3002 goes to the fallback without consuming a retry; every other code
                // consumes one.
                if (error.errorCode == 3002) {
                    playWithFallback(channel);
                } else if (retries++ < MAX_RETRIES) {
                    playChannel(channel);
                } else {
                    showMessage("Erro ao reproduzir " + channel.getNome());
                }
            }
        });
    }

    // Plays the channel through a progressive media source, retrying up to MAX_RETRIES times
    public void playWithFallback(final ModelRecentes channel) {
        firstLoad = false;
        playing = true;
        linearCanais.setVisibility(View.GONE);
        linearLayoutMain.setVisibility(View.GONE);
        progressBar.setVisibility(ProgressBar.VISIBLE);

        if (player != null) {
            player.release();
            player = null;
        }
        titleText.setText(channel.getNome());

        // The builder may only be used to build one player
        PlayerBuilder builder = new PlayerBuilder(getActivity());
        Assertions.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        player = new VideoPlayer(builder);
        playerView.setPlayer(player);

        // The user agent is derived from the channel name, so each channel's requests carry their
        // own agent string.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                getActivity(), Util.getUserAgent(getActivity(), channel.getNome())
        );

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(Uri.parse(channel.getUrl()));

        player.verifyApplicationThread();
        List mediaSources = Collections.singletonList(mediaSource);
        player.verifyApplicationThread();
        player.sources.setMediaSources(mediaSources, true);
        player.prepare();
        player.setPlayWhenReady(true);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == 2) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                } else if (playbackState == 3) {
                    progressBar.setVisibility(ProgressBar.GONE);
                    retries = 0;
                }
            }
        });
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {

                Log.d("PlayErroAqui", "erroCode " + error.errorCode +
                        "|| Cause " + error.getErrorCodeName());
                player.setPlayWhenReady(false);
                progressBar.setVisibility(ProgressBar.GONE);
                // Each retry builds another player through this method.
                if (retries++ < MAX_RETRIES) {
                    playWithFallback(channel);
                } else {
                    showMessage("Erro ao reproduzir " + channel.getNome());
                }
            }
        });
    }

    public void openInExternalPlayer(ModelRecentes recentes) {
        Uri uri = Uri.parse(recentes.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "video/*");
        startActivity(intent);
    }

}
