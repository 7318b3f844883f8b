/*
 * Orders TaskLocal items by createdAt, earliest first.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.db.models.TaskLocal
import kotlin.comparisons.compareValues

class TaskCreatedAtComparator <T>:Comparator<T>{
    override fun compare(a: T, b: T): Int {
        // Both arguments are cast to TaskLocal, so any other element type throws
        // ClassCastException.
        val t1 = a as TaskLocal
        val t2 = b as TaskLocal

        return compareValues(t1.createdAt, t2.createdAt)
    }

}
