/*
 * Orders MilestoneLocal items by ascending sortIndex, for example index 1 before index 3.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.db.models.MilestoneLocal
import kotlin.comparisons.compareValues

class MilestoneIndexComparator <T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Both arguments are cast to MilestoneLocal, so any other element type throws
        // ClassCastException.
        val m1 = a as MilestoneLocal
        val m2 = b as MilestoneLocal

        return compareValues(m1.sortIndex, m2.sortIndex)
    }
}
