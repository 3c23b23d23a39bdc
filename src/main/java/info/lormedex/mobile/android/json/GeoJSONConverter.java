/*
 * Gson adapter that reads and writes GeoJSONObject values through the GeoJSON library's own parser
 * and printer. Both directions pass through JSON text, because the library works with org.json
 * rather than Gson trees. A JSONException becomes a JsonParseException when reading and an
 * unchecked RuntimeException when writing.
 */
package info.lormedex.mobile.android.json;

import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONException;

public class GeoJSONConverter implements JsonDeserializer<GeoJSONObject>, JsonSerializer<GeoJSONObject> {

    @Override
    public GeoJSONObject deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        try {
            // Gson's tree is printed back to text and handed to the library, which chooses the
            // concrete geometry subclass.
            return GeoJSON.parse(json.toString());
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(final GeoJSONObject src, final Type typeOfSrc, final JsonSerializationContext context) {
        try {
            // The library's own text is parsed into a Gson tree, so the output is the GeoJSON itself.
            return JsonParser.parseString(src.toJSON().toString());
        } catch (JSONException e){
            // serialize cannot throw a checked exception, so the failure is wrapped unchecked.
            throw new RuntimeException(e);
        }
    }
}
