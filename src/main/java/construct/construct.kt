/*
 * Reflection helpers: each InstanceFactory returns a new object per construct call, picked by kind
 * or type, or throws through Errors.fail; Types reduces generic types to classes and chooses an
 * access result.
 */
package construct

import access.AccessResult
import errors.Errors
import java.lang.reflect.AccessibleObject
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

fun interface InstanceFactory {
    fun construct(): Any?
}

/** Kinds 0-4 give maps (ordered, linked, tree, concurrent, concurrent skip list), 5-8 collections (list, linked set, tree set, deque). */
class CollectionFactory(@JvmField val kind: Int) : InstanceFactory {
    /**
     * Any kind other than 0-7, such as -1 or 9, also falls to the ArrayDeque.
     */
    override fun construct(): Any = when (kind) {
        0 -> OrderedMap<Any?, Any?>()
        1 -> LinkedHashMap<Any?, Any?>()
        // TreeMap and TreeSet use natural order, so adding a key or element that isn't Comparable
        // throws ClassCastException.
        2 -> java.util.TreeMap<Any?, Any?>()
        3 -> ConcurrentHashMap<Any?, Any?>()
        4 -> ConcurrentSkipListMap<Any?, Any?>()
        5 -> ArrayList<Any?>()
        6 -> LinkedHashSet<Any?>()
        7 -> java.util.TreeSet<Any?>()
        else -> java.util.ArrayDeque<Any?>()
    }
}

/** Kind 1 gives an empty EnumSet, kind 0 an empty EnumMap, of the type's first type argument. */
class EnumFactory(@JvmField val type: Type, @JvmField val kind: Int) : InstanceFactory {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        // For EnumSet<Color>, arg is Color; a raw class, or a first argument that is itself
        // generic or a wildcard, gives null and fails below.
        val arg = (type as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>
        if (arg == null || !arg.isEnum) Errors.fail((if (kind == 1) "Invalid EnumSet type: " else "Invalid EnumMap type: ") + type)
        // Errors.fail returns Nothing, so these casts only run with an enum class; any kind other
        // than 1 gives an EnumMap.
        return if (kind == 1) java.util.EnumSet.noneOf(arg as Class<Nothing>) else java.util.EnumMap<Nothing, Any?>(arg as Class<Nothing>)
    }
}

/** Fails with its message whenever asked for an instance. */
class FailingFactory(@JvmField val message: String, @JvmField val kind: Int) : InstanceFactory {
    override fun construct(): Any = Errors.fail(message)
}

/** A map that iterates in insertion order. */
class OrderedMap<K, V> : LinkedHashMap<K, V>()

class AccessChecker {
    /** Whether the member can be used on the object (null for constructors and statics) without making it accessible. */
    fun canAccess(target: Any?, member: AccessibleObject): Boolean = member.canAccess(target)

    companion object {
        @JvmField val INSTANCE = AccessChecker()
    }
}

object Types {
    /**
     * Example: List<String>[] becomes List[] through a zero-length array made only for its class;
     * a wildcard takes its first upper bound (? gives Object); a type variable always gives
     * Object.
     */
    @JvmStatic
    fun rawTypeOf(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(rawTypeOf(type.genericComponentType), 0).javaClass
        is WildcardType -> rawTypeOf(type.upperBounds[0])
        is TypeVariable<*> -> Any::class.java
        else -> throw IllegalArgumentException("Unexpected type $type")
    }

    /** The filter list holds results: the first one other than INDIRECTLY_ALLOW, or ALLOW with none. */
    @JvmStatic
    fun filterResult(filters: List<*>): AccessResult {
        for (filter in filters) {
            // For [INDIRECTLY_ALLOW, ALLOW] this returns ALLOW; a null or non-AccessResult element
            // fails the cast.
            if (filter != AccessResult.INDIRECTLY_ALLOW) return filter as AccessResult
        }
        return AccessResult.ALLOW
    }
}
