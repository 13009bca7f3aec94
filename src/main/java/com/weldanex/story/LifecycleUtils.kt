/*
 * Adds or removes a lifecycle observer on the given context, but only when that context is a
 * LifecycleOwner; any other context is ignored.
 */
package com.weldanex.story

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

object LifecycleUtils {

    fun addObserver(context: Context?, observer: LifecycleObserver?) {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(observer!!)
    }

    fun removeObserver(context: Context?, observer: LifecycleObserver?) {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(observer!!)
    }
}
