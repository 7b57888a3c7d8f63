/*
 * Small reflection helpers: one formats a constructor as a readable signature, the other adds a
 * troubleshooting pointer to refused-access messages.
 */
package reflection

import java.lang.reflect.Constructor

/**
 * describe uses simpleName, so a no-argument constructor of the nested pkg.Outer$Inner gives
 * pkg.Outer$Inner#Inner(). troubleshootingNote matches the exact class name, so a subclass of that
 * exception gets the empty string.
 */
object ReflectionUtil {
    /** The accessor that makes members accessible: the reflection API itself on this runtime. */
    @JvmField val ACCESSOR: Class<*> = java.lang.reflect.AccessibleObject::class.java

    /** Like "pkg.Type#Type(String, int)". */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + "#" + constructor.declaringClass.simpleName + constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }

    /** A pointer to the troubleshooting guide when the module system refused access, else empty. */
    @JvmStatic
    fun troubleshootingNote(e: Exception): String =
        if (e.javaClass.name == "java.lang.reflect.InaccessibleObjectException") "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible" else ""
}
