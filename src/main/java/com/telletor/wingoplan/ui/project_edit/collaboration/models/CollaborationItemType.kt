/*
 * Maps each collaboration row kind to an integer code and back.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.models

enum class CollaborationItemType(val value: Int) {
    PREMIUM(0),
    LOGIN(1),
    CREATE(2),
    DESCRIPTION(3),
    SEND_INVITE(4),
    MEMBER(5),
    INVITATION(6),
    LEAVE(7),
    UNKNOWN(100);

    companion object {
        /**
         * Any value with no matching entry, such as 8, yields UNKNOWN.
         */
        fun getByValue(value: Int) = entries.find { it.value == value } ?: UNKNOWN
    }
}
