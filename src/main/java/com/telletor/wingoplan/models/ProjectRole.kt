/*
 * Maps integer role codes stored on project members to named roles and to display labels taken
 * from string resources.
 */
package com.telletor.wingoplan.models

import android.content.Context
import com.telletor.wingoplan.R

enum class ProjectRole(val value: Int) {
    PERSONAL(0),
    ADMIN(1),
    SUPERVISOR(2),
    MEMBER(3),
    VIEWER(4);

    fun localizedName(context: Context): String {
        return when (this) {
            PERSONAL -> context.getString(R.string.project_collaboration_role_admin)
            ADMIN -> context.getString(R.string.project_collaboration_role_admin)
            SUPERVISOR -> context.getString(R.string.project_collaboration_role_superviser)
            MEMBER -> context.getString(R.string.project_collaboration_role_member)
            VIEWER -> context.getString(R.string.project_collaboration_role_viewer)
        }
    }

    companion object {
        /**
         * Searches the five entries in order, so a code outside 0–4, such as 5, returns null.
         */
        fun getByValue(value: Int): ProjectRole? = entries.find { it.value == value }
    }
}
