// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky.utils

import android.os.Environment
import java.io.File

/** The class named by this string, or null if there is none. */
fun String.getTargetClass(): Class<*>? = getTargetClass(this)

/** This relative path under the external storage directory. */
fun String.toSdcardPath(): String = File(Environment.getExternalStorageDirectory(), this).absolutePath + "/"
