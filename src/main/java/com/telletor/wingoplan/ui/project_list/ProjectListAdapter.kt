/*
 * Shows a list of projects in a RecyclerView in one of two cell styles, a timeline or a countdown
 * timer, and lets active projects be reordered by dragging. The adapter holds the project list,
 * which setProjectList replaces in full. On each bind it picks a one-shot animation type and hands
 * the project, listener, edit mode and drag listener to the matching holder's setup. A drag starts
 * from a holder's touch handle, onItemMove reorders the list while the drag runs, and onItemMoved
 * then reports the new neighbour through the cell listener. Holders read milestones from
 * AppInstance.dataManager while binding to draw the timeline or the circular countdown chart.
 */
package com.telletor.wingoplan.ui.project_list

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.PopupMenu

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.getLocalizedDateFormat
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.toDp
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.prefs.MovedItemType
import com.telletor.wingoplan.data.prefs.ProjectAnimationType
import com.telletor.wingoplan.data.prefs.ProjectEditListMode
import com.telletor.wingoplan.data.prefs.ProjectListMode
import com.telletor.wingoplan.databinding.ProjectCellTimelineBinding
import com.telletor.wingoplan.databinding.ProjectCellTimerBinding
import com.telletor.wingoplan.extensions.getProjectRole
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.ui.milestone_list.ItemTouchHelperAdapter
import com.telletor.wingoplan.ui.milestone_list.OnStartDragListener
import com.telletor.wingoplan.ui.vendors.TimelineVM

import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.floor

/**
 * One adapter serves both cell styles. listMode is fixed at construction and decides both which
 * holder onCreateViewHolder builds and which cast onBindViewHolder makes, so the two always agree.
 * It implements ItemTouchHelperAdapter so a drag helper can call onItemMove and onItemMoved.
 */
