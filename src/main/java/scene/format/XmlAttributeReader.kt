/*
 * Moves an XML pull parser to its first start tag and returns that element's attributes, throwing
 * InflateException when the document ends before any start tag appears.
 */
package scene.format

import android.util.AttributeSet
import android.util.Xml
import android.view.InflateException
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object XmlAttributeReader {

    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun readAttributes(parser: XmlPullParser, logTag: String): AttributeSet {
        // Taken before advancing, the attribute set still reflects the start tag because it reads
        // attributes from the parser as needed.
        val attrs = Xml.asAttributeSet(parser)

        val type = parserNext(parser)
        if (type != XmlPullParser.START_TAG) {
            throw InflateException(logTag + ": " + parser.positionDescription + ": No start tag found")
        }

        return attrs
    }

    // Advances until the first start tag or the end of the document.
    private fun parserNext(parser: XmlPullParser): Int {
        while (true) {
            when (val type = parser.next()) {
                XmlPullParser.START_TAG,
                XmlPullParser.END_DOCUMENT -> return type
            }
        }
    }
}
