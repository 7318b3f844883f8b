/*
 * Wraps a plain (Any?) -> Unit function as a LiveData Observer that passes each emitted value
 * straight to it, and compares by the wrapped function.
 */
package com.telletor.wingoplan.ui.project_list

import androidx.lifecycle.Observer

internal class ProjectListObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is ProjectListObserver) {
            return function == other.function
        }
        return false
    }

    /**
     * Hashing the wrapped function keeps hash codes consistent with equals, so two wrappers of one
     * function land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
