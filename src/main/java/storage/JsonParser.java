/*
 * Static Gson helpers; parseVods passes a TypeToken so Gson builds Vod elements rather than
 * generic maps.
 */
package storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.p2p.model.Vod;

import java.util.List;

public final class JsonParser {

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }

    public static List<Vod> parseVods(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Vod>>() {}.getType());
    }
}
