/*
 * Callbacks by which subscription fragments tell their host the user finished or closed.
 */
package com.telletor.wingoplan.ui.subscription

interface SubscriptionActionListener {

    fun onActionDone()

    fun onActionClose()
}
