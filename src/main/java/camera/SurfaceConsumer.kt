/*
 * Receives each surface binding; a fun interface, so lambdas implement it.
 */
package camera

fun interface SurfaceConsumer {
    fun accept(binding: SurfaceBinding)
}
