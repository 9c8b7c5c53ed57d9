/*
 * Type-distinct wrapper marking a ResponseData as a scene list reply.
 */
package app.scene

@JvmInline
value class SceneListResponse(val body: ResponseData)
