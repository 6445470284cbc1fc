package storage;

import com.google.gson.reflect.TypeToken;
import com.mm.p2p.model.SeriesDetalhes;

import java.util.List;

/** The Gson type of the stored series list. */
public class VodListTypeToken extends TypeToken<List<SeriesDetalhes>> {
}
