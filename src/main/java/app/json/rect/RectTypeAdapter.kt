/*
 * Gson adapter that stores an Android Rect as a single JSON string in Rect's flattened form. JSON
 * null maps to a null Rect in both directions.
 */
package app.json.rect

import android.graphics.Rect
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

public class RectTypeAdapter : TypeAdapter<Rect>() {
    
    @Throws(IOException::class)
    public override fun read(reader: JsonReader): Rect? {
        return if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // unflattenFromString returns null for a string not in the flattened form, so
            // malformed input reads as null rather than throwing.
            Rect.unflattenFromString(reader.nextString())
        }
    }
    
    @Throws(IOException::class)
    public override fun write(writer: JsonWriter, source: Rect?) {
        if (source == null) {
            writer.nullValue()
        } else {
            writer.value(source.flattenToString())
        }
    }
}
