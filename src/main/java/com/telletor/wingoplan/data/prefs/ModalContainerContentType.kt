package com.telletor.wingoplan.data.prefs

/**
 * Eleven kinds of content a modal container can show: create or edit forms, subscription, feedback
 * and selectors.
 */
enum class ModalContainerContentType {
    CREATE_PROJECT,
    EDIT_PROJECT,
    CREATE_MILESTONE,
    EDIT_MILESTONE,
    CREATE_TASK,
    EDIT_TASK,
    SUBSCRIPTION,
    FEEDBACK,
    SELECT_PROJECT,
    SELECT_MILESTONE,
    SELECT_PROJECT_NOT_STAGED
}
