/*
 * Type-distinct wrapper marking a ResponseData as a scene files reply.
 */
package app.scene

@JvmInline
value class SceneFilesResponse(val body: ResponseData)
