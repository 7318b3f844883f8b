/*
 * Implemented by tab fragments so the activity can hand them a validation error to show.
 */
package com.telletor.wingoplan.ui.project_edit

interface ProjectEditFragmentDelegate {

    fun setError(error: ProjectBuilder.ValidationError?)

}
