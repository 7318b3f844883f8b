/*
 * Stores enums in SharedPreferences as ordinals, with -1 marking null or absent so getEnum falls
 * back to the default.
 */
package com.telletor.wingoplan.extensions

import android.content.SharedPreferences

inline fun <reified T : Enum<T>> SharedPreferences.getEnum(key: String, default: T): T {
    val ordinal = this.getInt(key, -1)
    return if (ordinal >= 0) enumValues<T>()[ordinal] else default
}

fun <T : Enum<T>> SharedPreferences.Editor.putEnum(key: String, value: T?): SharedPreferences.Editor =
    this.putInt(key, value?.ordinal ?: -1)
