package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.db.models.ProjectLocal
import kotlin.comparisons.compareValues

// Falls back to descending sort index when the wrapped comparator reports a tie
class SortIndexDescendingComparator<T> constructor(private val comparator: Comparator<T>) : Comparator<T>{
    /**
     * Only a zero result from the wrapped comparator falls through to the sortIndex tie-break.
     */
    override fun compare(a: T, b: T): Int = comparator.compare(a, b).takeIf { it != 0 }
        ?: let {
            val p1 = a as ProjectLocal
            val p2 = b as ProjectLocal

            // p2 before p1 gives descending order, e.g. indices 3 and 1 sort as 3, 1.
            return compareValues(p2.sortIndex, p1.sortIndex)
        }
}
