/*
 * Wraps a request envelope whose contents are the given file ids as a JSON array.
 */
package app.scene

import com.google.gson.Gson

@JvmInline
value class SceneFileRequest(val body: RequestData) {

    constructor(gson: Gson, fileIdList: Collection<Long>) : this(
            RequestData(requestContents = gson.toJsonTree(fileIdList))
    )

}
