/*
 * Maps scene file names to files in a "scenes" folder under the app's files directory, and opens,
 * writes or deletes them; only the output path creates that folder.
 */
package scene.format

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files

@Throws(IOException::class)
fun Context.deleteScene(sceneFileName: String) {
    val file = getSceneFile(sceneFileName, create = false)
    // Throws an IOException when the file does not exist.
    Files.delete(file.toPath())
}

fun Context.getSceneFile(sceneFileName: String, create: Boolean): File {
    var sceneDir = File(filesDir, "scenes")
    if (create && !sceneDir.exists()) {
        sceneDir.mkdirs()
    }
    return File(sceneDir, sceneFileName)
}

@Throws(IOException::class)
fun Context.openSceneInput(sceneFileName: String): InputStream? {
    val sceneFile = getSceneFile(sceneFileName, create = false)
    return if (!sceneFile.exists()) null else sceneFile.inputStream()
}

@Throws(IOException::class)
fun Context.openSceneOutput(sceneFileName: String, overwrite: Boolean): OutputStream? {
    val sceneFile = getSceneFile(sceneFileName, create = true)
    // Returns null instead of replacing an existing file unless overwrite is set; otherwise the
    // stream truncates any existing content.
    return if (!overwrite && sceneFile.exists()) null else sceneFile.outputStream()
}
