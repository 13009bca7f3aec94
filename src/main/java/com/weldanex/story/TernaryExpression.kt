/*
 * Returns the stored value when flag is true, otherwise the value passed to or.
 */
package com.weldanex.story

class TernaryExpression<T> constructor(val flag: Boolean, private val truly: T) {

    fun<T> or(falsy: T): Any? {
        return if (flag) this.truly else falsy
    }
}
