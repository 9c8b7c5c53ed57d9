/*
 * Reads a scene register table from an XML resource into a LocalSceneRegistry. inflate opens the
 * parser for parseTable, which walks the root's children and routes each start tag through
 * parseTag to the default or custom scene parser; the custom parser consumes its own SceneTarget
 * children before registering. Every TypedArray is recycled even when parsing throws, and failures
 * surface as InflateException except ones that are only logged.
 */
package tellatix

import android.content.Context
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.view.InflateException
import app.device.utils.ResourceUtils
import app.log.Logger2
import log.LogHub
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import com.oplus.screenshot.R
import scene.format.XmlAttributeReader
import scene2.RegisterCustomScene
import scene2.RegisterDefaultScene
import scene2.RegisterSceneTarget
import scene2.ResourceScene

/**
 * 本地注册器，用于解析场景注册表xml
 */
internal class SceneRegisterInflater(
    private val context: Context,
    private val registerTable: LocalSceneRegistry,
) {

    /**
     * Registration waits until all SceneTarget children are parsed, so the registry gets the full
     * list and rejects it if empty; ta is held meanwhile and recycled in finally.
     */
    private fun parseRegisterCustomScene(parser: XmlPullParser, set: AttributeSet) {
        val ta = context.obtainStyledAttributes(set, R.styleable.RegisterCustomScene)
        try {
            val sceneName = ta.getString(R.styleable.RegisterCustomScene_sceneName)
            if (sceneName.isNullOrEmpty()) {
                throw InflateException("The sceneName of RegisterCustomScene can not be empty")
            }
            // A resource ID of 0 means the attribute is missing or not a resource reference, since
            // Android never assigns 0 as an ID.
            val sceneFile = ta.getResourceId(R.styleable.RegisterCustomScene_sceneFile, 0)
            if (sceneFile == 0) {
                throw InflateException("The sceneFile of RegisterCustomScene is unavailable")
            }
            val sceneTargets = mutableListOf<RegisterSceneTarget>()
            parseSceneTargets(parser, set, sceneTargets)
            registerTable.registerCustomScene(RegisterCustomScene(sceneName, ResourceScene(sceneFile), sceneTargets))
        } finally {
            ta.recycle()
        }

    }

    private fun parseRegisterDefaultScene(set: AttributeSet) {
        // Kept nullable so the finally block has nothing to recycle if obtainStyledAttributes
        // itself throws.
        var ta: TypedArray? = null
        try {
            ta = context.obtainStyledAttributes(set, R.styleable.RegisterDefaultScene)
            val sceneName = ta.getString(R.styleable.RegisterDefaultScene_sceneName)
            if (sceneName.isNullOrEmpty()) {
                throw InflateException("The sceneName of RegisterDefaultScene can not be empty")
            }
            val sceneFile = ta.getResourceId(R.styleable.RegisterDefaultScene_sceneFile, 0)
            if (sceneFile == 0) {
                throw InflateException("The sceneFile of RegisterDefaultScene is unavailable")
            }
            registerTable.registerDefaultScene(RegisterDefaultScene(sceneName, ResourceScene(sceneFile)))
        } finally {
            ta?.recycle()
        }
    }

    /**
     * Only the two registration tags are accepted directly under the root; any other name,
     * including a SceneTarget placed under RegisterDefaultScene (whose parser reads no children),
     * aborts with InflateException.
     */
    private fun parseTag(parser: XmlPullParser, set: AttributeSet, tagName: String) {
        when (tagName) {
            "RegisterDefaultScene" -> {
                parseRegisterDefaultScene(set)
            }
            "RegisterCustomScene" -> {
                parseRegisterCustomScene(parser, set)
            }
            else -> {
                throw InflateException("Unsupported tag $tagName")
            }
        }
    }

    private fun parseSceneTargets(
        parser: XmlPullParser,
        set: AttributeSet,
        sceneTargets: MutableList<RegisterSceneTarget>,
    ) {
        val outerDepth = parser.depth
        var eventType = parser.next()
        // Stops at the end tag that closes the element the parser sat on when called, or at end of
        // document; e.g. with RegisterCustomScene at depth 2, a SceneTarget's end tag at depth 3
        // keeps looping and the depth 2 end tag ends it.
        while (!(eventType == XmlPullParser.END_TAG && parser.depth <= outerDepth)
            && eventType != XmlPullParser.END_DOCUMENT
        ) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "SceneTarget") {
                        val ta = context.obtainStyledAttributes(set, R.styleable.SceneTarget)
                        try {
                            val packageName = ta.getString(R.styleable.SceneTarget_packageName)
                            val activityName = ta.getString(R.styleable.SceneTarget_activityName)
                            val target = RegisterSceneTarget(packageName, activityName)
                            sceneTargets.add(target)
                        } finally {
                            ta.recycle()
                        }
                    } else {
                        // Anything but SceneTarget nested in a custom scene aborts the whole
                        // inflation.
                        throw InflateException("Unsupported sub tag ${parser.name} for RegisterCustomScene")
                    }
                }
            }
            eventType = parser.next()
        }
    }

    private fun parseTable(parser: XmlResourceParser) {
        val set = XmlAttributeReader.readAttributes(parser, "LocalSceneRegisterInflater")
        if (parser.name != "SceneRegisterTable") {
            throw InflateException("Root tag is not SceneRegisterTable")
        }
        val outerDepth = parser.depth
        var eventType = parser.next()
        while (!(eventType == XmlPullParser.END_TAG && parser.depth <= outerDepth)
            && eventType != XmlPullParser.END_DOCUMENT
        ) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // Dispatched for start tags only; because the custom parser consumes its whole
                    // subtree, the next event seen here follows that element's end tag.
                    parseTag(parser, set, parser.name)
                }
            }
            eventType = parser.next()
        }
    }

    fun inflate(resId: Int) {
        LogHub.longshotLogger.debug("LocalSceneRegisterInflater", "inflate") {
            "start to inflate ${ResourceUtils.getResourceNameWithContext(context, resId)}"
        }

        // XML and I/O errors are wrapped into InflateException with the parser position where
        // available; registry errors already are InflateException. Scenes registered before a
        // failure stay in the table.
        kotlin.runCatching {
            context.resources.getXml(resId).use { parser ->
                try {
                    parseTable(parser)
                } catch (e: XmlPullParserException) {
                    throw InflateException("LocalSceneRegisterInflater: ${e.message}", e)
                } catch (e: IOException) {
                    throw InflateException("LocalSceneRegisterInflater: ${parser.positionDescription}: ${e.message}", e)
                }
            }
        }.onFailure {
            LogHub.longshotLogger.error("LocalSceneRegisterInflater", "inflate", it) {
                "error when inflate ${ResourceUtils.getResourceNameWithContext(context, resId)}"
            }
            // Only InflateException is rethrown to the caller; any other failure, such as a
            // missing resource from getXml, is logged and swallowed.
            when (it) {
                is InflateException -> {
                    throw it
                }
                else -> {
                }
            }
        }
    }

    private companion object

}
