package com.telletor.wingoplan.ui.milestone_list

/**
 * These strings are argument bundle keys, so renaming one stops reading values stored under the
 * old key.
 */
private const val ARG_CAUGHT_PROJECT_ID = "ARG_CAUGHT_PROJECT_ID"
private const val ARG_CAUGHT_PROJECT_LIST_MODE = "ARG_CAUGHT_PROJECT_LIST_MODE"
private const val ARG_CAUGHT_IS_FIRST_START = "ARG_CAUGHT_IS_FIRST_START"
private const val ARG_CAUGHT_EXPAND_LIST = "ARG_CAUGHT_EXPAND_LIST"
private const val ARG_CAUGHT_IS_EXPANDED = "ARG_CAUGHT_IS_EXPANDED"
