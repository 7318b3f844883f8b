/*
 * Last-in, first-out stack backed by a mutable list whose end is the top, and Serializable so it
 * can be stored or passed as a whole.
 */
package com.telletor.wingoplan.data

import java.io.Serializable

class Stack<T> : Serializable {

    private val elements: MutableList<T> = mutableListOf()

    fun erase(){
        elements.clear()
    }

    fun isEmpty() = elements.isEmpty()

    fun count() = elements.size

    fun push(item: T) = elements.add(item)

    /**
     * Returns null instead of throwing when empty, so a null item cannot be told apart from an
     * empty stack.
     */
    fun pop(): T? {
        val item = elements.lastOrNull()
        if (!isEmpty()) {
            elements.removeAt(elements.size - 1)
        }
        return item
    }

    fun peek(): T? {
        return elements.lastOrNull()
    }

    override fun toString(): String {
        return elements.toString()
    }

}
