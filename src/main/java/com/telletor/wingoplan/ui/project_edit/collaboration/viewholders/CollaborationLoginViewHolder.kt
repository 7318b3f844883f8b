/*
 * Row that asks the user to log in. Its button sends each click to the adapter listener's
 * onClickLogin.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.databinding.ViewCollabLoginBinding
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationAdapterListener
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

class CollaborationLoginViewHolder(private val itemBinding: ViewCollabLoginBinding, private val listener: ProjectCollaborationAdapterListener): RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * The item is not read, so every CollaborationItem binds the same way.
     */
    fun bind(item: CollaborationItem) {
        itemBinding.collabLoginButton.setOnClickListener {
            listener.onClickLogin()
        }
    }
}
