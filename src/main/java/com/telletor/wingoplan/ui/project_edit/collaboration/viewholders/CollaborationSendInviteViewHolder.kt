/*
 * Renders the invite row: an email field and an outlined send button in the item's color. A click
 * hands the typed text to the listener's sendInvite. It then clears the field, drops its focus and
 * hides the soft keyboard.
 */
package com.telletor.wingoplan.ui.project_edit.collaboration.viewholders

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.telletor.wingoplan.data.toDp
import com.telletor.wingoplan.databinding.ViewCollabSendInviteBinding
import com.telletor.wingoplan.ui.project_edit.collaboration.ProjectCollaborationAdapterListener
import com.telletor.wingoplan.ui.project_edit.collaboration.models.CollaborationItem

class CollaborationSendInviteViewHolder(private val itemBinding: ViewCollabSendInviteBinding, private val listener: ProjectCollaborationAdapterListener): RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: CollaborationItem) {
        if (item is CollaborationItem.SendInviteCellData) {
            // Any exception here is swallowed, for example parseColor rejecting item.color.
            // Parsing comes first, so in that case the click listener is never attached on this
            // bind.
            try {
                val shape = GradientDrawable()
                shape.cornerRadius = 8.toDp(itemView.context.resources)
                shape.setStroke(2, Color.parseColor(item.color))
                shape.setColor(Color.TRANSPARENT)

                itemBinding.txtBtnSendInvite.background = shape
                itemBinding.txtBtnSendInvite.setTextColor(Color.parseColor(item.color))

                itemBinding.txtBtnSendInvite.setOnClickListener {
                    // The field text is sent as typed, so an empty field sends an empty string.
                    listener.sendInvite(itemBinding.edtRecipientEmail.text.toString())

                    itemBinding.edtRecipientEmail.setText("")
                    itemBinding.edtRecipientEmail.clearFocus()
                    // The input method service comes from the Facebook SDK's application context.
                    // Flag 0 asks for no special hide behavior.
                    val imm = FacebookSdk.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(itemBinding.edtRecipientEmail.windowToken, 0)
                }
            } catch (e: Exception) {}
        }
    }
}
