/*
 * Reports the ID of a tapped list row from SelectContentAdapter.
 */
package com.telletor.wingoplan.ui.select_content

fun interface SelectContentListener {
    fun onClick(itemID: String)
}
