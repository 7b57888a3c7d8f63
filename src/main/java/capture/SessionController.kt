/*
 * Records each surface with its outcome target in call order; outputs and consumers share one
 * list, and the type of the second value tells them apart.
 */
package capture

import adapters.SurfaceAdapter
import consumers.ValueConsumer
import outputs.OutputResult

/** Takes the surfaces of a capture session, each with where its outcome goes. */
class SessionController {
    @JvmField val surfaces = ArrayList<Pair<SurfaceAdapter, Any>>()

    fun onOutput(surface: SurfaceAdapter, result: OutputResult) {
        surfaces.add(surface to result)
    }

    fun onConsumer(surface: SurfaceAdapter, consumer: ValueConsumer) {
        surfaces.add(surface to consumer)
    }
}
