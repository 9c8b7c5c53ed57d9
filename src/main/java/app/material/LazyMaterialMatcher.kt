/*
 * Provides MaterialMatchers whose real implementation is built on first use. Each subclass returns
 * a factory from createProvider. The first call to matches or matchAsync invokes that factory
 * once, and that call and every later one are forwarded to the created matcher. The three variants
 * choose pixel, single-slice or view stitch implementations.
 */
package app.material

import app.longshot.stitch.LongshotStitchParams
import impl.PixelStitchImpl
import impl.SingleSliceStitchImpl
import impl.ViewStitchImpl
import pipeline.PipelineMaterial

public sealed class LazyMaterialMatcher : MaterialMatcher {
    /**
     * Deferring createProvider to the lazy block means it runs after subclass construction, so
     * subclass fields such as callable are already set; calling it from the base initializer would
     * see them still null. The default synchronized lazy creates the matcher at most once even
     * under concurrent calls.
     */
    private val matcherLazy = lazy { createProvider()() }
    
    private val provider: MaterialMatcher
        get() = matcherLazy.value
    
    protected abstract fun createProvider(): () -> MaterialMatcher
    
    public override fun matches(
        material: PipelineMaterial,
        parameters: Map<String, Any?>
    ): Boolean {
        return provider.matches(material, parameters)
    }
    
    public override suspend fun matchAsync(
        material: PipelineMaterial,
        param: LongshotStitchParams?,
        parameters: Map<String, Any?>
    ): Map<String, Any?>? {
        return provider.matchAsync(material, param, parameters)
    }
    
    /**
     * Each instance builds and keeps its own PixelStitchImpl.
     */
    public class PixelStitchMatcher : LazyMaterialMatcher() {
        private object PixelStitchMatcherFactory : () -> MaterialMatcher {
            public override fun invoke(): MaterialMatcher {
                return PixelStitchImpl()
            }
        }
        
        private val callable: () -> MaterialMatcher = PixelStitchMatcherFactory
        
        override fun createProvider(): () -> MaterialMatcher {
            return callable
        }
    }
    
    /**
     * As an object, every user shares one SingleSliceStitchImpl once it is created.
     */
    public object SingleSliceMatcher : LazyMaterialMatcher() {
        private object SingleSliceMatcherFactory : () -> MaterialMatcher {
            public override fun invoke(): MaterialMatcher {
                return SingleSliceStitchImpl()
            }
        }
        
        private val provider: () -> MaterialMatcher = SingleSliceMatcherFactory
        
        override fun createProvider(): () -> MaterialMatcher {
            return provider
        }
    }
    
    /**
     * Each instance builds and keeps its own ViewStitchImpl.
     */
    public class ViewStitchMatcher : LazyMaterialMatcher() {
        private object ViewStitchMatcherFactory : () -> MaterialMatcher {
            public override fun invoke(): MaterialMatcher {
                return ViewStitchImpl()
            }
        }
        
        private val provider: () -> MaterialMatcher = ViewStitchMatcherFactory
        
        override fun createProvider(): () -> MaterialMatcher {
            return provider
        }
    }
}
