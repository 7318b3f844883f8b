/*
 * Describes each row of the project collaboration list as a sealed subtype that pairs a string ID
 * with a CollaborationItemType. Fixed rows are singletons or carry only display data such as a
 * color, while member and invitation rows wrap model objects. Each subtype's viewType selects its
 * integer code in CollaborationItemType.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.models

import com.telletor.wingoplan.models.ProjectInvitation
import com.telletor.wingoplan.models.ProjectMember
import com.telletor.wingoplan.models.ProjectRole
import java.util.UUID

sealed class CollaborationItem {
    /**
     * Fixed rows return a constant string, so two SendInviteCellData instances with different
     * emails still report the same ID.
     */
    abstract val ID: String
    abstract val viewType: CollaborationItemType

    data object PremiumCellData : CollaborationItem() {
        override val ID = "collab_item_premium"
        override val viewType = CollaborationItemType.PREMIUM
    }

    data object LoginCellData : CollaborationItem() {
        override val ID = "collab_item_login"
        override val viewType = CollaborationItemType.LOGIN
    }

    data object CreateCellData : CollaborationItem() {
        override val ID = "collab_item_create"
        override val viewType = CollaborationItemType.CREATE
    }

    data object DescriptionCellData : CollaborationItem() {
        override val ID = "collab_item_description"
        override val viewType = CollaborationItemType.DESCRIPTION
    }

    data object EmptyCellData : CollaborationItem() {
        override val ID = "collab_item_empty"
        /**
         * Shares UNKNOWN with the fallback of CollaborationItemType.getByValue, so an unmatched
         * integer resolves to this row's type.
         */
        override val viewType = CollaborationItemType.UNKNOWN
    }

    data class SendInviteCellData(val email: String, val color: String) : CollaborationItem() {
        override val ID = "collab_item_send_invite"
        override val viewType = CollaborationItemType.SEND_INVITE
    }

    data class ProjectMemberCellData(val member: ProjectMember, val color: String, val projectRole: ProjectRole?) : CollaborationItem() {
        /**
         * A getter recomputes this from member.sid on each read, so it follows the wrapped member.
         */
        override val ID get() = member.sid.toString()
        override val viewType = CollaborationItemType.MEMBER
    }

    data class ProjectInvitationCellData(val member: ProjectInvitation, val color: String) : CollaborationItem() {
        override val ID get() = member.sid.toString()
        override val viewType = CollaborationItemType.INVITATION
    }

    data class ProjectLeaveCellData(val color: String, val projectId: UUID) : CollaborationItem() {
        override val ID = "collab_item_leave_project"
        override val viewType = CollaborationItemType.LEAVE
    }
}
