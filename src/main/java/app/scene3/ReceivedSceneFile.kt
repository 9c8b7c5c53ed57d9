/*
 * Inline value class pairing a file name with its RegisteredScene data; callers can build it only
 * through the secondary constructor.
 */
package app.scene3

import app.scene.proto.RegisteredScene

@JvmInline
value class ReceivedSceneFile private constructor(val record: Pair<String, RegisteredScene>) {

    constructor(fileName: String, sceneData: RegisteredScene) : this(fileName to sceneData)

}
