/*
 * Displays project invitations in a RecyclerView, one cell per invitation. The adapter keeps its
 * own list, which setDataSet replaces as a whole. Each bind draws outlined backgrounds and colors
 * the accept and reject buttons from theme attributes. Button taps pass the invitation's sid to
 * the listener.
 */
package com.telletor.wingoplan.ui.project_list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.toDp
import com.telletor.wingoplan.databinding.ProjectListCellInvitationBinding
import com.telletor.wingoplan.extensions.resolveAttributedColor
import com.telletor.wingoplan.models.ProjectInvitation

class InviteListAdapter(
  val listener: InviteListAdapterListener
) : RecyclerView.Adapter<InviteListAdapter.HeaderViewHolder>() {

  private var dataSet: MutableList<ProjectInvitation> = ArrayList()

  /**
   * Clears and then copies the given list, so later changes to the caller's list show only after
   * another call; notifyDataSetChanged redraws every cell.
   */
  fun setDataSet(invitations: List<ProjectInvitation>) {
    dataSet.clear()
    dataSet.addAll(invitations)
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
    val view = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.project_list_cell_invitation, parent, false)

    return HeaderViewHolder(view)
  }

  override fun getItemCount(): Int = dataSet.size

  override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
    holder.bind(dataSet[position], listener)
  }

  /**
   * RecyclerView reuses holders, so bind resets backgrounds, text and click listeners on each
   * call.
   */
  class HeaderViewHolder(
      view: View
  ) : RecyclerView.ViewHolder(view) {

    val binding = ProjectListCellInvitationBinding.bind(view)

    /**
     * Builds a rounded outline with a 2-pixel stroke in the given color and a transparent fill,
     * with its corner radius from 8.toDp.
     */
    private fun createShape(context: Context, color: Int): GradientDrawable {
      return GradientDrawable().apply {
        cornerRadius = 8.toDp(itemView.context.resources).toFloat()
        setStroke(2, color)
        setColor(Color.TRANSPARENT)
      }
    }

    /**
     * If building the drawable throws, the exception is swallowed and the cell keeps its earlier
     * background.
     */
    private fun decorateBackground() {
      try {
        val drawable = GradientDrawable().apply {
          cornerRadius = 8.toDp(itemView.context.resources).toFloat()
          setStroke(1, Color.GRAY)
        }
        binding.layoutInvitationCell.background = drawable
      } catch (ex: Exception) {
        // Do nothing
      }
    }

    /**
     * The click lambdas capture itemData, so taps report the sid last bound to this holder. If a
     * theme color lookup throws, the buttons keep their prior styling and listeners, but the name
     * and message are still set.
     */
    fun bind(itemData: ProjectInvitation, listener: InviteListAdapterListener) {
      decorateBackground()

      try {
        val colorAccept = itemView.context.resolveAttributedColor(R.attr.colorPrimary)
        val colorReject = itemView.context.resolveAttributedColor(R.attr.colorError)

        binding.txtBtnProjectInviteAccept.apply {
          background = createShape(itemView.context, colorAccept)
          setTextColor(colorAccept)
          setOnClickListener { listener.onClickAccept(itemData.sid) }
        }
        binding.txtBtnProjectInviteReject.apply {
          background = createShape(itemView.context, colorReject)
          setTextColor(colorReject)
          setOnClickListener { listener.onClickReject(itemData.sid) }
        }
      } catch (ex: Exception) {
        // Do nothing
      }

      binding.txtProjectInvitationName.text = itemData.projectName
      // The string resource is a format pattern that the inviting email fills.
      binding.txtProjectInvitationMessage.text = itemView.context.getString(R.string.project_collaboration_invitation_tome_title).format(itemData.invitingEmail)
    }

  }

}
