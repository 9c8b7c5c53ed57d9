/*
 * A Gson type token capturing List<Any?>, so the generic element type is kept at runtime despite
 * erasure.
 */
package briretec.toolkit

import com.google.gson.reflect.TypeToken

internal class ObjectListTypeToken : TypeToken<List<Any?>>()
