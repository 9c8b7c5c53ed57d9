/*
 * Wraps a package name and an activity name as one pair, either of which may be null; both
 * constructors build that pair.
 */
package scene2

import com.oplus.screenshot.scene.proto.bean.SceneTarget

/**
 * 场景模式目标应用
 */
@JvmInline
value class RegisterSceneTarget(val record: Pair<String?, String?>) {
    constructor(sceneTarget: SceneTarget) : this(sceneTarget.packageName, sceneTarget.activityName)

    constructor(packageName: String?, activityName: String?) : this(packageName to activityName)
}
