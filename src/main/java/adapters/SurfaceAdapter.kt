/*
 * Wraps a SurfaceSpec; wrap builds a new adapter on every call and never reuses one.
 */
package adapters

import surface.SurfaceSpec

/** Adapts a surface spec to what the session controller takes. */
class SurfaceAdapter(@JvmField val spec: SurfaceSpec) {
    companion object {
        @JvmStatic
        fun wrap(spec: SurfaceSpec): SurfaceAdapter = SurfaceAdapter(spec)
    }
}
