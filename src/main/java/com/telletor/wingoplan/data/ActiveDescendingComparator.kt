/*
 * Orders ProjectLocal items so that active projects come before inactive ones; other fields play
 * no part.
 */
package com.telletor.wingoplan.data

import com.telletor.wingoplan.data.db.models.ProjectLocal
import kotlin.comparisons.compareValues

class ActiveDescendingComparator <T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Both arguments are cast to ProjectLocal, so any other element type throws
        // ClassCastException.
        val p1 = a as ProjectLocal
        val p2 = b as ProjectLocal

        // The arguments are swapped so that true sorts before false: active a and inactive b give
        // compareValues(false, true), which is negative, so a comes first.
        return compareValues(p2.isActive, p1.isActive)
    }
}
