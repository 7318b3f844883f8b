/*
 * Orders MilestoneLocal items by date, earliest first.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.db.models.MilestoneLocal
import kotlin.comparisons.compareValues

class MilestoneDateComparator <T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val m1 = a as MilestoneLocal
        val m2 = b as MilestoneLocal

        // Equal dates return 0, so the order of those items is left to the caller's sort.
        return compareValues(m1.date, m2.date)
    }
}
