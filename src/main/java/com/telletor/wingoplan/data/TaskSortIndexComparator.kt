/*
 * Orders TaskLocal items by ascending sortIndex, so lower indexes come first.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.db.models.TaskLocal
import kotlin.comparisons.compareValues

class TaskSortIndexComparator <T>:Comparator<T>{
    override fun compare(a: T, b: T): Int {
        // Both arguments are cast to TaskLocal, so any other element type throws
        // ClassCastException.
        val t1 = a as TaskLocal
        val t2 = b as TaskLocal

        return compareValues(t1.sortIndex, t2.sortIndex)
    }

}
