/*
 * Callback through which a milestone edit fragment receives a nullable validation error.
 */
package com.telletor.wingoplan.ui.milestone_edit

interface MilestoneEditFragmentDelegate {

    fun setError(error: MilestoneBuilder.ValidationError?)

}
