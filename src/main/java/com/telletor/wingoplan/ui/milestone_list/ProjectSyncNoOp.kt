package com.telletor.wingoplan.ui.milestone_list

/**
 * A completion callback that does nothing, used where an async call needs one but no follow-up is
 * wanted.
 */
internal object ProjectSyncNoOp : () -> Unit {
    override fun invoke() = Unit
}
