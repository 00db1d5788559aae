/*
 * Looks up Throwable's suppressed-exception methods by reflection once and offers overridable
 * hooks for attaching a suppressed exception and obtaining a random source.
 */
package throwable.support

import java.lang.reflect.Method

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

abstract class ThrowableSupport {
    // Reflective handles to Throwable's suppressed-exception methods, null when absent
    object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull { method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.firstOrNull() == Throwable::class.java
            }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull { method -> method.name == "getSuppressed" }
    }

    /**
     * Does nothing when no method was found; errors from the reflective call reach the caller.
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * ThreadLocalRandom.current() belongs to the calling thread, so the returned Random is meant
     * for that thread.
     */
    open fun createStrategy(): Random = ThreadLocalRandom.current().asKotlinRandom()
}
