/*
 * Adds a bulk push that pushes each item in the collection's iteration order, so the last item
 * ends on top.
 */
@file:JvmName("StackKt")

package com.telletor.wingoplan.data

fun <T> Stack<T>.push(items: Collection<T>) {
    for (item in items)
        push(item)
}
