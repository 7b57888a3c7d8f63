/*
 * construct makes one new instance per call: through a no-arg Constructor for kind 7, and through
 * sun.misc.Unsafe allocation for any other kind.
 */
package factory

import construct.InstanceFactory
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import reflection.ReflectionUtil

/** Kind 7 calls a no-args constructor; kind 8 allocates the class without running any constructor. */
class ReflectiveFactory(@JvmField val source: Any, @JvmField val kind: Int) : InstanceFactory {
    override fun construct(): Any = when (kind) {
        7 -> try {
            (source as Constructor<*>).newInstance()
        } catch (e: InvocationTargetException) {
            // Only the constructor's own exception is wrapped, as the cause; access and
            // instantiation errors propagate unchanged.
            throw RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(source as Constructor<*>) + "' with no args", e.targetException)
        }
        else -> {
            val unsafe = Class.forName("sun.misc.Unsafe")
            val field = unsafe.getDeclaredField("theUnsafe")
            field.isAccessible = true
            // No constructor runs, so every field keeps its default of null, 0 or false.
            unsafe.getMethod("allocateInstance", Class::class.java).invoke(field.get(null), source)
        }
    }
}
