/*
 * Runs the on-demand video screen: it lists the user's favourite videos in a grid, filters the
 * full catalogue or only favourites with an on-screen keypad, and plays a chosen item in an
 * embedded player or hands it to an external app. onCreateView binds every view, wires the
 * toolbar, category list, grid, keypad and search, then calls updateEmptyState to choose between
 * the grid and the empty-state image and text. playVod hides the browsing layouts, builds a fresh
 * player for the stream URL and restarts the same item on errors until the retry budget is used
 * up. applySearch and toggleFavorite share favoriteVods and vodAdapter with the grid, and the
 * lifecycle methods pause, resume and release the one player field.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.mm.p2p.R;
import com.mm.p2p.activity.LogadoActivity;
import com.mm.p2p.model.InfoApp;
import com.mm.p2p.model.ModelCategoriaVod;
import com.mm.p2p.model.ModelVod;
import com.mm.p2p.model.SeriesDetalhes;
import com.mm.p2p.model.Vod;

import adapter.CategoryAdapter;
import adapter.ToolbarAdapter;
import adapter.VodAdapter;

import app.api.PanelApi;
import app.api.StreamUrls;

import base.BaseFragment;

import playback.MediaItem;
import playback.PlaybackException;
import playback.Player;
import playback.PlayerBuilder;
import playback.VideoPlayer;

import storage.JsonParser;
import storage.Persistence;
import storage.VodListTypeToken;

import crypto.CodecSettings;
import crypto.TaskExecutor;

import util.Assertions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the views, adapters, player and search flags that the listener classes receive as their
 * first constructor argument, so those listeners can read and change this state directly.
 */
public class VodFragment extends BaseFragment
{
   public static final int DEFAULT_MODE = 0;
   /**
    * Caps how many times onPlayerError restarts the same item; retries is reset to 0 once playback
    * reaches the ready state.
    */
   public static final int MAX_RETRIES = 3;

   public LinearLayout searchLayout, vodsLayout, favoritesLayout, keypadLayout, resultsUnderline, activityRoot;
   public  EditText searchField;
   public TextView keyA, keyB, keyC, keyD, keyE, keyF, keyG, keyH, keyI, keyJ,
            keyK, keyL, keyM, keyN, keyO, keyP, keyQ, keyR, keyS, keyT, keyU,
            keyV, keyW, keyX, keyY, keyZ, key0, key1, key2, key3, key4, key5,
            key6, key7, key8, key9, playerTitle;
   public ImageView searchImage, deleteAllButton, backspaceButton, spaceButton, goButton, emptyImage;
   public RecyclerView vodsRecycler, categoriesRecycler;
   public GridView vodGrid, secondaryGrid;
   public LinearLayout favoritesUnderline, resultsLayout;
   public TextView emptyText;
   public ProgressBar progressBarVod;
   public ProgressBar loadingProgress;
   /**
    * Set to false by playVod when playback takes over the screen.
    */
   public boolean browsing = true;
   public boolean unusedFlag = false;
   public VideoPlayer player;
   public PlayerView playerView;
   /**
    * Tracks the player's play-when-ready request, set true in playVod and onResume and false in
    * onPause.
    */
   public boolean wasPlaying = false;
   /**
    * Counts error restarts for the current item; compared against MAX_RETRIES and cleared when the
    * player reports it is ready.
    */
   public int retries = 0;
   public ProgressBar bufferProgress;
   public RelativeLayout playerContainer;
   public InfoApp appInfo;

   public TaskExecutor taskExecutor;

   public PanelApi apiRepository;

   /**
    * applySearch does nothing unless this is true, and favoritesOnly picks which of its two
    * filtering branches runs.
    */
   public boolean searchEnabled = false;
   public boolean favoritesOnly = false;



   /**
    * Reused list instance: configRecyclerCat clears and refills it, so the adapter built on it
    * sees the current categories.
    */
   public List<ModelCategoriaVod> categories = new ArrayList<>();

