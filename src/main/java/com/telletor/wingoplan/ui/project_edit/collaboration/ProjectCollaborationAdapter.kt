/*
 * Shows a mixed list of collaboration rows, where each row kind has its own layout and view
 * holder. RecyclerView asks for each item's view type number and passes it back to
 * onCreateViewHolder, which inflates the matching binding and builds the holder. onBindViewHolder
 * then matches the item itself, casts the holder to that same class and binds it. Every holder
 * receives the one listener, so actions from any row reach the same
 * ProjectCollaborationAdapterListener.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.telletor.wingoplan.databinding.ViewCollabCreateBinding
import com.telletor.wingoplan.databinding.ViewCollabDescriptionBinding
import com.telletor.wingoplan.databinding.ViewCollabEmptyBinding
import com.telletor.wingoplan.databinding.ViewCollabInvitationBinding
import com.telletor.wingoplan.databinding.ViewCollabLeaveBinding
import com.telletor.wingoplan.databinding.ViewCollabLoginBinding
import com.telletor.wingoplan.databinding.ViewCollabMemberBinding
import com.telletor.wingoplan.databinding.ViewCollabPremiumBinding
import com.telletor.wingoplan.databinding.ViewCollabSendInviteBinding
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItemType
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationCreateViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationDescriptionViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationEmptyViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationInvitationViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationLeaveViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationLoginViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationMemberViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationPremiumViewHolder
import com.telletor.wingoplan.ui.project_edit.collaboration.viewholders.CollaborationSendInviteViewHolder

/**
 * Uses CollaborationDiffCallback to work out which rows changed when a new list is submitted, so
 * only rows the diff reports as different are rebound.
 */
class ProjectCollaborationAdapter(
    private val listener: ProjectCollaborationAdapterListener
) : ListAdapter<CollaborationItem, RecyclerView.ViewHolder>(CollaborationDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // RecyclerView also pools holders by this number, so rows whose items share a value reuse
        // each other's holders.
        return getItem(position).viewType.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Maps the number back to a type; any type not named in the branches below gets the empty
        // layout and holder.
        return when (CollaborationItemType.getByValue(viewType)) {
            CollaborationItemType.PREMIUM -> {
                // Passing the parent lets the layout root keep its XML layout params, and
                // attachToParent is false because RecyclerView adds the view itself; every branch
                // follows this pattern.
                val viewBinding = ViewCollabPremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationPremiumViewHolder(viewBinding, listener)
            }
            CollaborationItemType.LOGIN -> {
                val viewBinding = ViewCollabLoginBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationLoginViewHolder(viewBinding, listener)
            }
            CollaborationItemType.CREATE -> {
                val viewBinding = ViewCollabCreateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationCreateViewHolder(viewBinding, listener)
            }
            CollaborationItemType.DESCRIPTION -> {
                val viewBinding = ViewCollabDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationDescriptionViewHolder(viewBinding, listener)
            }
            CollaborationItemType.SEND_INVITE -> {
                val viewBinding = ViewCollabSendInviteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationSendInviteViewHolder(viewBinding, listener)
            }
            CollaborationItemType.MEMBER -> {
                val viewBinding = ViewCollabMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationMemberViewHolder(viewBinding, listener)
            }
            CollaborationItemType.INVITATION -> {
                val viewBinding = ViewCollabInvitationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationInvitationViewHolder(viewBinding, listener)
            }
            CollaborationItemType.LEAVE -> {
                val viewBinding = ViewCollabLeaveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationLeaveViewHolder(viewBinding, listener)
            }
            else -> {
                // EmptyCellData items are cast to CollaborationEmptyViewHolder when bound, so the
                // empty item's view type must lead to this branch.
                val viewBinding = ViewCollabEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CollaborationEmptyViewHolder(viewBinding, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads from the list most recently submitted to the ListAdapter.
        val item = getItem(position)
        // Each branch casts the holder to the class that onCreateViewHolder built for the item's
        // view type; the two must agree, or the cast throws ClassCastException.
        when (item) {
            // The first five cases compare the item against fixed values that carry no per-row
            // data, while the later cases match by class.
            CollaborationItem.CreateCellData -> (holder as CollaborationCreateViewHolder).bind(item)
            CollaborationItem.DescriptionCellData -> (holder as CollaborationDescriptionViewHolder).bind(item)
            CollaborationItem.EmptyCellData -> (holder as CollaborationEmptyViewHolder).bind(item)
            CollaborationItem.LoginCellData -> (holder as CollaborationLoginViewHolder).bind(item)
            CollaborationItem.PremiumCellData -> (holder as CollaborationPremiumViewHolder).bind(item)
            is CollaborationItem.ProjectInvitationCellData -> (holder as CollaborationInvitationViewHolder).bind(item)
            is CollaborationItem.ProjectLeaveCellData -> (holder as CollaborationLeaveViewHolder).bind(item)
            is CollaborationItem.ProjectMemberCellData -> (holder as CollaborationMemberViewHolder).bind(item)
            is CollaborationItem.SendInviteCellData -> (holder as CollaborationSendInviteViewHolder).bind(item)
        }
    }
}
