/*
 * Resolves the raw class of type once, when the instance is built.
 */
package types

import construct.Types
import java.lang.reflect.Type

class TypeInfo(@JvmField val type: Type) {
    @JvmField val rawType: Class<*> = Types.rawTypeOf(type)
}
