/*
 * A shared callback that does nothing, for any slot expecting () -> Unit.
 */
package com.telletor.wingoplan.ui.project_list

internal object OnResumeNoOp : () -> Unit {
    override fun invoke() {}
}
