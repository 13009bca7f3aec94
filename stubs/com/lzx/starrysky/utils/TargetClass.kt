// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky.utils

/** The class with this name, or null if there is none. */
fun getTargetClass(className: String): Class<*>? = try {
    Class.forName(className)
} catch (e: ClassNotFoundException) {
    null
}
