/*
 * Declares the Retrofit endpoints of the panel: each method returns a Call that callers enqueue,
 * and its path resolves against the base URL that RetrofitConfig sets on the builder. Every
 * request carries the username and password as query parameters. Most requests go to one script
 * whose action parameter picks which list comes back, so the action string passed in, such as
 * Vod.ACTION, must match the element type the Call is declared to parse.
 */
package app.api;

import com.mm.p2p.model.CategoriasAoVivo;
import com.mm.p2p.model.CategoriasSeries;
import com.mm.p2p.model.CategoriasVod;
import com.mm.p2p.model.Channel;
import com.mm.p2p.model.InfoPlayer;
import com.mm.p2p.model.SerieId;
import com.mm.p2p.model.SeriesDetalhes;
import com.mm.p2p.model.Vod;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PanelApi {
    /**
     * Sends no action parameter, and the answer is parsed as one InfoPlayer; its user_info
     * username and password are what StreamUrls later places into stream paths.
     */
    @GET("boxbr_api.php")
    Call<InfoPlayer> login(@Query("username") String user, @Query("password") String password);

    /**
     * Unlike the list calls it also sends series_id, and it parses a single SerieId object rather
     * than a list.
     */
    @GET("boxbr_api.php")
    Call<SerieId> getSeriesInfo(@Query("username") String user, @Query("password") String password, @Query("action") String getSerieinfo, @Query("series_id") String seriesId);

    //Get EPG
    @GET("xmltv.php")
    Call<String> getEpg(@Query("username") String user, @Query("password") String password);

    //Get VOD list
    @GET("boxbr_api.php")
    Call<List<Vod>> getVodList(@Query("username") String user, @Query("password") String password, @Query("action") String getVodStreams);

    //Get CategoriasAoVivo
    @GET("boxbr_api.php")
    Call<List<CategoriasAoVivo>> getLiveCategories(@Query("username") String user, @Query("password") String password, @Query("action") String getLiveCategoriesAoVivo);

    //Get live channels
    @GET("boxbr_api.php")
    Call<List<Channel>> getChannels(@Query("username") String user, @Query("password") String password, @Query("action") String getLiveStreams);

    //Get series list
    @GET("boxbr_api.php")
    Call<List<SeriesDetalhes>> getSeriesList(@Query("username") String user, @Query("password") String password, @Query("action") String getSeries);

    //Get CategoriasSeries
    @GET("boxbr_api.php")
    Call<List<CategoriasSeries>> getSeriesCategories(@Query("username") String user, @Query("password") String password, @Query("action") String getSeriesCategories);

    //Get CategoriasVod
    @GET("boxbr_api.php")
    Call<List<CategoriasVod>> getVodCategories(@Query("username") String user, @Query("password") String password, @Query("action") String getVodCategories);
}
