/*
 * Contract for testing a pipeline material against a stitching approach: matches answers
 * synchronously, and matchAsync suspends and returns a result map or null.
 */
package app.material

import app.longshot.stitch.LongshotStitchParams
import pipeline.PipelineMaterial

public interface MaterialMatcher {
    public fun matches(
        material: PipelineMaterial,
        parameters: Map<String, Any?>
    ): Boolean
    
    public suspend fun matchAsync(
        material: PipelineMaterial,
        param: LongshotStitchParams?,
        parameters: Map<String, Any?>
    ): Map<String, Any?>?
}
