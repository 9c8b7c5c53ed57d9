/*
 * Implements Gson's TypeAdapter once for values stored as single strings. Subclasses supply only
 * parse and format, because read and write are final and handle JSON null themselves.
 */
package app.display.flag

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/*
Reads and writes a value as a single JSON string; a JSON null maps to null
 */

abstract class StringValueAdapter<T> : TypeAdapter<T>() {
    @Throws(IOException::class)
    final override fun read(rdr: JsonReader): T? {

        val jsonToken = rdr.peek()
        if (jsonToken == JsonToken.NULL) {
            // The null token must be consumed, or the reader would stay positioned on it.
            rdr.nextNull()
            return null
        }
        // Gson's nextString also accepts a number token and returns its text.
        val jsonStr = rdr.nextString()
        return parse(jsonStr)
    }

    abstract fun parse(jsonStr: String): T

    @Throws(IOException::class)
    final override fun write(wtr: JsonWriter, value: T?) {
        if (value == null) {
            wtr.nullValue()
            return
        }
        wtr.value(format(value))
    }

    abstract fun format(value: T): String
}