   public List<ModelVod> vodList;
   /**
    * Created once here and passed to vodAdapter, so configVodGrid refills this same instance, and
    * updateEmptyState and updateResultsVisibility check its size.
    */
   public List<ModelVod> favoriteVods;

   public ToolbarAdapter toolbarAdapter;

   public CategoryAdapter categoryAdapter;

   public VodAdapter vodAdapter;
   public VodAdapter gridAdapter;

   public AlertDialog alertDialog;



   public VodFragment()
   {
      this.favoriteVods = new ArrayList<>();
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate( savedInstanceState );
      if( getArguments() != null )
      {
         getArguments().getString( "param1" );
         getArguments().getString( "param2" );
      }
   }

   /**
    * Views are looked up first because the setup steps below attach listeners and adapters to
    * them; the fragment is bound to its activity before appSettings supplies appInfo, and then
    * settings and session are initialised.
    */
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState)
   {
      // Inflate the layout for this fragment
      View view = inflater.inflate( R.layout.fragment_vod_logado, container, false );

      this.progressBarVod = view.findViewById( R.id.progressBarVod );
      this.searchLayout = view.findViewById( R.id.linearPesquisa );
      this.vodsLayout = view.findViewById( R.id.linearVodsBase );
      this.searchImage = view.findViewById( R.id.imageVodPesquisa );
      this.vodsRecycler = view.findViewById( R.id.recyclerVods );
      this.resultsLayout = view.findViewById( R.id.linearVodResultados );
      this.favoritesLayout = view.findViewById( R.id.linearVodFavoritos );
      this.keypadLayout = view.findViewById( R.id.linearVodTeclas );
      this.favoritesUnderline = view.findViewById( R.id.linearVodUnderLineFavoritos );
      this.resultsUnderline = view.findViewById( R.id.linearVodUnderLineResultados );
      this.categoriesRecycler = view.findViewById( R.id.recyclerVodsCategorias );
      this.searchField = view.findViewById( R.id.editVodPesquisa );
      this.keyA = view.findViewById( R.id.textA );
      this.keyB = view.findViewById( R.id.textB );
      this.keyC = view.findViewById( R.id.textC );
      this.keyD = view.findViewById( R.id.textD );
      this.keyE = view.findViewById( R.id.textE );
      this.keyF = view.findViewById( R.id.textF );
      this.keyG = view.findViewById( R.id.textG );
      this.keyH = view.findViewById( R.id.textH );
      this.keyI = view.findViewById( R.id.textI );
      this.keyJ = view.findViewById( R.id.textJ );
      this.keyK = view.findViewById( R.id.textK );
      this.keyL = view.findViewById( R.id.textL );
      this.keyM = view.findViewById( R.id.textM );
      this.keyN = view.findViewById( R.id.textN );
      this.keyO = view.findViewById( R.id.textO );
      this.keyP = view.findViewById( R.id.textP );
      this.keyQ = view.findViewById( R.id.textQ );
      this.keyR = view.findViewById( R.id.textR );
      this.keyS = view.findViewById( R.id.textS );
      this.keyT = view.findViewById( R.id.textT );
      this.keyU = view.findViewById( R.id.textU );
      this.keyV = view.findViewById( R.id.textV );
      this.keyW = view.findViewById( R.id.textW );
      this.keyX = view.findViewById( R.id.textX );
      this.keyY = view.findViewById( R.id.textY );
      this.keyZ = view.findViewById( R.id.textZ );
      this.key0 = view.findViewById( R.id.text0 );
      this.key1 = view.findViewById( R.id.text1 );
      this.key2 = view.findViewById( R.id.text2 );
      this.key3 = view.findViewById( R.id.text3 );
      this.key4 = view.findViewById( R.id.text4 );
      this.key5 = view.findViewById( R.id.text5 );
      this.key6 = view.findViewById( R.id.text6 );
      this.key7 = view.findViewById( R.id.text7 );
      this.key8 = view.findViewById( R.id.text8 );
      this.key9 = view.findViewById( R.id.text9 );
      this.deleteAllButton = view.findViewById( R.id.imageDeleteAll );
      this.backspaceButton = view.findViewById( R.id.imageBackSpace );
      this.spaceButton = view.findViewById( R.id.imageEspaco );
      this.goButton = view.findViewById( R.id.imageGo );
      this.vodGrid = view.findViewById( R.id.gridVodFilmes );
      this.emptyText = view.findViewById( R.id.textVodVazio );
      this.emptyImage = view.findViewById( R.id.imageVodVazio );
      playerView = view.findViewById( R.id.player_view2 );
      // Taken from the activity rather than this fragment's view, so playVod can hide the
      // activity's layout and give the player the whole screen.
      activityRoot = getActivity().findViewById( R.id.linearLayout );
      bufferProgress = view.findViewById( R.id.progress_bar2 );
      playerTitle = view.findViewById( R.id.textTitle2 );
      playerContainer = view.findViewById( R.id.relativePlayerVod );

      CodecSettings codecSettings = new CodecSettings( 3 );
      this.taskExecutor = new TaskExecutor( 2, codecSettings );
      this.bindActivity( getActivity() );
      this.appInfo = appSettings.getInfoApp();
      initSettings();
      initSession();
      BaseFragment.loadToolbarItems();

      // Configurar toolbar
      this.toolbarAdapter = new ToolbarAdapter( BaseFragment.toolbarItems, new ToolbarAdapter.Listener()
      {
      } );
      // The toolbar items are shown in vodsRecycler as a horizontal list that does not resize with
      // its content.
      this.vodsRecycler.setLayoutManager( new LinearLayoutManager( requireContext(), RecyclerView.HORIZONTAL, false ) );
      this.vodsRecycler.setHasFixedSize( true );
      this.vodsRecycler.setAdapter( this.toolbarAdapter );

      // Configurar clicks
      this.searchLayout.setOnClickListener( new VodClickListener( this, 12 ) );

      this.backspaceButton.setOnClickListener( new SearchKeyListener( this, 0 ) );

      this.deleteAllButton.setOnClickListener( new SearchKeyListener( this, 11 ) );

      this.spaceButton.setOnClickListener( new SearchKeyListener( this, 22 ) );

      // Teclado tradicional
      this.keyA.setOnClickListener( new VodClickListener( this, 2 ) );
      this.keyB.setOnClickListener( new VodClickListener( this, 3 ) );
      this.keyC.setOnClickListener( new VodClickListener( this, 4 ) );
      this.keyD.setOnClickListener( new VodClickListener( this, 5 ) );
      this.keyE.setOnClickListener( new VodClickListener( this, 6 ) );
      this.keyF.setOnClickListener( new VodClickListener( this, 7 ) );
      this.keyG.setOnClickListener( new VodClickListener( this, 8 ) );
      // Keys H to Z and 0 to 7 go through KeypadBinder with its own numbering, while A to G, 8 and
      // 9 use VodClickListener directly.
      KeypadBinder.bind( this, 1, this.keyH );
      KeypadBinder.bind( this, 2, this.keyI );
      KeypadBinder.bind( this, 3, this.keyJ );
      KeypadBinder.bind( this, 4, this.keyK );
      KeypadBinder.bind( this, 5, this.keyL );
      KeypadBinder.bind( this, 6, this.keyM );
      KeypadBinder.bind( this, 7, this.keyN );
      KeypadBinder.bind( this, 8, this.keyO );
      KeypadBinder.bind( this, 9, this.keyP );
      KeypadBinder.bind( this, 10, this.keyQ );
      KeypadBinder.bind( this, 12, this.keyR );
      KeypadBinder.bind( this, 13, this.keyS );
      KeypadBinder.bind( this, 14, this.keyT );
      KeypadBinder.bind( this, 15, this.keyU );
      KeypadBinder.bind( this, 16, this.keyV );
      KeypadBinder.bind( this, 17, this.keyW );
      KeypadBinder.bind( this, 18, this.keyX );
      KeypadBinder.bind( this, 19, this.keyY );
      KeypadBinder.bind( this, 20, this.keyZ );
      KeypadBinder.bind( this, 21, this.key0 );
      KeypadBinder.bind( this, 23, this.key1 );
      KeypadBinder.bind( this, 24, this.key2 );
      KeypadBinder.bind( this, 25, this.key3 );
      KeypadBinder.bind( this, 26, this.key4 );
      KeypadBinder.bind( this, 27, this.key5 );
      KeypadBinder.bind( this, 28, this.key6 );
      KeypadBinder.bind( this, 29, this.key7 );

      this.key8.setOnClickListener( new VodClickListener( this, 0 ) );

      this.key9.setOnClickListener( new VodClickListener( this, 1 ) );

      // Abas de resultados e favoritos
      this.resultsLayout.setOnClickListener( new VodClickListener( this, 10 ) );

      this.favoritesLayout.setOnClickListener( new VodClickListener( this, 11 ) );

      // configVodGrid fills favoriteVods and creates vodAdapter, which updateEmptyState at the end
      // of this method and later calls to applySearch rely on.
      this.configRecyclerCat();
      this.configVodGrid();
      this.configSearch();

      ComponentActivity activity = getActivity();
      // The back callback is registered only when an activity is attached, and it is tied to this
      // view's lifecycle.
      if( activity != null )
      {
         // The callback is removed with the view's lifecycle owner, so it stops handling back
         // presses once the view is destroyed.
         activity.getOnBackPressedDispatcher().addCallback( getViewLifecycleOwner(), new VodBackCallback( this, true ) );
      }

      // Fim Configurar clicks
      this.progressBarVod.setVisibility( View.GONE );
      this.vodsRecycler.setVisibility( View.VISIBLE );
      this.categoriesRecycler.setVisibility( View.VISIBLE );
      this.vodGrid.setVisibility( View.VISIBLE );
      this.searchLayout.setVisibility( View.VISIBLE );
      this.emptyImage.setVisibility( View.VISIBLE );
      this.emptyText.setVisibility( View.VISIBLE );
      // Static flag on the activity marking that the video screen is showing.
      LogadoActivity.vodScreenOpen = true;
      this.updateEmptyState();

      return view;
   }

   @Override
   public void onPause()
   {
      super.onPause();
      // The player is only paused here, not released, so onResume can continue the same item.
      if( this.player != null )
      {
         this.player.setPlayWhenReady( false );
         this.wasPlaying = false;
      }
   }

   @Override
   public void onResume()
   {
      super.onResume();
      if( this.player != null )
      {
         this.player.setPlayWhenReady( true );
         this.wasPlaying = true;
      }
   }

   @Override
   public void onDestroyView()
   {
      super.onDestroyView();
      // Released and set to null so onPause and onResume skip it after the view is gone, and a
      // later playVod builds a new one.
      if( this.player != null )
      {
         this.player.release();
         this.player = null;
      }
   }

   private void configRecyclerCat()
   {
      // Clearing before addAll keeps entries from doubling when the view is created again for the
      // same fragment.
      this.categories.clear();
      this.categories.addAll( new ModelCategoriaVod( getActivity() ).getListAll() );
      this.categoryAdapter = new CategoryAdapter( requireContext(), this.categories, new CategoryAdapter.Listener()
      {
      } );
      this.categoriesRecycler.setLayoutManager( new LinearLayoutManager( requireContext(), RecyclerView.HORIZONTAL, false ) );
      this.categoriesRecycler.setHasFixedSize( true );
      this.categoriesRecycler.setAdapter( this.categoryAdapter );

   }

   private void configVodGrid()
   {
      // Reloads the stored favourites into the shared list so the grid starts from persisted
      // state.
      this.favoriteVods.clear();
      this.favoriteVods.addAll( new ModelVod( getActivity() ).recuperarFavoritos() );
      this.vodAdapter = new VodAdapter( requireContext(), favoriteVods );
      // The grid always lays items out in 5 columns.
      this.vodGrid.setNumColumns( 5 );

      this.vodGrid.setAdapter( this.vodAdapter );

      this.vodGrid.setOnItemClickListener( new VodItemClickListener( this, 0 ) );

   }

   /**
    * Switches the screen to the embedded player and starts the given item, replacing any player
    * already running; onPlayerError calls it again to retry the same item.
    */
   public void playVod(ModelVod vod)
   {
      // The browse layouts and the activity root are hidden and the buffering spinner shown before
      // the stream is prepared, and fullscreen is requested on the activity.
      browsing = false;
      wasPlaying = true;
      vodsLayout.setVisibility( View.GONE );
      activityRoot.setVisibility( View.GONE );
      bufferProgress.setVisibility( View.VISIBLE );
      playerContainer.setVisibility( View.VISIBLE );
      LogadoActivity.setFullscreen( true );

      // Releasing the old player first means a retry from onPlayerError never leaves two players
      // decoding at once.
      if( player != null )
      {
         player.release();
         player = null;
      }
      // The URL comes from the stored credentials and the item's stream type, id and container
      // extension, and it is saved to the recent list before playback begins.
      String url = StreamUrls.buildStreamUrlWithExtension( getContext(), credentials, vod.getStream_type(), vod.getStream_id(), vod.getContainer_extension() );
      salvarRecenteVod( vod.getName(), url );

      // A new builder is made on every call, so buildCalled is always false when the assertion
      // below checks it.
      PlayerBuilder builder = new PlayerBuilder( getActivity() );
      Assertions.checkState( !builder.buildCalled );
      builder.buildCalled = true;
      player = new VideoPlayer( builder );
      playerView.setPlayer( player );
      playerView.setKeepScreenOn( true );

      // The item is set and prepared before play-when-ready is turned on, so playback starts as
      // soon as enough is buffered.
      MediaItem mediaItem = MediaItem.fromUri( url );
      player.setMediaItem( mediaItem );

      player.prepare();
      player.setPlayWhenReady( true );
      playerTitle.setText( vod.getName() );

      // Two separate listeners are added: this one drives the buffering spinner and the retry
      // reset, the next one handles errors.
      player.addListener( new Player.Listener()
      {
         @Override
         public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
         {
            // 2 = carregando, 3 = pronto
            if( playbackState == 2 )
            {
               bufferProgress.setVisibility( View.VISIBLE );
            }
            else if( playbackState == 3 )
            {
               bufferProgress.setVisibility( View.GONE );
               // Reaching the ready state restores the full retry budget, so errors later in the
               // same playback get MAX_RETRIES fresh attempts.
               retries = 0;
            }
         }
      } );

      player.addListener( new Player.Listener()
      {
         @Override
         public void onPlayerError(PlaybackException error)
         {
            // Every error, whatever its code, restarts the same item through playVod, which
            // releases this player and builds a new one, up to MAX_RETRIES times before it is ready.
            Log.d( "PlayErroAqui", "erroCode " + error.errorCode + "|| Cause " + error.getErrorCodeName() );

            player.setPlayWhenReady( false );
            bufferProgress.setVisibility( View.GONE );
            // The post-increment compares the old value: with MAX_RETRIES 3, errors seen at
            // retries 0, 1 and 2 restart the item, and the fourth consecutive error (retries 3)
            // shows the message instead.
            if( retries++ < MAX_RETRIES )
            {
               playVod( vod );
            }
            else
            {
               showMessage( "Erro ao reproduzir " + vod.getName() );
            }
         }
      } );
   }

   /**
    * Both the on-screen go button and the text field's editor action start a search.
    */
   private void configSearch()
   {
      this.goButton.setOnClickListener( new VodClickListener( this, 9 ) );

      this.searchField.setOnEditorActionListener( new SearchEditorListener( this ) );
   }

   /**
    * Hides the empty-state image and text without condition, then shows the grid only when
    * favoriteVods holds at least one entry.
    */
   public void updateResultsVisibility()
   {
      int visibilityResult;
      this.emptyImage.setVisibility( View.GONE );
      this.emptyText.setVisibility( View.GONE );

      if( favoriteVods.size() > 0 )
      {
         visibilityResult = View.VISIBLE;
      }
      else
      {
         visibilityResult = View.GONE;
      }
      this.vodGrid.setVisibility( visibilityResult );
   }

   /**
    * Filters vodAdapter's items against the text in searchField, rebuilding from the full list on
    * each call instead of narrowing the previous result.
    */
   public void applySearch()
   {
      if( searchEnabled )
      {
         String query = searchField.getText().toString();
         if( favoritesOnly )
         {
            // An empty query in favourites mode hands back to the adapter's showFavorites instead
            // of filtering.
            if( query.equals( "" ) )
            {
               vodAdapter.showFavorites();
            }
            else
            {
               // adapter.items is the list the grid draws from, so it is cleared and refilled from
               // recuperarListAll, filtered in place, and then notifyDataSetChanged redraws the
               // grid.
               VodAdapter adapter = this.vodAdapter;
               adapter.items.clear();
               List<ModelVod> listAll = adapter.modelVod.recuperarListAll();
               adapter.items.addAll( listAll );
               // Percorre de tras para frente para remover sem pular itens
               int size = adapter.items.size();
               int index = size - 1;
               for(int step = 0; step < size; step++ )
               {
                  // An item is dropped if its name lacks the query, compared in upper case, or if
                  // it is not a favourite: with query "ma", a favourite "Matrix" stays while a
                  // non-favourite "Mad Max" and a favourite "Alien" are removed.
                  if( !adapter.items.get( index ).getName().toUpperCase().contains( query.toUpperCase() ) || !adapter.items.get( index ).isFavorito() )
                  {
                     adapter.items.remove( index );
                  }
                  index--;
               }
               adapter.notifyDataSetChanged();
            }
         }
         else if( query.equals( "" ) )
         {
            // An empty query outside favourites mode restores the full list through showAll.
            vodAdapter.showAll();
         }
         else
         {
            VodAdapter adapter = vodAdapter;
            adapter.items.clear();
            adapter.items.addAll( adapter.modelVod.recuperarListAll() );
            // The size is read once and index walks down from the end, so removing at index never
            // shifts an entry still to be checked. With items A, B, C and query "b", index goes 2,
            // 1, 0: C and A are removed and only B is left.
            int size = adapter.items.size();
            int index = size - 1;
            for(int step = 0; step < size; step++ )
            {
               if( !adapter.items.get( index ).getName().toUpperCase().contains( query.toUpperCase() ) )
               {
                  adapter.items.remove( index );
               }
               index--;
            }
            adapter.notifyDataSetChanged();
         }
         // Runs after either branch so the grid's visibility follows the search, but only when
         // searchEnabled is true.
         updateResultsVisibility();
      }
   }

   public void openExternalPlayer(ModelVod vod)
   {
      String url = StreamUrls.buildStreamUrlWithExtension( getActivity(), credentials, vod.getStream_type(), vod.getStream_id(), vod.getContainer_extension() );
      Uri uri = Uri.parse( url );
      startActivity( new Intent( Intent.ACTION_VIEW ).setDataAndType( uri, "video/*" ) );
   }

   /**
    * Exactly one of two states is shown: the grid when favoriteVods is non-empty, otherwise the
    * empty image and text with the grid hidden.
    */
   public void updateEmptyState()
   {
      int gridVisibility, imageVisibility, textVisibility;

      if(favoriteVods.size() > 0)
      {
         gridVisibility = View.VISIBLE;
         imageVisibility = View.GONE;
         textVisibility = View.GONE;
      }
      else
      {
         gridVisibility = View.GONE;
         imageVisibility = View.VISIBLE;
         textVisibility =  View.VISIBLE;
      }
      this.vodGrid.setVisibility( gridVisibility );
         this.emptyImage.setVisibility( imageVisibility );
         this.emptyText.setVisibility( textVisibility );
   }

   /**
    * Flips the item's favourite flag, shows a message naming the item, then flips the matching
    * entries in the stored playlist and writes the whole playlist back; index is not read.
    */
   public void toggleFavorite(ModelVod vod, int index)
   {
      StringBuilder sb;

         String suffix;
         if( vod.isFavorito() )
         {
            vod.setFavorito( false );
            sb = new StringBuilder();
            sb.append( vod.getName() );
            suffix = " removido dos favoritos!";
         }
         else
         {
            vod.setFavorito( true );
            sb = new StringBuilder();
            sb.append( vod.getName() );
            suffix = " favoritado!";
         }
         sb.append( suffix );
         showMessage( sb.toString() );

         // A non-null stream type sends the change to the video playlist under vodKey, a null one
         // to the series playlist under seriesKey.
         boolean isVod = vod.getStream_type() != null;
         String key;
         if( isVod )
         {
            ArrayList<Vod> playlistVod = new ArrayList<>();
            List arrayList = new ArrayList();
            // When nothing is stored under the key, the list stays empty, so the loop matches
            // nothing and an empty JSON array is written back.
            if( Persistence.exists( appSettings.vodKey() ) )
            {
               String playlistFilteredVod = Persistence.read( appSettings.vodKey() );
               arrayList = JsonParser.parseVods( playlistFilteredVod );
            }
            playlistVod.addAll( arrayList );

            // Every stored entry whose getNum equals the item's is flipped, not just the first,
            // and each stored flag is inverted on its own rather than copied from the item.
            for( Vod stored : playlistVod )
            {
               if( stored.getNum() == vod.getNum() )
               {
                  if (stored.isFavorito()) {
                     stored.setFavorito( false );
                  } else {
                     stored.setFavorito( true );
                  }
               }
            }

            String playlistString;
            Gson gson = new Gson();
            key = appSettings.vodKey();
            playlistString = gson.toJson( playlistVod );

            // The write replaces the whole stored playlist with the re-serialised list.
            Persistence.write( key, playlistString );
         }
         else
         {
            ArrayList<SeriesDetalhes> playlistSeries = new ArrayList<>();
            Object arrayList = new ArrayList();
            if( Persistence.exists( appSettings.seriesKey() ) )
            {
               String playlistFilteredSeries = Persistence.read( appSettings.seriesKey() );
               arrayList = new Gson().fromJson( playlistFilteredSeries, new VodListTypeToken().getType() );
            }

            // The parsed value is cast to a collection of SeriesDetalhes before copying; when the
            // key is absent it is still the empty ArrayList made above.
            playlistSeries.addAll( ((Collection<? extends SeriesDetalhes>) arrayList) );

            for( SeriesDetalhes series : playlistSeries )
            {
               if( series.getNum() == vod.getNum() )
               {
                  if (series.isFavorito()) {
                     series.setFavorito( false );
                  } else {
                     series.setFavorito( true );
                  }
              }
           }

               String playlistString;
               Gson gson = new Gson();
               key = appSettings.seriesKey();
               playlistString = gson.toJson(playlistSeries);
               // After the series playlist is saved, the adapter is notified so the grid redraws
               // with the item's new favourite flag.
               Persistence.write( key, playlistString );
            }

            // Atualiza o adapter
            vodAdapter.notifyDataSetChanged();

   }
}
