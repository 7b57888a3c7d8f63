/*
 * invoke casts a to ja.h_2 and passes each layout to its g.
 */
package g3

/** A layout listener that sends each layout to channel [a]. */
class i_2(@JvmField val a: Any?, @JvmField val k: Int) : (Any?) -> Unit {
    override fun invoke(layout: Any?) {
        (a as ja.h_2).g(layout)
    }
}
