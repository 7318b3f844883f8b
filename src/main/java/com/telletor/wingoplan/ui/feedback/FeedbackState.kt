/*
 * Immutable snapshot of the feedback draft text, kept by the data manager between views.
 */
package com.telletor.wingoplan.ui.feedback

data class FeedbackState(
    val messageText: String
)