class ProjectListAdapter(
    val context: Context,
    val listMode: ProjectListMode,
    val clickListener: ProjectListCellListener,
    val dragListener: OnStartDragListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Backing list in display order. onItemMove reorders it in place, and setProjectList replaces
     * it in full; that is the only way items enter it.
     */
    private val dataSet: MutableList<ProjectLocal> = mutableListOf()
    /**
     * Project ids that get the COMPLETE animation on their next bind. Each id is removed once
     * used, so a later rebind of the same cell falls back to NO_ANIMATION.
     */
    private val completeAnimationIdList = mutableListOf<String>()
    /**
     * Ids that get the RUN_MAN animation on their next bind, also removed once used.
     * onBindViewHolder checks the complete list first, so an id present in both lists gets
     * COMPLETE.
     */
    private val otherAnimationIdList = mutableListOf<String>()
    /**
     * Passed to every holder on bind; it decides whether the sort handle shows and what a long
     * press does.
     */
    private var editMode: ProjectEditListMode = ProjectEditListMode.NORMAL
    /**
     * When set, every bind uses HIDDEN, overriding any animation still queued in the two id lists.
     */
    private var isCurrentPositionHidden: Boolean = false

    /**
     * Moves the dragged item step by step but refuses a move whose target neighbour is inactive,
     * which keeps inactive projects below the active block. Moving up from 3 to 1 checks
     * dataSet[0]; moving down from 1 to 3 checks dataSet[3]. Returning false tells the touch
     * helper that the move did not happen.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Moving up to position 0 reads dataSet[-1], which throws. The empty catch then lets the
        // move through, so the top slot can always be reached. Any other exception is ignored the
        // same way.
        try {
            if (fromPosition > toPosition) {
                if (!dataSet[toPosition - 1].isActive) {
                    return false
                }
            }
            if (fromPosition < toPosition) {
                if (!dataSet[toPosition].isActive) {
                    return false
                }
            }
        } catch (ex: Exception) {}

        // Adjacent swaps carry the dragged item along and shift each item in between by one. From
        // 1 to 3 the code swaps (1,2) and then (2,3), so [A,B,C,D] becomes [A,C,D,B].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(dataSet, i, i + 1)
            }
        } else {
            // Mirror case: from 3 to 1 the code swaps (3,2) and then (2,1), so [A,B,C,D] becomes
            // [A,D,B,C].
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(dataSet, i, i - 1)
            }
        }
        // Only a move notification is sent, so the moved cell is not rebound and keeps its current
        // animation state.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Called when a drag ends. The holder's touch handle recorded itemPosition on ACTION_DOWN, so
     * a mismatch with the current adapterPosition means the item really changed place, and only
     * then is the listener told. itemPosition is updated first, so a repeat call does not report
     * the same move twice. A holder of neither type is ignored.
     */
    override fun onItemMoved(viewHolder: RecyclerView.ViewHolder) {

        val timelineHolder = viewHolder as? ViewHolderTimeline
        val timerHolder = viewHolder as? ViewHolderTimer

        if (timelineHolder != null) {
            if (timelineHolder.itemPosition != viewHolder.adapterPosition) {
                timelineHolder.itemPosition = viewHolder.adapterPosition
                clickListener.onItemMoved(getMovedActionData(timelineHolder.projectID))
            }
        }

        if (timerHolder != null) {
            if (timerHolder.itemPosition != viewHolder.adapterPosition) {
                timerHolder.itemPosition = viewHolder.adapterPosition
                clickListener.onItemMoved(getMovedActionData(timerHolder.projectID))
            }
        }

    }

    /**
     * Builds the reorder payload from the item's current place in dataSet, with the id of the
     * project now directly above it as afterItem. For [A,B,C], moving C to index 1 gives [A,C,B],
     * and C is reported with afterItem A. An id that is not in the list yields MovedData.empty().
     */
    private fun getMovedActionData(itemID: String): MovedData {

        val index = dataSet.indexOfFirst { it.id == itemID }

        if (index < 0) return MovedData.empty()

        val movedItem = dataSet[index]
        var afterItem = ""

        // Index 0 has no predecessor, so afterItem stays empty for an item dropped at the top.
        if (index - 1 >= 0) {
            afterItem = dataSet[index - 1].id
        }

        return MovedData(itemID, "", afterItem, MovedItemType.PROJECT)
    }

    /**
     * Timeline-style cell. storedContext is the adapter's context and supplies resources and theme
     * colours. projectID and itemPosition are public so the adapter can match holders to projects
     * and detect drag moves.
     */
    class ViewHolderTimeline(
        private val storedContext: Context, itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val binding: ProjectCellTimelineBinding = ProjectCellTimelineBinding.bind(itemView)
        private var isEditPanelShown: Boolean = false
        private var editMode = ProjectEditListMode.NORMAL
        /**
         * Set by setup. The adapter reads it in onItemMoved to build the payload and in
         * hideEditPanel to skip one project.
         */
        var projectID: String = ""
        /**
         * Adapter position recorded when a drag starts; onItemMoved compares it with the position
         * after the drop.
         */
        var itemPosition: Int = 0

        /**
         * Rebinds every part of a possibly recycled cell from one project: colours, role badge,
         * icons, period text, sort handle, click handlers, timeline diagram and smile. It then
         * starts the animation the adapter chose. Views that only some projects use are reset
         * first, so a recycled cell does not keep the previous project's state.
         */
        @SuppressLint("SetTextI18n")
        fun setup(
            project: ProjectLocal,
            listener: ProjectListCellListener,
            animationType: ProjectAnimationType,
            editMode: ProjectEditListMode,
            dragListener: OnStartDragListener
        ) {

            // All colour styling parses project.color. If parsing throws, the whole block is
            // skipped and these views keep whatever styling they already had.
            try {
                val drawable = GradientDrawable()
                drawable.cornerRadius = 8.toDp(storedContext.resources)
                drawable.setStroke(1, Color.parseColor(project.color))
                binding.layoutTimelineCell.background = drawable
                binding.layoutTimelineCellShadow.outlineSpotShadowColor = Color.parseColor(project.color)
                binding.layoutTimelineCellShadow.outlineAmbientShadowColor =
                    Color.parseColor(project.color)
                binding.ivTimelineCellDescription.setColorFilter(Color.parseColor(project.color))
                binding.ivTimelineCellGoal.setColorFilter(Color.parseColor(project.color))
                val drawable1 = GradientDrawable()
                drawable1.cornerRadius = 4.toDp(storedContext.resources)
                drawable1.setStroke(1, Color.parseColor(project.color))
                binding.txtTimelineCellRoleName.background = drawable1
                binding.txtTimelineCellRoleName.setTextColor(Color.parseColor(project.color))
            } catch (ex: Exception) {
            }

            // Reset first, because the badge becomes visible only for the four roles listed. A
            // null role or any other role leaves it hidden.
            binding.txtTimelineCellRoleName.visibility = View.INVISIBLE
            project.getProjectRole()?.let { currentRole ->
                when (currentRole) {
                    ProjectRole.ADMIN -> {
                        binding.txtTimelineCellRoleName.visibility = View.VISIBLE
                        binding.txtTimelineCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    ProjectRole.SUPERVISOR -> {
                        binding.txtTimelineCellRoleName.visibility = View.VISIBLE
                        binding.txtTimelineCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    ProjectRole.MEMBER -> {
                        binding.txtTimelineCellRoleName.visibility = View.VISIBLE
                        binding.txtTimelineCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    ProjectRole.VIEWER -> {
                        binding.txtTimelineCellRoleName.visibility = View.VISIBLE
                        binding.txtTimelineCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    else -> {}
                }
            }

            if (project.description.toString().isNotBlank()) {
                binding.ivTimelineCellDescription.visibility = View.VISIBLE
            } else {
                binding.ivTimelineCellDescription.visibility = View.INVISIBLE
            }

            // The goal icon needs both premium status and a goalEnd greater than zero.
            if (isPremium()) {
                if (project.goalEnd > 0f) {
                    binding.ivTimelineCellGoal.visibility = View.VISIBLE
                } else {
                    binding.ivTimelineCellGoal.visibility = View.INVISIBLE
                }
            } else {
                binding.ivTimelineCellGoal.visibility = View.INVISIBLE
            }

            this.editMode = editMode
            this.projectID = project.id
            binding.tvTimelineCellName.text = project.name

            // Each bound that is not hard is shown as "...": a project with only a hard end shows
            // "... - " followed by the formatted end date. With neither bound hard, the period row
            // is removed and the clock is hidden.
            val dateFormat = getLocalizedDateFormat()
            if (project.isEndHard || project.isStartHard) {
                binding.tvTimelineCellPeriod.visibility = View.VISIBLE
                binding.ivTimelineClock.visibility = View.VISIBLE
                val startDate = if (project.isStartHard) dateFormat.format(project.startDate) else "..."
                val endDate = if (project.isEndHard) dateFormat.format(project.endDate) else "..."
                binding.tvTimelineCellPeriod.text = Editable.Factory.getInstance().newEditable("$startDate - $endDate")
            } else {
                binding.tvTimelineCellPeriod.visibility = View.GONE
                binding.ivTimelineClock.visibility = View.INVISIBLE
            }

            // Hidden up front. Only the active-and-complete branch below shows it again, so every
            // other case keeps it GONE.
            binding.isSmileTimeline.visibility = View.GONE
            // The drag handle shows only in EDIT mode and only for active projects. This matches
            // onItemMove, which refuses moves onto inactive rows.
            if (editMode == ProjectEditListMode.EDIT) {
                if (project.isActive) {
                    binding.layoutProjectCellSort.visibility = View.VISIBLE
                } else {
                    binding.layoutProjectCellSort.visibility = View.GONE
                }
            } else {
                binding.layoutProjectCellSort.visibility = View.GONE
            }

            binding.txtTimelineCellRoleName.setOnClickListener {
                listener.onCollaboration(project.id)
            }

            binding.ivTimelineCellDescription.setOnClickListener {
                listener.onDescription(project.id)
            }

            binding.ivTimelineCellGoal.setOnClickListener {
                listener.onGoal(project.id)
            }

            val checkHolder = this
            // On ACTION_DOWN the handle starts the drag and stores the current adapter position;
            // onItemMoved later compares against it to decide whether to report a move. Returning
            // false leaves the touch event unconsumed.
            binding.projectCellOrderView.setOnTouchListener { _, event ->
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(checkHolder)
                    checkHolder.itemPosition = checkHolder.adapterPosition
                }

                false
            }

            setupMenu(project, listener)

            itemView.setOnClickListener { listener.onClick(project.id) }

            // In NORMAL mode a long press opens the description. In other modes the listener still
            // returns true, so the press is consumed and does nothing.
            if (editMode == ProjectEditListMode.NORMAL) {
                itemView.setOnLongClickListener {
                    listener.onDescription(project.id)
                    true
                }
            } else {
                itemView.setOnLongClickListener {
                    true
                }
            }

            // On every bind, milestones are read synchronously from the data manager and passed,
            // with the premium flag, to build the diagram's view model.
            val milestones = AppInstance.dataManager.getMilestones(project.id)
            binding.timeline.viewModel = (
                TimelineVM.fromProject(
                    project = project,
                    stages = milestones,
                    isPremium = isPremium()
                )
            )

            // Inactive projects get the shadow overlay and no smile. For active projects, a
            // completed one shows the smile with its margins cleared. An incomplete one that is
            // not marked failed hides the smile, and a failed, incomplete one keeps the GONE set
            // above.
            if (project.isActive) {
                binding.shadowTimeline.visibility = View.INVISIBLE
                if (project.complete) {
                    binding.isSmileTimeline.setImageDrawable(
                        storedContext.resources.getDrawable(R.drawable.good_smile_2)
                    )

                    binding.isSmileTimeline.visibility = View.VISIBLE
                    val params = binding.isSmileTimeline.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(0, 0, 0, 0)
                    binding.isSmileTimeline.layoutParams = params
                } else if (!project.isMarkedAsFailed) {
                    binding.isSmileTimeline.visibility = View.INVISIBLE
                }
            } else {
                binding.shadowTimeline.visibility = View.VISIBLE
                binding.isSmileTimeline.visibility = View.INVISIBLE
            }

            animate(animationType = animationType)
        }

        /**
         * The popup is built again on each tap of the more button, so its items follow the
         * project's role at that moment.
         */
        private fun setupMenu(project: ProjectLocal, listener: ProjectListCellListener) {
            binding.btnTimelineCellMore.setOnClickListener {
                val popup = PopupMenu(itemView.context, binding.btnTimelineCellMore)
                popup.menuInflater.inflate(R.menu.edit_menu, popup.menu)

                // The delete and leave titles are recoloured with a fixed colour span that covers
                // their whole text.
                val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                deleteItem?.let { item ->
                    val spannableString = SpannableString(item.title.toString())
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF4444")),
                        0,
                        spannableString.length,
                        0
                    )
                    item.title = spannableString
                }

                val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                leaveItem?.let { item ->
                    val spannableString = SpannableString(item.title.toString())
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF4444")),
                        0,
                        spannableString.length,
                        0
                    )
                    item.title = spannableString
                }

                // PERSONAL and ADMIN can delete and duplicate but cannot leave; SUPERVISOR, MEMBER
                // and VIEWER can leave but cannot delete or duplicate. A null role, or a role not
                // listed here, keeps the visibility set in the menu resource.
                project.getProjectRole()?.let { currentRole ->
                    when (currentRole) {
                        ProjectRole.PERSONAL -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = true }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = true }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = false }
                        }
                        ProjectRole.ADMIN -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = true }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = true }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = false }
                        }
                        ProjectRole.SUPERVISOR -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = false }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = false }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = true }
                        }
                        ProjectRole.MEMBER -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = false }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = false }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = true }
                        }
                        ProjectRole.VIEWER -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = false }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = false }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = true }
                        }
                    }
                }

                // Forces the icons to show by calling PopupMenu.setForceShowIcon through
                // reflection. If the method cannot be found or invoked, the exception is swallowed
                // and the menu appears without forced icons.
                try {
                    val fields = popup.javaClass.getDeclaredMethod(
                        "setForceShowIcon",
                        Boolean::class.java
                    )
                    fields.invoke(popup, true)
                } catch (ex: Exception) {
                }

                // Each item passes the project id to the matching listener method. The handler
                // returns true for every item, including ids that are not listed.
                popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                    when (menuItem.itemId) {
                        R.id.editMenuItem -> listener.onEdit(project.id)
                        R.id.duplicateMenuItem -> listener.onDuplicate(project.id)
                        R.id.deleteMenuItem -> listener.onDelete(project.id)
                        R.id.descriptionMenuItem -> listener.onDescription(project.id)
                        R.id.goalMenuItem -> listener.onGoal(project.id)
                        R.id.collabMenuItem -> listener.onCollaboration(project.id)
                        R.id.leaveMenuItem -> listener.onLeave(project.id)
                    }
                    true
                }
                popup.show()
            }
        }

        fun hideEditPanel() {}

        /**
         * Takes a width in dp and converts it to pixels with the display density: 80 dp at density
         * 2.0 gives 160 px. A width below 1 hides the panel instead.
         */
        private fun setEditPanelWidth(width: Int) {
            if (width < 1) {
                binding.layoutTimelineCellEditPanel.visibility = View.GONE
            } else {
                binding.layoutTimelineCellEditPanel.visibility = View.VISIBLE
                val pixelWidth = width.toFloat() * storedContext.resources.displayMetrics.density
                val params = binding.layoutTimelineCellEditPanel.layoutParams
                params.width = pixelWidth.toInt()
                binding.layoutTimelineCellEditPanel.layoutParams = params
            }
        }

        /**
         * HIDDEN leaves the timeline view untouched. RUN_MAN runs a value from 0 to 200 over 2000
         * ms at a linear rate. The first half fades the name, clock and period from 0 to 1, and
         * the second half fades in the timeline. At value 150 (1500 ms) the text is opaque and the
         * timeline's alpha is 0.5.
         */
        private fun animate(animationType: ProjectAnimationType) {
            when (animationType) {
                ProjectAnimationType.HIDDEN -> {}
                ProjectAnimationType.NO_ANIMATION -> {
                    binding.timeline.showDiagram(false)
                }
                ProjectAnimationType.RUN_MAN -> {
                    binding.tvTimelineCellName.alpha = 0f
                    binding.ivTimelineClock.alpha = 0f
                    binding.tvTimelineCellPeriod.alpha = 0f
                    binding.timeline.alpha = 0f

                    val animator = ValueAnimator.ofFloat(0f, 200f)
                    animator.addUpdateListener {
                        val value = it.animatedValue as Float
                        if (value <= 100f) {
                            binding.tvTimelineCellName.alpha = value / 100f
                            binding.ivTimelineClock.alpha = value / 100f
                            binding.tvTimelineCellPeriod.alpha = value / 100f
                        } else {
                            binding.tvTimelineCellName.alpha = 1f
                            binding.ivTimelineClock.alpha = 1f
                            binding.tvTimelineCellPeriod.alpha = 1f

                            binding.timeline.alpha = (value - 100f) / 100f

                            // The animator's last frame delivers exactly the end value 200, so
                            // showDiagram(true) is called only once the fade has finished.
                            if (value == 200f) {
                                binding.timeline.showDiagram(true)
                            }
                        }
                    }
                    animator.interpolator = LinearInterpolator()
                    animator.duration = 2000
                    animator.start()
                }
                // COMPLETE calls showDiagram(false) at once, as NO_ANIMATION does, and then starts
                // a linear 1500 ms animator.
                ProjectAnimationType.COMPLETE -> {
                    binding.timeline.showDiagram(false)
                    val animator = ValueAnimator.ofFloat(0f, 200f)
                    animator.addUpdateListener {
                        val value = it.animatedValue as Float
                    }
                    animator.interpolator = LinearInterpolator()
                    animator.duration = 1500
                    animator.start()
                }
            }
        }

    }

    /**
     * Countdown-style cell. It has the same role badge, menu, drag and click handling as the
     * timeline cell, but shows a circular chart of the time left until the nearest dated milestone
     * or the project end. The helpers that read milestones use the projectID field, which setup
     * assigns before setChart runs.
     */
    class ViewHolderTimer(
        private val storedContext: Context, itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val binding: ProjectCellTimerBinding = ProjectCellTimerBinding.bind(itemView)
        private var isEditPanelShown: Boolean = false
        private var editMode = ProjectEditListMode.NORMAL
        var projectID: String = ""
        /**
         * Adapter position recorded on ACTION_DOWN of the drag handle; onItemMoved compares it
         * with the position after the drop.
         */
        var itemPosition: Int = 0

        /**
         * Binds one project into a possibly recycled timer cell, resetting the badge, stage line,
         * sort handle and chart so that no state from an earlier project remains, then starts the
         * chosen animation.
         */
        fun setup(
            project: ProjectLocal,
            listener: ProjectListCellListener,
            animationType: ProjectAnimationType,
            editMode: ProjectEditListMode,
            dragListener: OnStartDragListener
        ) {
            // Same colour styling as the timeline cell; a colour that fails to parse skips the
            // whole block.
            try {
                val drawable = GradientDrawable()
                drawable.cornerRadius = 8.toDp(storedContext.resources)
                drawable.setStroke(1, Color.parseColor(project.color))
                binding.layoutProjectCellMain.background = drawable
                binding.layoutProjectCellMainShadow.outlineSpotShadowColor = Color.parseColor(project.color)
                binding.layoutProjectCellMainShadow.outlineAmbientShadowColor =
                    Color.parseColor(project.color)
                val drawable1 = GradientDrawable()
                drawable1.cornerRadius = 4.toDp(storedContext.resources)
                drawable1.setStroke(1, Color.parseColor(project.color))
                binding.txtTimerCellRoleName.background = drawable1
                binding.txtTimerCellRoleName.setTextColor(Color.parseColor(project.color))
            } catch (ex: Exception) {
            }

            binding.txtTimerCellRoleName.visibility = View.INVISIBLE
            project.getProjectRole()?.let { currentRole ->
                when (currentRole) {
                    ProjectRole.ADMIN -> {
                        binding.txtTimerCellRoleName.visibility = View.VISIBLE
                        binding.txtTimerCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    ProjectRole.SUPERVISOR -> {
                        binding.txtTimerCellRoleName.visibility = View.VISIBLE
                        binding.txtTimerCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    ProjectRole.MEMBER -> {
                        binding.txtTimerCellRoleName.visibility = View.VISIBLE
                        binding.txtTimerCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    ProjectRole.VIEWER -> {
                        binding.txtTimerCellRoleName.visibility = View.VISIBLE
                        binding.txtTimerCellRoleName.text = currentRole.localizedName(storedContext)
                    }
                    else -> {}
                }
            }

            this.editMode = editMode
            binding.ivTimerInfiniti.visibility = View.INVISIBLE
            projectID = project.id

            // With a hard end the name gets a remaining-time suffix: a project ending in 90
            // minutes shows the name followed by the hours-left text for "01:30". Without a hard
            // end only the name is shown.
            if (!project.isEndHard) {
                binding.tvTimerCellName.text = project.name
            } else {
                val remainTime = getRemainingTimeOfProject(project)
                binding.tvTimerCellName.text = if (remainTime != null) {
                    "${project.name}: ${getNamePostfix(remainTime)}"
                } else {
                    project.name
                }
            }

            val dateFormat = getLocalizedDateFormat()
            if (project.isEndHard || project.isStartHard) {
                binding.tvTimerCellPeriod.visibility = View.VISIBLE
                binding.ivTimerClock.visibility = View.VISIBLE
                val startDate = if (project.isStartHard) dateFormat.format(project.startDate) else "..."
                val endDate = if (project.isEndHard) dateFormat.format(project.endDate) else "..."
                binding.tvTimerCellPeriod.text = Editable.Factory.getInstance().newEditable("$startDate - $endDate")
            } else {
                binding.tvTimerCellPeriod.visibility = View.GONE
                binding.ivTimerClock.visibility = View.GONE
            }

            // Cleared before the staged check, so a recycled cell never shows the previous
            // project's stage line.
            binding.tvTimerCellNearStage.visibility = View.GONE
            binding.tvTimerCellNearStage.text = ""

            if (project.isStaged) {
                val nearMilestone = AppInstance.dataManager.getFirstNotCompletedMilestone(projectID)
                if (nearMilestone != null) {
                    // Minutes until the first milestone not yet completed, truncated toward zero:
                    // 89.5 minutes become 89. A past date gives a negative count, which
                    // getNamePostfix words as expired.
                    val minutesLeft = (nearMilestone.date.time - Calendar.getInstance().time.time) / 1000 / 60
                    val daysLeft = minutesLeft / 60 / 24
                    val daysLeftText = storedContext.resources.getString(
                        R.string.projects_deadlinesCell_stageDayLeft,
                        daysLeft.toString()
                    )

                    binding.tvTimerCellNearStage.visibility = View.VISIBLE
                    binding.tvTimerCellNearStage.text = "${nearMilestone.name}: ${getNamePostfix(minutesLeft.toInt())}"
                }
            }

            binding.txtTimerCellRoleName.setOnClickListener {
                listener.onCollaboration(project.id)
            }

            val checkHolder = this
            // Same drag handle as the timeline cell: ACTION_DOWN starts the drag and records the
            // position that onItemMoved later compares against.
            binding.projectCellOrderView.setOnTouchListener { _, event ->
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(checkHolder)
                    checkHolder.itemPosition = checkHolder.adapterPosition
                }

                false
            }

            setupMenu(listener, project)

            if (editMode == ProjectEditListMode.EDIT) {
                if (project.isActive) {
                    binding.layoutProjectCellSort.visibility = View.VISIBLE
                } else {
                    binding.layoutProjectCellSort.visibility = View.GONE
                }
            } else {
                binding.layoutProjectCellSort.visibility = View.GONE
            }

            itemView.setOnClickListener { listener.onClick(project.id) }

            // A long press opens the description only in NORMAL mode. Otherwise it is consumed
            // without action, so it cannot trigger anything during editing.
            if (editMode == ProjectEditListMode.NORMAL) {
                itemView.setOnLongClickListener {
                    listener.onDescription(project.id)
                    true
                }
            } else {
                itemView.setOnLongClickListener {
                    true
                }

            }

            // setChart must run after projectID is assigned above, because its milestone helpers
            // look milestones up by that field.
            setChart(project)
            animate(animationType = animationType)
        }

        private fun setupMenu(listener: ProjectListCellListener, project: ProjectLocal) {
            binding.btnTimerCellMore.setOnClickListener {
                val popup = PopupMenu(itemView.context, binding.btnTimerCellMore)
                popup.menuInflater.inflate(R.menu.edit_menu, popup.menu)

                val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                deleteItem?.let { item ->
                    val spannableString = SpannableString(item.title.toString())
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF4444")),
                        0,
                        spannableString.length,
                        0
                    )
                    item.title = spannableString
                }

                val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                leaveItem?.let { item ->
                    val spannableString = SpannableString(item.title.toString())
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF4444")),
                        0,
                        spannableString.length,
                        0
                    )
                    item.title = spannableString
                }

                project.getProjectRole()?.let { currentRole ->
                    when (currentRole) {
                        ProjectRole.PERSONAL -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = true }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = true }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = false }
                        }
                        ProjectRole.ADMIN -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = true }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = true }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = false }
                        }
                        ProjectRole.SUPERVISOR -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = false }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = false }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = true }
                        }
                        ProjectRole.MEMBER -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = false }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = false }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = true }
                        }
                        ProjectRole.VIEWER -> {
                            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
                            deleteItem?.let { it.isVisible = false }

                            val duplicateItem = popup.menu.findItem(R.id.duplicateMenuItem)
                            duplicateItem?.let { it.isVisible = false }

                            val leaveItem = popup.menu.findItem(R.id.leaveMenuItem)
                            leaveItem?.let { it.isVisible = true }
                        }
                    }
                }

                try {
                    val fields = popup.javaClass.getDeclaredMethod(
                        "setForceShowIcon",
                        Boolean::class.java
                    )
                    fields.invoke(popup, true)
                } catch (ex: Exception) {
                }

                popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                    when (menuItem.itemId) {
                        R.id.editMenuItem -> listener.onEdit(project.id)
                        R.id.duplicateMenuItem -> listener.onDuplicate(project.id)
                        R.id.deleteMenuItem -> listener.onDelete(project.id)
                        R.id.descriptionMenuItem -> listener.onDescription(project.id)
                        R.id.goalMenuItem -> listener.onGoal(project.id)
                        R.id.collabMenuItem -> listener.onCollaboration(project.id)
                        R.id.leaveMenuItem -> listener.onLeave(project.id)
                    }
                    true
                }
                popup.show()
            }
        }

        private fun setEditPanelWidth(width: Int) {
            if (width < 1) {
                binding.layoutTimerCellEditPanel.visibility = View.GONE
            } else {
                binding.layoutTimerCellEditPanel.visibility = View.VISIBLE
                val pixelWidth = width.toFloat() * storedContext.resources.displayMetrics.density
                val params = binding.layoutTimerCellEditPanel.layoutParams
                params.width = pixelWidth.toInt()
                binding.layoutTimerCellEditPanel.layoutParams = params
            }
        }

        fun hideEditPanel() {}

        /**
         * Every animation type except HIDDEN calls showDiagram(false) on the chart; HIDDEN leaves
         * the chart as it is.
         */
        private fun animate(animationType: ProjectAnimationType) {
            when (animationType) {
                ProjectAnimationType.HIDDEN -> {}
                ProjectAnimationType.NO_ANIMATION -> {
                    binding.circleChart.showDiagram(false)
                }
                ProjectAnimationType.RUN_MAN -> {
                    binding.circleChart.showDiagram(false)
                }
                ProjectAnimationType.COMPLETE -> {
                    binding.circleChart.showDiagram(false)
                }
            }
        }

        /**
         * Chooses the chart state. Inactive projects get the archived state, and complete active
         * ones get the completed state and return early. Otherwise the cell is first reset to the
         * infinity state, which stays if there is neither a dated milestone nor a hard end. A
         * dated, incomplete milestone takes priority over the project end.
         */
        @SuppressLint("SetTextI18n")
        private fun setChart(project: ProjectLocal) {
            if (project.isActive) {
                // Check for complete status
                binding.shadowTimer.visibility = View.INVISIBLE
                if (project.complete) {
                    setChartCompleted()
                    return
                }

                binding.isSmileTimer.visibility = View.INVISIBLE
                binding.ivTimerFlag.visibility = View.INVISIBLE

                setChartInfinity()

                val nearMilestone = getRemainingTimeOfDatedMilestone()
                val projectTime = getRemainingTimeOfProject(project)

                // Detect nearmilestone or project time for chart
                if (nearMilestone != null) {
                    setChartTexts(nearMilestone.first)
                    // The milestone's span runs from the previous dated milestone, or the project
                    // start, to the milestone's date. With a 10-day span (14400 minutes) and 3600
                    // minutes left, the chart value is 0.25. Once the date has passed, the
                    // remaining count and so the value become negative. A span of zero or less
                    // gives 0.
                    val milestoneStartDate = getMilestoneStartDate(project, nearMilestone.second)
                    val lengthTime = (nearMilestone.second.date.time - milestoneStartDate.time)
                    val chartTimeLength = TimeUnit.MINUTES.convert(lengthTime, TimeUnit.MILLISECONDS).toInt()

                    val chartValue = if (chartTimeLength > 0) {
                        nearMilestone.first.toFloat() / chartTimeLength.toFloat()
                    } else {
                        0f
                    }

                    binding.circleChart.value = chartValue
                    binding.circleChart.isDated = true
                } else if (projectTime != null) {
                    val timeInMinutes = projectTime
                    // The same ratio, taken against the project span, whose start comes from
                    // getProjectStartDate: 7200 minutes left of a 14400-minute span gives 0.5.
                    val projectStartDate = getProjectStartDate(project)

                    val lengthTime = (project.endDate.time - projectStartDate.time)
                    val chartTimeLength = TimeUnit.MINUTES.convert(lengthTime, TimeUnit.MILLISECONDS).toInt()

                    val chartValue = if (chartTimeLength > 0) {
                        timeInMinutes.toFloat() / chartTimeLength.toFloat()
                    } else {
                        0f
                    }

                    binding.circleChart.value = chartValue
                    binding.circleChart.isDated = true
                    setChartTexts(timeInMinutes)
                }
            } else {
                setChartArchived(project)
            }
        }

        /**
         * Get project start date.
         *
         * If project start date is hard, returns it.
         * Otherwise returns first dated milestone date.
         *
         * If there is no way to get proper date, returns project start date.
         */
        private fun getProjectStartDate(project: ProjectLocal): Date {
            // Milestones are looked up by the holder's projectID field, not project.id. "First"
            // means first, after filtering on isEndHard, in the order the data manager returns
            // them.
            if (project.isStartHard) return project.startDate

            val milestones = AppInstance.dataManager.getMilestones(projectID = projectID)
            val datedMilestones = milestones.filter { it.isEndHard }
            val firstDatedMilestone = datedMilestones.firstOrNull()

            if (firstDatedMilestone != null) return firstDatedMilestone.date

            return project.startDate
        }

        /**
         * Get milestone start date.
         *
         * Finds last dated milestone before input and returns its date.
         * If nothing was found, returns project start date as milestone start date.
         */
        private fun getMilestoneStartDate(project: ProjectLocal, milestone: MilestoneLocal): Date {
            // Among dated milestones earlier than the input, the last one in the data manager's
            // order wins. If that order is by date and dated milestones fall on the 1st, 5th and
            // 9th, an input on the 9th starts on the 5th, and an input on the 1st falls back to
            // project.startDate.
            val milestones = AppInstance.dataManager.getMilestones(projectID = projectID)
            val datedMilestones = milestones.filter { it.isEndHard && it.date < milestone.date }
            val lastDatedMilestone = datedMilestones.lastOrNull()
                ?: return project.startDate

            return lastDatedMilestone.date
        }

        /**
         * Get remaining time until End of project in minutes.
         *
         * Returns null if project is not dated.
         */
        private fun getRemainingTimeOfProject(project: ProjectLocal): Int? {
            if (!project.isEndHard) {
                return null
            }

            // The TimeUnit conversion truncates toward zero: 90 seconds left gives 1, and 30
            // seconds past the end gives 0, which getNamePostfix and setChartTexts treat as not
            // yet expired.
            val todayTime = Calendar.getInstance().time.time
            val lenghTime = (project.endDate.time - todayTime)
            val lenghTimeInMinutes = TimeUnit.MINUTES.convert(lenghTime, TimeUnit.MILLISECONDS).toInt()

            return lenghTimeInMinutes
        }

        /**
         * Get remaining time until first dated not completed milestone in minutes and milestone object itself as pair.
         *
         * If there is no such milestone, returns null
         */
        private fun getRemainingTimeOfDatedMilestone(): Pair<Int, MilestoneLocal>? {
            // Reads milestones by the projectID field and takes the first hard, incomplete one in
            // the order the data manager returns them.
            val milestones = AppInstance.dataManager.getMilestones(projectID)
            val datedMilestones = milestones.filter { it.isEndHard && !it.complete }

            val nearMilestone = datedMilestones.firstOrNull()

            if (nearMilestone != null) {

                val todayTime = Calendar.getInstance().time.time
                val lengthTime = (nearMilestone.date.time - todayTime)
                val lengthTimeInMinutes = TimeUnit.MINUTES.convert(lengthTime, TimeUnit.MILLISECONDS).toInt()

                return Pair(lengthTimeInMinutes, nearMilestone)
            }

            return null
        }

        /**
         * Generates days/hours name postfix from remaining time in minutes.
         *
         * If time is expired, returns expired days/hours text, otherwise remaining days/hours text.
         */
        private fun getNamePostfix(remainingTimeInMinutes: Int): String {
            // Days also truncate toward zero, so anything under 1440 minutes on either side of the
            // deadline goes to the hours branch. For example, 3000 minutes gives 2 days and the
            // days-left text with "2". 90 minutes gives hours-left "01:30", -90 gives
            // hours-expired "01:30", and -3000 gives days-expired "2".
            val remainingTimeInDays = TimeUnit.DAYS.convert(remainingTimeInMinutes.toLong(), TimeUnit.MINUTES).toInt()

            if (remainingTimeInMinutes >= 0) {
                if (remainingTimeInDays != 0) {
                    return storedContext.resources.getString(
                        R.string.projects_deadlinesCell_stageDayLeft,
                        remainingTimeInDays.toString()
                    )
                } else {
                    // For minutes of zero or more, the floored division equals integer division,
                    // so 59 minutes gives "00:59".
                    val hours = floor(remainingTimeInMinutes / 60.0).toInt()
                    val leftovers = abs(remainingTimeInMinutes % 60)
                    val hoursTimer = String.format(Locale.US, "%02d:%02d", hours, leftovers)
                    return storedContext.resources.getString(R.string.projects_deadlines_cell_hours_left, hoursTimer)
                }
            } else {
                if (remainingTimeInDays != 0) {
                    return storedContext.resources.getString(
                        R.string.projects_deadlines_cell_days_expired,
                        abs(remainingTimeInDays).toString()
                    )
                } else {
                    // Integer division truncates toward zero, so abs gives the whole hours past:
                    // -125 gives 2 hours and leftovers abs(-5) = 5, formatted "02:05".
                    val hours = abs(remainingTimeInMinutes / 60)
                    val leftovers = abs(remainingTimeInMinutes % 60)
                    val hoursTimer = String.format(Locale.US, "%02d:%02d", hours, leftovers)
                    return storedContext.resources.getString(
                        R.string.projects_deadlines_cell_hours_expired,
                        hoursTimer
                    )
                }
            }
        }

        /**
         * Fills the chart's centre texts from a signed minute count and hides the infinity icon in
         * favour of the number. The count uses the theme's colorOnSurface when zero or more and
         * colorError when negative. For example, 1500 minutes shows the day heading with "1". -45
         * shows the hours heading with "00:45" in the error colour and the expired bottom text.
         */
        private fun setChartTexts(remainingTimeInMinutes: Int) {
            binding.ivTimerInfiniti.visibility = View.INVISIBLE
            binding.tvChartDays.visibility = View.VISIBLE

            val colorError = TypedValue()
            // Theme attributes are resolved to resource ids and then to colours, so the result
            // follows whichever theme is current.
            storedContext.theme.resolveAttribute(R.attr.colorError, colorError, true)
            val colorErrorInt = storedContext.getColor(colorError.resourceId)

            val colorOnSurface = TypedValue()
            storedContext.theme.resolveAttribute(R.attr.colorOnSurface, colorOnSurface, true)
            val colorOnSurfaceInt = storedContext.getColor(colorOnSurface.resourceId)
            binding.tvChartDays.setTextColor(if (remainingTimeInMinutes >= 0) colorOnSurfaceInt else colorErrorInt)

            val remainingTimeInDays = TimeUnit.DAYS.convert(remainingTimeInMinutes.toLong(), TimeUnit.MINUTES).toInt()

            // Zero whole days, meaning under 1440 minutes either way, switches the heading to
            // hours and shows the count as zero-padded hours:minutes.
            if (remainingTimeInDays != 0) {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopText)
                binding.tvChartDays.text = abs(remainingTimeInDays).toString()
            } else {
                val hours = abs(remainingTimeInMinutes / 60)
                val leftovers = abs(remainingTimeInMinutes % 60)
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopHoursText)
                binding.tvChartDays.text = String.format(Locale.US, "%02d:%02d", hours, leftovers)
            }

            if (remainingTimeInMinutes < 0) {
                binding.tvChartBottomText.text = storedContext.resources.getString(R.string.projects_deadlines_cell_chartbottom_text_expired)
            } else {
                binding.tvChartBottomText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartBottomText)
            }
        }

        /**
         * Completed state: the flag icon is visible, the count is hidden, the final bottom text is
         * shown and the chart value is 0. The smile drawable is set but left invisible.
         */
        private fun setChartCompleted() {
            binding.isSmileTimer.setImageDrawable(
                storedContext.resources.getDrawable(R.drawable.good_smile_2)
            )
            binding.isSmileTimer.visibility = View.INVISIBLE

            binding.tvChartTopText.text = ""
            binding.tvChartDays.text = "0"
            binding.tvChartDays.visibility = View.INVISIBLE

            binding.tvChartBottomText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartFinalText)

            binding.ivTimerFlag.visibility = View.VISIBLE
            binding.circleChart.value = 0f
        }

        /**
         * Archived state for inactive projects. A dated project shows a day count of "0" with the
         * normal bottom text; an undated one shows "∞" with empty top and bottom texts. Both set
         * the chart value to 0, show the shadow overlay and hide the smile and flag.
         */
        private fun setChartArchived(project: ProjectLocal) {
            binding.ivTimerFlag.visibility = View.INVISIBLE
            if (project.isDated) {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopText)
                binding.tvChartDays.text = "0"
                val colorOnSurface = TypedValue()
                storedContext.theme.resolveAttribute(R.attr.colorOnSurface, colorOnSurface, true)
                val colorOnSurfaceInt = storedContext.getColor(colorOnSurface.resourceId)
                binding.tvChartDays.setTextColor(colorOnSurfaceInt)

                binding.tvChartDays.visibility = View.VISIBLE
                binding.tvChartBottomText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartBottomText)
                binding.circleChart.value = 0f
            } else {
                binding.circleChart.value = 0f
                binding.tvChartTopText.text = ""
                binding.tvChartBottomText.text = ""

                binding.tvChartDays.visibility = View.VISIBLE

                val colorOnSurface = TypedValue()
                storedContext.theme.resolveAttribute(R.attr.colorOnSurface, colorOnSurface, true)
                val colorOnSurfaceInt = storedContext.getColor(colorOnSurface.resourceId)
                binding.tvChartDays.setTextColor(colorOnSurfaceInt)
                binding.tvChartDays.text = "∞"
            }
            binding.shadowTimer.visibility = View.VISIBLE
            binding.isSmileTimer.visibility = View.INVISIBLE
        }

        /**
         * Default state that setChart applies before its dated branches: the infinity icon shows,
         * all texts are empty, the count is hidden, and the chart is full at 1 and marked as not
         * dated. The green text colour set here is replaced by setChartTexts when a dated branch
         * runs.
         */
        private fun setChartInfinity() {
            binding.ivTimerInfiniti.visibility = View.VISIBLE

            binding.tvChartTopText.text = ""
            binding.tvChartBottomText.text = ""
            binding.tvChartDays.text = ""
            binding.tvChartDays.visibility = View.INVISIBLE
            binding.tvChartDays.setTextColor(storedContext.resources.getColor(R.color.colorGreenText))

            binding.circleChart.isDated = false
            binding.circleChart.value = 1f
        }

        /**
         * Shows the time to a milestone in days, or, when under a day away, as unpadded
         * hours:minutes with a leading '-' once the date has passed. For example, 75 minutes past
         * gives "-1:15" and 65 minutes ahead gives "1:5". A leading '-' selects the error colour.
         * The chart value is one minus the timeline view model's today progress.
         */
        private fun setChartMilestoneDate(milestone: MilestoneLocal, project: ProjectLocal) {
            binding.ivTimerInfiniti.visibility = View.INVISIBLE
            binding.tvChartDays.visibility = View.VISIBLE
            binding.circleChart.isDated = true

            val todayTime = Calendar.getInstance().time.time
            val lenghTime = (milestone.date.time - todayTime)
            // Whole-day truncation: anything under 24 hours either way converts to 0 days, which
            // selects the hours heading.
            if (TimeUnit.DAYS.convert(lenghTime, TimeUnit.MILLISECONDS).toInt() == 0) {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopHoursText)
            } else {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopText)
            }

            val lengthTime = milestone.date.time - Calendar.getInstance().time.time
            val dayDifference = TimeUnit.DAYS.convert(lengthTime, TimeUnit.MILLISECONDS).toInt()

            val result = if (dayDifference != 0) {
                dayDifference.toString()
            } else {
                // Under 30 seconds either way, this truncates to 0 minutes and produces "0:0" with
                // no minus sign, so the normal colour is used.
                val minuteDifference = TimeUnit.MINUTES.convert(lenghTime, TimeUnit.MILLISECONDS).toInt()
                val leftoverMinutes = minuteDifference % 60
                val leftoverHours = abs(minuteDifference / 60)

                "${if (minuteDifference < 0) "-" else ""}$leftoverHours:${abs(leftoverMinutes)}"
            }

            binding.tvChartDays.text = result

            val colorError = TypedValue()
            storedContext.theme.resolveAttribute(R.attr.colorError, colorError, true)
            val colorErrorInt = storedContext.getColor(colorError.resourceId)

            val colorOnSurface = TypedValue()
            storedContext.theme.resolveAttribute(R.attr.colorOnSurface, colorOnSurface, true)
            val colorOnSurfaceInt = storedContext.getColor(colorOnSurface.resourceId)
            binding.tvChartDays.setTextColor(if (!result.startsWith('-')) colorOnSurfaceInt else colorErrorInt)

            binding.tvChartDays.visibility = View.VISIBLE
            binding.tvChartBottomText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartBottomText)
            val milestones = AppInstance.dataManager.getMilestones(project.id)
            val vm = TimelineVM.fromProject(project, milestones, isPremium())
            binding.circleChart.value = 1f - vm.todayProgress()
        }

        /**
         * Like the milestone variant, but the day count and the text come from the data manager. A
         * text starting with '-' is shown in the error colour. The chart value is one minus the
         * timeline view model's today progress for the project.
         */
        private fun setChartEndDated(project: ProjectLocal) {
            binding.ivTimerInfiniti.visibility = View.INVISIBLE
            binding.tvChartDays.visibility = View.VISIBLE
            binding.circleChart.isDated = true

            val daysLeft = AppInstance.dataManager.daysLeftProject(project)
            if (daysLeft == 0) {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopHoursText)
            } else {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopText)
            }

            val timeLeftText = AppInstance.dataManager.timeLeftProject(project)
            binding.tvChartDays.text = timeLeftText

            val colorError = TypedValue()
            storedContext.theme.resolveAttribute(R.attr.colorError, colorError, true)
            val colorErrorInt = storedContext.getColor(colorError.resourceId)

            val colorOnSurface = TypedValue()
            storedContext.theme.resolveAttribute(R.attr.colorOnSurface, colorOnSurface, true)
            val colorOnSurfaceInt = storedContext.getColor(colorOnSurface.resourceId)
            binding.tvChartDays.setTextColor(if (!timeLeftText.startsWith('-')) colorOnSurfaceInt else colorErrorInt)

            binding.tvChartDays.visibility = View.VISIBLE
            binding.tvChartBottomText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartBottomText)
            val milestones = AppInstance.dataManager.getMilestones(project.id)
            val vm = TimelineVM.fromProject(project, milestones, isPremium())
            binding.circleChart.value = 1f - vm.todayProgress()
        }

        /**
         * Same as setChartEndDated, except that the chart value is one minus the data manager's
         * todayProgress for the project rather than a value from a timeline view model.
         */
        private fun setChartFullDated(project: ProjectLocal) {
            binding.ivTimerInfiniti.visibility = View.INVISIBLE
            binding.tvChartDays.visibility = View.VISIBLE
            binding.circleChart.isDated = true

            val daysLeft = AppInstance.dataManager.daysLeftProject(project)
            if (daysLeft == 0) {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopHoursText)
            } else {
                binding.tvChartTopText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartTopText)
            }

            val timeLeftText = AppInstance.dataManager.timeLeftProject(project)
            binding.tvChartDays.text = timeLeftText

            val colorError = TypedValue()
            storedContext.theme.resolveAttribute(R.attr.colorError, colorError, true)
            val colorErrorInt = storedContext.getColor(colorError.resourceId)

            val colorOnSurface = TypedValue()
            storedContext.theme.resolveAttribute(R.attr.colorOnSurface, colorOnSurface, true)
            val colorOnSurfaceInt = storedContext.getColor(colorOnSurface.resourceId)
            binding.tvChartDays.setTextColor(if (!timeLeftText.startsWith('-')) colorOnSurfaceInt else colorErrorInt)

            binding.tvChartDays.visibility = View.VISIBLE
            binding.tvChartBottomText.text = storedContext.resources.getString(R.string.projects_deadlinesCell_chartBottomText)
            binding.circleChart.value = 1f - AppInstance.dataManager.todayProgress(project)
        }

        /**
         * True when the project has a hard end or at least one milestone with a hard end.
         * Milestones are looked up by the projectID field, so setup must already have assigned it.
         */
        private fun isProjectHasDates(project: ProjectLocal): Boolean {
            if (project.isEndHard) {
                return true
            }

            val milestones = AppInstance.dataManager.getMilestones(projectID)
            val datedMilestones = milestones.filter { it.isEndHard }

            if (datedMilestones.isNotEmpty()) {
                return true
            }

            return false
        }

    }

    /**
     * viewType is not used; listMode alone picks the layout. The adapter's context, not the
     * parent's, is handed to the holder for resources and theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (listMode) {
            ProjectListMode.TIMELINE -> {
                val view = inflater.inflate(R.layout.project_cell_timeline, parent, false)
                ViewHolderTimeline(context, view)
            }
            ProjectListMode.TIMER -> {
                val view = inflater.inflate(R.layout.project_cell_timer, parent, false)
                ViewHolderTimer(context, view)
            }
        }

    }

    /**
     * Picks a one-shot animation: COMPLETE if the id is queued in completeAnimationIdList,
     * otherwise RUN_MAN if it is queued in otherAnimationIdList, otherwise NO_ANIMATION. HIDDEN
     * overrides all three. Because the id is removed, only the first bind after setProjectList
     * animates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var animationType = ProjectAnimationType.NO_ANIMATION
        val item = dataSet[position]

        if (completeAnimationIdList.contains(item.id)) {
            animationType = ProjectAnimationType.COMPLETE
            completeAnimationIdList.remove(item.id)
        } else if (otherAnimationIdList.contains(item.id)) {
            animationType = ProjectAnimationType.RUN_MAN
            otherAnimationIdList.remove(item.id)
        }

        if (isCurrentPositionHidden) {
            animationType = ProjectAnimationType.HIDDEN
        }

        when (listMode) {
            ProjectListMode.TIMELINE -> {
                holder as ViewHolderTimeline
                holder.setup(dataSet[position], clickListener, animationType, editMode, dragListener)
            }
            ProjectListMode.TIMER -> {
                holder as ViewHolderTimer
                holder.setup(dataSet[position], clickListener, animationType, editMode, dragListener)
            }
        }

        // Only the last item gets a bottom margin of half the window height, which leaves room
        // below it so it can be scrolled up to mid-screen. Every other item's margin is reset to 0
        // because holders are recycled. On API 30 and above the height comes from
        // currentWindowMetrics, and below that from the default display. A context that is not an
        // Activity gives 0.
        val window = context as? Activity
        val heightForShift = if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.windowManager.currentWindowMetrics.bounds.height() / 2
            } else {
                window.windowManager.defaultDisplay.height / 2
            }
        } else {
            0
        }
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        lp.bottomMargin = if (position == dataSet.size - 1) {
            heightForShift
        } else {
            0
        }
        holder.itemView.layoutParams = lp
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Linear scan that returns the index of the first project with the given id, or -1 when none
     * matches.
     */
    fun getProjectPosition(projectID: String): Int {
        var position = 0
        for (project in dataSet) {
            if (project.id == projectID) {
                return position
            }
            position++
        }

        return -1
    }

    /**
     * Replaces the whole list and redraws every row. When isAnimateOther is true, ids from
     * idListForCompleteAnimation are queued for RUN_MAN and every other project is queued for
     * COMPLETE. For projects [A,B,C] with ids [B], B animates with RUN_MAN and A and C with
     * COMPLETE. When it is false, both queues stay empty and cells bind with NO_ANIMATION.
     */
    fun setProjectList(
        projects: List<ProjectLocal>,
        idListForCompleteAnimation: List<String>,
        isAnimateOther: Boolean,
        isHideCurrentPosition: Boolean,
        editMode: ProjectEditListMode
    ) {
        this.isCurrentPositionHidden = isHideCurrentPosition
        this.editMode = editMode
        // The queues are cleared so that ids from an earlier call never animate after a new list
        // arrives.
        completeAnimationIdList.clear()
        otherAnimationIdList.clear()

        if (isAnimateOther) {
            otherAnimationIdList.addAll(idListForCompleteAnimation)
            projects.forEach {
                if (!otherAnimationIdList.contains(it.id)) {
                    completeAnimationIdList.add(it.id)
                }
            }
        }

        dataSet.clear()
        dataSet.addAll(projects)
        notifyDataSetChanged()
    }

    /**
     * Passes the call on to the holder's hideEditPanel unless the holder shows the excluded
     * project. A blank excludeProjectID excludes nothing, so every holder passed in gets the call.
     */
    fun hideEditPanel(view: RecyclerView.ViewHolder, excludeProjectID: String) {
        if (view is ViewHolderTimeline) {
            if (excludeProjectID.isBlank() || view.projectID != excludeProjectID) {
                view.hideEditPanel()
            }
        }

        if (view is ViewHolderTimer) {
            if (excludeProjectID.isBlank() || view.projectID != excludeProjectID) {
                view.hideEditPanel()
            }
        }
    }

}
