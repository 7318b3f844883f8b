/*
 * Reports a collaboration action's state; Success and Fail carry an optional message.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.models

sealed class CollaborationStatus {
    data object Idle : CollaborationStatus()
    data object Progress : CollaborationStatus()
    data class Success(val message: String?) : CollaborationStatus()
    data class Fail(val message: String?) : CollaborationStatus()
}
