/*
 * Shows one project as a vertical RecyclerView list made of a start header, stage rows, task rows
 * and a finish footer, each drawn by its own holder class chosen by the item type's ordinal. The
 * adapter keeps the rows in a private list that setListItems replaces as a whole. Each bind uses
 * the row's id to look up the current project, milestone or task in AppInstance.dataManager, then
 * sends clicks, menu picks and complete or favorite toggles to the MilestoneListListener. A drag
 * starts from a row's order handle through OnStartDragListener. While the gesture runs, onItemMove
 * reorders the list one step at a time; when it ends, onItemMoved reports the moved row's new
 * neighbours as MovedData.
 */
package com.telletor.wingoplan.ui.milestone_list

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.text.Editable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.MilestoneListItem
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.TrackVisualInfo
import com.telletor.wingoplan.data.fromNotification
import com.telletor.wingoplan.data.getLocalizedDateTimeFormat
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.toDp
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.db.models.TaskLocal
import com.telletor.wingoplan.data.prefs.MilestoneListItemType
import com.telletor.wingoplan.data.prefs.MilestoneListMode
import com.telletor.wingoplan.data.prefs.MovedItemType
import com.telletor.wingoplan.databinding.CellMilestoneListFinishBinding
import com.telletor.wingoplan.databinding.CellMilestoneListStageBinding
import com.telletor.wingoplan.databinding.CellMilestoneListStartBinding
import com.telletor.wingoplan.databinding.CellMilestoneListTaskBinding
import com.telletor.wingoplan.extensions.addBorderedBackground
import com.telletor.wingoplan.extensions.getProjectRole
import com.telletor.wingoplan.extensions.resolveAttributedColor
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.ui.vendors.TimelineVM

import java.text.DateFormat
import java.util.Collections
import java.util.Date

/**
 * The constructor context is handed to every holder and is also checked for an Activity when the
 * bottom margin of the last row is sized.
 */
class MilestoneListAdapter(
    private val context: Context,
    private val listener: MilestoneListListener,
    private val dragListener: OnStartDragListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Rows in display order, indexed by adapter position, so getItemViewType, onBindViewHolder and
     * the drag code all read it directly. Only setListItems refills it, and onItemMove permutes it
     * in place while a drag runs.
     */
    private var dataSet = mutableListOf<MilestoneListItem>()

    /**
     * Header row for the project: name, an optional hard start date, a compact timeline, a mode
     * menu and a button that adds either a stage or a task.
     */
    class ViewHolderStart(context: Context, view: View) : RecyclerView.ViewHolder(view) {

        val binding: CellMilestoneListStartBinding = CellMilestoneListStartBinding.bind(view)

        private var isEditPanelShown = false

        private val storedContext: Context = context
        // Id from the most recent bind; the adapter's hideEditPanel compares it with its exclude
        // id. It stays empty until setup has run once.
        var projectID: String = ""

        // Runs on every bind from onBindViewHolder, so each listener is set again and replaces any
        // that a recycled holder kept from an earlier project.
        fun setup(projectID: String, listener: MilestoneListListener) {
            this.projectID = projectID
            // projectID is stored before this lookup. If the project no longer exists the method
            // returns before touching any view, and the row keeps whatever it showed last.
            val project: ProjectLocal = AppInstance.dataManager.getProject(projectID) ?: return

            val dataManager = AppInstance.dataManager

            // The start icon is hidden but keeps its space only when the project has no content
            // and neither the start nor the end is hard. INVISIBLE, unlike GONE, keeps the row
            // layout from shifting. ViewHolderFinish applies the same rule to its flag.
            val ivStartVisibility: Int = if (dataManager.isProjectEmpty(project) && (!project.isStartHard) && (!project.isEndHard)) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.ivStart.visibility = ivStartVisibility

            binding.tvMilestoneListProjectName.text = project.name

            if (project.isStartHard) {
                val dateFormat: DateFormat = getLocalizedDateTimeFormat()
                binding.tvProjectStartDate.text = Editable.Factory.getInstance().newEditable(dateFormat.format(project.startDate))
                binding.tvProjectStartDate.visibility = View.VISIBLE
            } else {
                binding.tvProjectStartDate.visibility = View.GONE
            }

            // A staged project gets an add-stage button drawn in the project color with a one-unit
            // border. An unstaged project adds tasks straight to the project and leaves the
            // button's look as it is. project.color must be a string Color.parseColor accepts,
            // because these calls are not guarded.
            if (project.isStaged) {
                binding.btnAddStage.setText(R.string.stages_list_add_stage)
                binding.btnAddStage.setOnClickListener {
                    listener.onClickAddMilestone(projectID)
                }
                binding.btnAddStage.setTextColor(Color.parseColor(project.color))

                // Gray is the fallback whenever this call chain yields null.
                val surfaceColor = itemView.context?.resolveAttributedColor(R.attr.colorSurface) ?: Color.GRAY

                binding.llBtnAddStage.addBorderedBackground(
                    width = 1,
                    borderColor = Color.parseColor(project.color),
                    backgroundColor = surfaceColor,
                )
            } else {
                binding.btnAddStage.setText(R.string.stages_list_add_task)
                binding.btnAddStage.setOnClickListener {
                    listener.onClickAddTaskToProject(projectID)
                }
            }

            itemView.setOnClickListener {
                listener.onClickProject(projectID)
            }

            // The timeline view model gets every milestone of the project plus the premium flag.
            // showDiagram(false) is called only after the model is assigned.
            val milestones = dataManager.getMilestones(project.id)
            binding.timeline.viewModel = TimelineVM.fromProject(project, milestones, isPremium())
            binding.timeline.showDiagram(false)
            setupMenu(listener, project)

            // A long press opens the project description. Returning true marks the press as
            // handled.
            itemView.setOnLongClickListener {
                listener.onProjectDescription(projectID)
                return@setOnLongClickListener true
            }
        }

        // Builds a fresh popup from the shared edit menu on every tap, so visibility changes made
        // for one tap never carry over to the next. The project object is the one captured at the
        // last setup.
        private fun setupMenu(listener: MilestoneListListener, project: ProjectLocal) {

            binding.btnMilestoneProjectMode.setOnClickListener {

                val popup = PopupMenu(itemView.context, binding.btnMilestoneProjectMode)
                popup.menuInflater.inflate(R.menu.edit_menu, popup.menu)

                // The delete and leave titles are recolored with a span over the whole title.
                // findItem returns null when the menu lacks an item, and ?.let then skips it.
                popup.menu.findItem(R.id.deleteMenuItem)?.let {
                    val s = SpannableString(it.title.toString())
                    s.setSpan(ForegroundColorSpan(Color.parseColor("#FF4444")), 0, s.length, 0)
                    it.title = s
                }

                popup.menu.findItem(R.id.leaveMenuItem)?.let {
                    val s = SpannableString(it.title.toString())
                    s.setSpan(ForegroundColorSpan(Color.parseColor("#FF4444")), 0, s.length, 0)
                    it.title = s
                }

                // PERSONAL and ADMIN see delete and duplicate with leave hidden. MEMBER,
                // SUPERVISOR and VIEWER see leave with delete and duplicate hidden. A null role
                // changes nothing, and the menu keeps the visibility its resource gives.
                project.getProjectRole()?.let { role ->
                    when (role) {
                        ProjectRole.PERSONAL -> {
                            popup.menu.findItem(R.id.deleteMenuItem)?.isVisible = true
                            popup.menu.findItem(R.id.duplicateMenuItem)?.isVisible = true
                            popup.menu.findItem(R.id.leaveMenuItem)?.isVisible = false
                        }
                        ProjectRole.ADMIN -> {
                            popup.menu.findItem(R.id.deleteMenuItem)?.isVisible = true
                            popup.menu.findItem(R.id.duplicateMenuItem)?.isVisible = true
                            popup.menu.findItem(R.id.leaveMenuItem)?.isVisible = false
                        }
                        ProjectRole.MEMBER -> {
                            popup.menu.findItem(R.id.deleteMenuItem)?.isVisible = false
                            popup.menu.findItem(R.id.duplicateMenuItem)?.isVisible = false
                            popup.menu.findItem(R.id.leaveMenuItem)?.isVisible = true
                        }
                        ProjectRole.SUPERVISOR -> {
                            popup.menu.findItem(R.id.deleteMenuItem)?.isVisible = false
                            popup.menu.findItem(R.id.duplicateMenuItem)?.isVisible = false
                            popup.menu.findItem(R.id.leaveMenuItem)?.isVisible = true
                        }
                        ProjectRole.VIEWER -> {
                            popup.menu.findItem(R.id.deleteMenuItem)?.isVisible = false
                            popup.menu.findItem(R.id.duplicateMenuItem)?.isVisible = false
                            popup.menu.findItem(R.id.leaveMenuItem)?.isVisible = true
                        }
                    }
                }

                // Force menu icons to be shown
                try {
                    // setForceShowIcon is looked up by reflection. If the method is missing,
                    // getDeclaredMethod throws, the catch swallows it and the menu simply shows
                    // without icons.
                    val popupField = popup.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                    popupField.invoke(popup, true)
                } catch (e: Exception) {}

                // Each known menu id maps to one listener call with the project id. Other ids do
                // nothing, and true is returned either way, so the click is always marked handled.
                popup.setOnMenuItemClickListener {

                    when (it.itemId) {
                        R.id.deleteMenuItem -> {
                            listener.onProjectDelete(project.id)
                        }
                        R.id.editMenuItem -> {
                            listener.onProjectEdit(project.id)
                        }
                        R.id.descriptionMenuItem -> {
                            listener.onProjectDescription(project.id)
                        }
                        R.id.duplicateMenuItem -> {
                            listener.onProjectDuplicate(project.id)
                        }
                        R.id.goalMenuItem -> {
                            listener.onProjectGoal(project.id)
                        }
                        R.id.collabMenuItem -> {
                            listener.onProjectCollaboration(project.id)
                        }
                        R.id.leaveMenuItem -> {
                            listener.onProjectLeave(project.id)
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
                popup.show()
            }
        }

        private fun setEditPanelWidth(width: Int) {

            if (width < 1) {
                binding.layoutMilestoneListProjectEditPanel.visibility = View.GONE
                return
            }
            binding.layoutMilestoneListProjectEditPanel.visibility = View.VISIBLE

            val layoutParams = binding.layoutMilestoneListProjectEditPanel.layoutParams
            layoutParams.width = (width * storedContext.resources.displayMetrics.density).toInt()
            binding.layoutMilestoneListProjectEditPanel.layoutParams = layoutParams
        }

        fun hideEditPanel() {
        }
    }

    /**
     * Stage row for one milestone: name, optional hard date, task summary, complete and favorite
     * toggles, a menu, a drag handle and its piece of the vertical track. Accents use the
     * milestone color, while the track background and card border use the project color.
     */
    class ViewHolderStage(context: Context, view: View) : RecyclerView.ViewHolder(view) {

        val binding: CellMilestoneListStageBinding = CellMilestoneListStageBinding.bind(view)

        companion object {
            // Estimates the row height without inflating the layout. It measures the name in a
            // throwaway 16sp sans-serif TextView that wraps at screen width minus 111dp, then adds
            // 104dp. For example, at density 2 on a 1080 px wide screen the label wraps at 1080 −
            // 222 = 858 px; a name measuring 88 px tall gives 88 + 208 = 296 px. Both dp numbers
            // have to follow the stage cell layout or the estimate drifts.
            fun stageHeight(context: Context, milestone: MilestoneLocal): Int {
                val screenWidth = context.resources.displayMetrics.widthPixels
                val density = context.resources.displayMetrics.density

                val labelWidth = screenWidth - (111 * density).toInt()

                val textView = TextView(context)

                textView.textSize = 16f
                textView.typeface = Typeface.SANS_SERIF
                textView.text = milestone.name

                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    labelWidth,
                    View.MeasureSpec.EXACTLY
                )
                // An UNSPECIFIED height lets the TextView take as many lines as the name needs at
                // that fixed width.
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                textView.measure(widthSpec, heightSpec)
                val textHeight = textView.measuredHeight

                return textHeight + (104 * density).toInt()
            }
        }

        /**
         * Adapter position saved when a drag starts on the handle. onItemMoved compares it with
         * the final adapterPosition to decide whether the stage really moved, then stores the new
         * value.
         */
        var itemPosition = 0

        var milestoneID: String = ""

        private var isEditPanelShown = false

        private val storedContext: Context = context

        /**
         * Mode from the last bind. Any mode other than NORMAL caps the name at four lines, makes a
         * long press do nothing and can show the order handle.
         */
        private var editMode: MilestoneListMode = MilestoneListMode.NORMAL

        fun setup(
            milestoneID: String,
            isShowBottomView: Boolean,
            trackVisualInfo: TrackVisualInfo,
            mode: MilestoneListMode,
            isStaged: Boolean,
            isDated: Boolean,
            projectColor: String?,
            listener: MilestoneListListener,
            dragListener: OnStartDragListener
        ) {

            // Mode and id are stored before the lookup, so the adapter's hideEditPanel and
            // onItemMoved see this row's id even when the milestone is missing.
            editMode = mode

            this.milestoneID = milestoneID
            val milestone = AppInstance.dataManager.getMilestone(milestoneID) ?: return

            val dataManager = AppInstance.dataManager

            // A blank milestone color falls back to green. A non-blank one must parse with
            // Color.parseColor.
            val milestoneColor = if (milestone.color.isBlank()) { Color.GREEN } else { Color.parseColor(milestone.color) }
            // Puts alpha 0x0F (about 6% opacity) in front of the milestone's RGB, e.g. "#3366CC"
            // becomes "#0F3366CC". This expects the color to be stored as "#RRGGBB"; a blank one
            // takes the same green as above.
            val editBackColor = "#0F${milestone.color.removePrefix("#").ifBlank { "00FF00" }}"
            binding.stageCellBackView.background = ColorDrawable(Color.parseColor(editBackColor))

            // calculateSummary returns (task count, completed count, completed weight), but
            // returns all zeros when the task weights add up to 0. So the summary line shows only
            // for milestones whose tasks carry some weight, even if tasks are present.
            val taskSummary: Triple<Int, Int, Int> = calculateSummary(dataManager.getTasks(milestoneID))
            if (taskSummary.first > 0) {

                // For a milestone marked complete, the first value passed is the total task count
                // instead of the completed count. The format also receives the total and the
                // completed weight.
                val percentComplete = if (milestone.complete) {
                    taskSummary.first
                } else {
                    taskSummary.second
                }

                val summaryString = itemView.context.resources.getString(R.string.stages_list_summary_title, percentComplete, taskSummary.first, taskSummary.third)
                binding.tvMilestoneTaskSummary.visibility = View.VISIBLE
                binding.tvMilestoneTaskSummary.text = summaryString
            } else {
                binding.tvMilestoneTaskSummary.visibility = View.GONE
                binding.tvMilestoneTaskSummary.text = ""
            }

            // The reminder moment is built by fromNotification from milestone.date, notiDays and
            // notiTime. The bell shows only while notiEnabled is set and that moment is still in
            // the future.
            val mDate: Date = Date().fromNotification(milestone.date, milestone.notiDays, milestone.notiTime)

            if (milestone.notiEnabled && Date().compareTo(mDate) < 0) {
                binding.ivMilestoneNotificationIcon.visibility = View.VISIBLE
            } else {
                binding.ivMilestoneNotificationIcon.visibility = View.GONE
            }

            // Tapping the bell opens the same stage editor as the menu's edit item.
            binding.ivMilestoneNotificationIcon.setOnClickListener {
                listener.onEditStage(milestoneID)
            }

            if (milestone.description.isBlank()) {
                binding.ivMilestoneDescriptionIcon.visibility = View.GONE
            } else {
                binding.ivMilestoneDescriptionIcon.visibility = View.VISIBLE
            }

            binding.ivMilestoneDescriptionIcon.setOnClickListener {
                listener.onDescriptionStage(milestoneID)
            }

            if (milestone.isEndHard) {
                val dateFormat: DateFormat = getLocalizedDateTimeFormat()
                binding.tvMilestoneDate.text = dateFormat.format(milestone.date)
                binding.tvMilestoneDate.visibility = View.VISIBLE
            } else {
                binding.tvMilestoneDate.visibility = View.GONE
            }

            // The complete button follows dataManager.checkIfCompleted, not milestone.complete
            // read directly.
            val isCompleted = dataManager.checkIfCompleted(milestone)
            binding.btnMilestoneComplete.isSelected = isCompleted

            binding.tvMilestoneName.text = milestone.name

            // Favorite is selected only when a favorite record exists and its status is 1. Any
            // other status, or no record, leaves it off, which also clears the state a recycled
            // holder might carry.
            val favoriteItem = dataManager.getFavoriteByItemID(milestoneID)
            if (favoriteItem != null) {
                if (favoriteItem.status == 1) {
                    binding.btnMilestoneListMilestoneFavorite.isSelected = true
                } else {
                    binding.btnMilestoneListMilestoneFavorite.isSelected = false
                }
            } else {
                binding.btnMilestoneListMilestoneFavorite.isSelected = false
            }

            if (editMode == MilestoneListMode.NORMAL) {
                binding.tvMilestoneName.maxLines = Int.MAX_VALUE
            } else {
                binding.tvMilestoneName.maxLines = 4
            }

            // Touching the handle starts the drag and records the start position for onItemMoved.
            // Returning false lets the touch continue to other handlers. adapterPosition is
            // RecyclerView.NO_POSITION (-1) if the holder is not bound to a position at that
            // moment.
            binding.milestoneCellOrderView.setOnTouchListener { v, event ->
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(this)

                    itemPosition = adapterPosition
                }
                return@setOnTouchListener false
            }

            val density = storedContext.resources.displayMetrics.density

            // A dot in the milestone color with corners of 4dp, scaled by screen density.
            val circleBack = PaintDrawable(milestoneColor)
            circleBack.setCornerRadius(density * 4)
            binding.vwMilestoneDot.background = circleBack

            binding.btnAddTask.setOnClickListener {
                listener.onClickAddTask(milestoneID)
            }
            binding.btnAddTask.setTextColor(milestoneColor)

            val surfaceColor = itemView.context?.resolveAttributedColor(R.attr.colorSurface) ?: Color.GRAY

            binding.llMilestoneAddTask.addBorderedBackground(
                width = 1,
                borderColor = milestoneColor,
                backgroundColor = surfaceColor,
            )

            // The star takes the milestone color when selected and the theme's
            // colorOnSurfaceVariantHigh otherwise. The bell and description icons are tinted in
            // the milestone color too.
            binding.btnMilestoneListMilestoneFavorite.imageTintList = createFavoriteTintColor(milestoneColor, context = itemView.context)
            binding.ivMilestoneNotificationIcon.setColorFilter(milestoneColor)
            binding.ivMilestoneDescriptionIcon.setColorFilter(milestoneColor)

            // Flips the button at once for feedback, then tells the listener. The next bind sets
            // the button again from checkIfCompleted.
            binding.btnMilestoneComplete.setOnClickListener {

                binding.btnMilestoneComplete.isSelected = !binding.btnMilestoneComplete.isSelected

                listener.onClickFinishMilestone(milestoneID)
            }

            // Same edit menu resource as the header, with goal and collaboration hidden, since
            // only the header's handler reacts to them. Delete is recolored the same way.
            binding.btnMilestoneListStageMore.setOnClickListener { view ->
                val popup = PopupMenu(itemView.context, this.binding.btnMilestoneListStageMore)
                popup.menuInflater.inflate(R.menu.edit_menu, popup.menu)

                popup.menu.findItem(R.id.deleteMenuItem)?.let {
                    val s = SpannableString(it.title.toString())
                    s.setSpan(ForegroundColorSpan(Color.parseColor("#ff4444")), 0, s.length, 0)
                    it.title = s
                }

                popup.menu.findItem(R.id.goalMenuItem)?.isVisible = false
                popup.menu.findItem(R.id.collabMenuItem)?.isVisible = false

                // Force menu icons to be shown
                try {
                    val popupField = popup.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                    popupField.invoke(popup, true)
                } catch (e: Exception) {}

                // Stage menu picks call the stage variants of the listener with the milestone id.
                // Any other id is ignored but still reported as handled.
                popup.setOnMenuItemClickListener {

                    when (it.itemId) {
                        R.id.deleteMenuItem -> {
                            listener.onDeleteStage(milestoneID)
                        }
                        R.id.editMenuItem -> {
                            listener.onEditStage(milestoneID)
                        }
                        R.id.descriptionMenuItem -> {
                            listener.onDescriptionStage(milestoneID)
                        }
                        R.id.duplicateMenuItem -> {
                            listener.onDuplicateStage(milestoneID)
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
                popup.show()
            }

            // The new selected state is passed on, so the listener learns whether the stage is
            // being added to or removed from favorites.
            binding.btnMilestoneListMilestoneFavorite.setOnClickListener {
                binding.btnMilestoneListMilestoneFavorite.isSelected = !binding.btnMilestoneListMilestoneFavorite.isSelected
                listener.onFavoriteStage(milestoneID, binding.btnMilestoneListMilestoneFavorite.isSelected)
            }

            itemView.setOnClickListener {
                listener.onClickStage(milestoneID)
            }

            // In NORMAL mode a long press opens the description. In every other mode a long press
            // is consumed and does nothing, so a press on the row never acts as anything else
            // while reordering.
            if (editMode == MilestoneListMode.NORMAL) {
                itemView.setOnLongClickListener {
                    listener.onDescriptionStage(milestoneID)
                    return@setOnLongClickListener true
                }
            } else {
                itemView.setOnLongClickListener {
                    return@setOnLongClickListener true
                }
            }

            // Starts from a fixed fallback color. It is replaced only when the project exists and
            // its color parses; a parse failure keeps the fallback.
            var projectColorValue: Int = Color.parseColor("#6A9936")
            val project = dataManager.getProject(milestone.projectID)
            if (project != null) {
                try {
                    projectColorValue = Color.parseColor(project.color)
                } catch (e: Exception) {}
            }

            binding.viewBottomStage.visibility = if (isShowBottomView) View.VISIBLE else View.GONE

            // The track segment is drawn from this row's point type and progress, with the
            // milestone color and the project color, and the dated flag passed through.
            binding.vierticalTimelineStage.show(trackVisualInfo.pointType, trackVisualInfo.progress, milestoneColor, projectColorValue, isDated)

            // Unstaged projects hide the stage card, its track and its bottom view entirely. In
            // staged projects the order handle appears only outside NORMAL mode, and only for
            // milestones without a hard end date, so dated stages offer no drag handle.
            if (isStaged) {
                binding.vierticalTimelineStage.visibility = View.VISIBLE
                binding.layoutStageCell.visibility = View.VISIBLE
                binding.viewBottomStage.visibility = if (isShowBottomView) View.VISIBLE else View.GONE

                if (editMode == MilestoneListMode.NORMAL) {
                    binding.layoutStageCellOrder.visibility = View.GONE
                } else {
                    binding.layoutStageCellOrder.visibility = if (milestone.isEndHard) View.GONE else View.VISIBLE
                }
            } else {
                binding.vierticalTimelineStage.visibility = View.GONE
                binding.viewBottomStage.visibility = View.GONE
                binding.layoutStageCell.visibility = View.GONE
                binding.layoutStageCellOrder.visibility = View.GONE
            }

            // The card gets a rounded surface background with a 1 px stroke in the project color.
            // If the dp conversion or theme lookup throws, the card keeps its previous background.
            try {
                val gd = GradientDrawable()
                gd.cornerRadius = 8.toDp(storedContext.resources)

                val surfaceColor = itemView.context?.resolveAttributedColor(R.attr.colorSurface) ?: Color.GRAY

                gd.setColor(surfaceColor)
                gd.setStroke(1, projectColorValue)
                binding.layoutStageCell.background = gd
            } catch (_: Exception) {}
        }

        private fun setEditPanelWidth(width: Int) {

            if (width < 1) {
                binding.layoutStageCellEditPanel.visibility = View.GONE
                return
            }
            binding.layoutStageCellEditPanel.visibility = View.VISIBLE

            val layoutParams = binding.layoutStageCellEditPanel.layoutParams
            layoutParams.width = (width * storedContext.resources.displayMetrics.density).toInt()
            binding.layoutStageCellEditPanel.layoutParams = layoutParams
        }

        fun hideEditPanel() {
        }

        /**
         * Sums the task percent weights and returns (0, 0, 0) when that sum is 0, which covers an
         * empty list too. Otherwise it returns (task count, completed count, completed weight),
         * and the weight is set to 100 whenever it equals the total. Example: weights 30, 30 and
         * 40 with the first two done give (3, 2, 60). Weights 20 and 30 both done give 50, which
         * equals the total, so the result is (2, 2, 100).
         */
        private fun calculateSummary(tasks: List<TaskLocal>): Triple<Int, Int, Int> {
            val allPercent = tasks.sumOf { it.percent }

            if (allPercent == 0) {
                return Triple(0, 0, 0)
            }

            val completedTasks = tasks.filter { it.complete }
            var donePercent = completedTasks.sumOf { it.percent }

            if (donePercent == allPercent) {
                donePercent = 100
            }

            return Triple(tasks.size, completedTasks.size, donePercent)
        }

        /**
         * A ColorStateList picks the first entry whose states match, so the selected entry must
         * come before the unselected one. Selected uses the given color; unselected uses
         * colorOnSurfaceVariantHigh from the theme.
         */
        private fun createFavoriteTintColor(milestoneColor: Int, context: Context): ColorStateList {

            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected),
            )

            val colors = intArrayOf(
                milestoneColor,
                context.resolveAttributedColor(R.attr.colorOnSurfaceVariantHigh)
            )

            return ColorStateList(states, colors)
        }
    }

    /**
     * Task row: name with its weight in percent, complete and favorite toggles, a menu, a drag
     * handle and its piece of the track. A completed task is struck through, set in italic and
     * drawn in muted colors.
     */
    class ViewHolderTask(context: Context, view: View) : RecyclerView.ViewHolder(view) {

        val binding: CellMilestoneListTaskBinding = CellMilestoneListTaskBinding.bind(view)

        companion object {
            // Same estimate as stageHeight, but with a narrower label of screen width minus 179dp
            // and 62dp of fixed height. At density 3 on a 1080 px wide screen the label wraps at
            // 1080 − 537 = 543 px, and a name measuring 64 px tall gives 64 + 186 = 250 px.
            fun taskHeight(context: Context, task: TaskLocal): Int {
                val screenWidth = context.resources.displayMetrics.widthPixels
                val density = context.resources.displayMetrics.density

                val labelWidth = screenWidth - (179 * density).toInt()

                val textView = TextView(context)

                textView.textSize = 16f
                textView.typeface = Typeface.SANS_SERIF
                textView.text = task.name

                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    labelWidth,
                    View.MeasureSpec.EXACTLY
                )
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                textView.measure(widthSpec, heightSpec)
                val textHeight = textView.measuredHeight

                return textHeight + (62 * density).toInt()
            }
        }

        /**
         * Drag start position. It works as in ViewHolderStage: set on touch-down of the handle and
         * compared in onItemMoved.
         */
        var itemPosition = 0


        var taskID: String = ""

        private var isEditPanelShown = false

        private val storedContext: Context = context

        private var editMode: MilestoneListMode = MilestoneListMode.NORMAL

        fun setup(
            taskID: String,
            isShowBottomView: Boolean,
            trackVisualInfo: TrackVisualInfo,
            mode: MilestoneListMode,
            isStaged: Boolean,
            isDated: Boolean,
            listener: MilestoneListListener,
            dragListener: OnStartDragListener
        ) {

            // Mode and id are stored before the lookup, so they are current even if the task is
            // missing and the method returns early.
            editMode = mode

            this.taskID = taskID
            val task = AppInstance.dataManager.getTask(taskID) ?: return

            val dataManager = AppInstance.dataManager

            if (task.description.isBlank()) {
                binding.ivTaskDescriptionIcon.visibility = View.GONE
            } else {
                binding.ivTaskDescriptionIcon.visibility = View.VISIBLE
            }

            binding.ivTaskDescriptionIcon.setOnClickListener {
                listener.onDescriptionTask(taskID)
            }

            // The bell shows only while isNotification is set and notiDate is still after the
            // current time.
            if (task.isNotification && Date().compareTo(task.notiDate) < 0) {
                binding.ivTaskNotificationIcon.visibility = View.VISIBLE
            } else {
                binding.ivTaskNotificationIcon.visibility = View.GONE
            }

            binding.ivTaskNotificationIcon.setOnClickListener {
                listener.onEditTask(taskID)
            }

            val isCompleted = dataManager.checkIfCompleted(task)
            binding.btnTaskComplete.isSelected = isCompleted

            binding.tvTaskName.text = task.name
            // Shows the weight with a percent sign; for example, a percent of 25 reads "25%".
            binding.tvTaskImportancePercent.text = "${task.percent}%"

            val favoriteItem = dataManager.getFavoriteByItemID(taskID)
            if (favoriteItem != null) {
                if (favoriteItem.status == 1) {
                    binding.btnMilestoneListTaskFavorite.isSelected = true
                } else {
                    binding.btnMilestoneListTaskFavorite.isSelected = false
                }
            } else {
                binding.btnMilestoneListTaskFavorite.isSelected = false
            }

            if (editMode == MilestoneListMode.NORMAL) {
                binding.tvTaskName.maxLines = Int.MAX_VALUE
            } else {
                binding.tvTaskName.maxLines = 4
            }

            // Touch-down on the handle starts the drag and records the position. Returning false
            // leaves the event to other handlers.
            binding.taskCellOrderView.setOnTouchListener { v, event ->
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(this)

                    itemPosition = adapterPosition
                }
                return@setOnTouchListener false
            }

            // Flips the button for immediate feedback, then reports it. The next bind restores the
            // value from checkIfCompleted.
            binding.btnTaskComplete.setOnClickListener {

                binding.btnTaskComplete.isSelected = !binding.btnTaskComplete.isSelected

                listener.onClickFinishTask(taskID)
            }

            // Menu listeners are attached on every bind with the current task id.
            setupMenu(listener, taskID)

            // This theme-based tint uses colorPrimary when selected. It stays only if the
            // milestone lookup below fails, because otherwise the milestone-colored tint replaces
            // it.
            binding.btnMilestoneListTaskFavorite.imageTintList = createFavoriteTintColor(itemView.context)
            binding.btnMilestoneListTaskFavorite.setOnClickListener {
                binding.btnMilestoneListTaskFavorite.isSelected = !binding.btnMilestoneListTaskFavorite.isSelected
                listener.onFavoriteTask(taskID, binding.btnMilestoneListTaskFavorite.isSelected)
            }

            itemView.setOnClickListener {
                listener.onClickTask(taskID)
            }

            if (editMode == MilestoneListMode.NORMAL) {
                itemView.setOnLongClickListener {
                    listener.onDescriptionTask(taskID)
                    return@setOnLongClickListener true
                }
            } else {
                itemView.setOnLongClickListener {
                    return@setOnLongClickListener true
                }
            }

            // Everything below needs the parent milestone. Without it the row keeps the colors,
            // track, handle visibility and margins it had before.
            val milestone = dataManager.getMilestone(task.milestoneID) ?: return

            val milestoneColor = if (milestone.color.isBlank()) { Color.GREEN } else { Color.parseColor(milestone.color) }
            val colorOnSurface = itemView.context.resolveAttributedColor(R.attr.colorOnSurface)
            val colorOnSurfaceVariant = itemView.context.resolveAttributedColor(R.attr.colorOnSurfaceVariant)

            // A completed task takes the muted colorOnSurfaceVariant for its star, percent and
            // icons; an open task uses the milestone color.
            val currentColor = if (isCompleted) { colorOnSurfaceVariant } else { milestoneColor }

            binding.btnMilestoneListTaskFavorite.imageTintList = createFavoriteTintColor(currentColor, context = itemView.context)
            binding.tvTaskImportancePercent.setTextColor(currentColor)
            binding.ivTaskDescriptionIcon.setColorFilter(currentColor)
            binding.ivTaskNotificationIcon.setColorFilter(currentColor)

            binding.tvTaskName.setTextColor(if (isCompleted) { colorOnSurfaceVariant } else { colorOnSurface })
            // The strike flag is added with or and removed with and-not, so the other paint flags
            // on the TextView are kept. A recycled holder also loses a strike left over from an
            // earlier task.
            binding.tvTaskName.paintFlags = if (isCompleted) {
                binding.tvTaskName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.tvTaskName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            binding.tvTaskName.setTypeface(null, if (isCompleted) Typeface.ITALIC else Typeface.NORMAL)

            var projectColorValue: Int = Color.parseColor("#6A9936")
            val project = dataManager.getProject(milestone.projectID)
            if (project != null) {
                try {
                    projectColorValue = Color.parseColor(project.color)
                } catch (e: Exception) {}
            }

            // The track segment uses the milestone color for the point and the project color, with
            // this row's point type, progress and dated flag.
            binding.verticalTimelineTask.show(trackVisualInfo.pointType, trackVisualInfo.progress, milestoneColor, projectColorValue, isDated)

            // Task handles show in every mode except NORMAL. Unlike stages, no hard-date check
            // applies.
            if (editMode == MilestoneListMode.NORMAL) {
                binding.layoutTaskCellOrder.visibility = View.GONE
            } else {
                binding.layoutTaskCellOrder.visibility = View.VISIBLE
            }

            // The start margin is 30dp inside a staged project and 10dp in an unstaged one. For
            // example, at density 2.5 that is 75 px or 25 px.
            val layoutParams = binding.layoutTaskCell.layoutParams as ConstraintLayout.LayoutParams
            val density = storedContext.resources.displayMetrics.density

            if (isStaged) {
                binding.viewTopTask.visibility = View.VISIBLE
                binding.viewBottomTask.visibility = if (isShowBottomView) View.VISIBLE else View.GONE
                // The divider takes the same visibility as the bottom view in staged projects.
                binding.viewBottomDividerTask.visibility = binding.viewBottomTask.visibility

                layoutParams.marginStart = (density * 30).toInt()
            } else {
                binding.viewBottomTask.visibility = View.GONE
                binding.viewBottomDividerTask.visibility = View.GONE
                binding.viewTopTask.visibility = View.GONE

                layoutParams.marginStart = (density * 10).toInt()
            }
        }

        fun hideEditPanel() {
        }

        /**
         * Task menu: the same edit menu with goal and collaboration hidden and delete recolored.
         * Each pick calls the task variant of the listener with the task id.
         */
        private fun setupMenu(listener: MilestoneListListener, taskID: String) {

            binding.btnMilestoneListTaskMore.setOnClickListener { view ->
                val popup = PopupMenu(itemView.context, this.binding.btnMilestoneListTaskMore)
                popup.menuInflater.inflate(R.menu.edit_menu, popup.menu)

                popup.menu.findItem(R.id.goalMenuItem)?.isVisible = false
                popup.menu.findItem(R.id.collabMenuItem)?.isVisible = false

                popup.menu.findItem(R.id.deleteMenuItem)?.let {
                    val s = SpannableString(it.title.toString())
                    s.setSpan(ForegroundColorSpan(Color.parseColor("#ff4444")), 0, s.length, 0)
                    it.title = s
                }

                // Force menu icons to be shown
                try {
                    val popupField = popup.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                    popupField.invoke(popup, true)
                } catch (e: Exception) {}

                popup.setOnMenuItemClickListener {

                    when (it.itemId) {
                        R.id.deleteMenuItem -> {
                            listener.onDeleteTask(taskID)
                        }
                        R.id.editMenuItem -> {
                            listener.onEditTask(taskID)
                        }
                        R.id.descriptionMenuItem -> {
                            listener.onDescriptionTask(taskID)
                        }
                        R.id.duplicateMenuItem -> {
                            listener.onDuplicateTask(taskID)
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
                popup.show()
            }
        }

        /**
         * Selected uses the given color and unselected uses colorOnSurfaceVariantHigh. The
         * selected entry is listed first so it wins when both could match.
         */
        private fun createFavoriteTintColor(milestoneColor: Int, context: Context): ColorStateList {

            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected),
            )

            val colors = intArrayOf(
                milestoneColor,
                context.resolveAttributedColor(R.attr.colorOnSurfaceVariantHigh)
            )

            return ColorStateList(states, colors)
        }

        /**
         * Resolves colorOnSurfaceVariantHigh and colorPrimary through the theme to resource ids,
         * then loads them with getColor. Both attributes have to point at color resources for
         * resourceId to be filled in.
         */
        private fun createFavoriteTintColor(context: Context): ColorStateList {

            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, typedValue, true)
            val colorOnSurfaceVariantHigh = context.getColor(typedValue.resourceId)

            val typedValuePrimary = TypedValue()
            context.theme.resolveAttribute(R.attr.colorPrimary, typedValuePrimary, true)
            val colorPrimary = context.getColor(typedValuePrimary.resourceId)

            val colors = intArrayOf(
                colorPrimary,
                colorOnSurfaceVariantHigh
            )

            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected),
            )

            return ColorStateList(states, colors)
        }
    }

    /**
     * Footer row: a green or gray flag depending on project.complete, the project-complete toggle
     * and an optional hard end date.
     */
    class ViewHolderFinish(context: Context, view: View) : RecyclerView.ViewHolder(view) {

        val binding: CellMilestoneListFinishBinding = CellMilestoneListFinishBinding.bind(view)

        fun setup(projectID: String, listener: MilestoneListListener) {

            val project: ProjectLocal = AppInstance.dataManager.getProject(projectID) ?: return

            val dataManager = AppInstance.dataManager

            binding.ivFinish.setImageResource(if (project.complete) R.drawable.ic_track_flag_green else R.drawable.ic_track_flag_gray)

            binding.btnComplete.isSelected = project.complete

            // Same emptiness rule as the header: an empty project with no hard start and no hard
            // end hides the flag and button but keeps their space.
            val shouldCompleteBeInvisible: Int = if (dataManager.isProjectEmpty(project) && (!project.isStartHard) && (!project.isEndHard)) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.ivFinish.visibility = shouldCompleteBeInvisible
            binding.btnComplete.visibility = shouldCompleteBeInvisible

            // The button's visibility is then decided again. It is invisible when the project has
            // no milestones. With milestones, a staged project always shows it, and an unstaged
            // one shows it only if its first milestone has tasks. This overrides the line above
            // for the button only; the flag keeps the earlier rule.
            val firstMilestone = dataManager.getMilestones(projectID).firstOrNull()
            if (firstMilestone != null) {

                if (project.isStaged) {
                    binding.btnComplete.visibility = View.VISIBLE
                } else {
                    val milestoneTasks = dataManager.getTasks(firstMilestone.id)
                    if (milestoneTasks.isNotEmpty()) {
                        binding.btnComplete.visibility = View.VISIBLE
                    } else {
                        binding.btnComplete.visibility = View.INVISIBLE
                    }
                }
            } else {
                binding.btnComplete.visibility = View.INVISIBLE
            }

            if (project.isEndHard) {
                val dateFormat: DateFormat = getLocalizedDateTimeFormat()
                binding.tvProjectEndDate.text = Editable.Factory.getInstance().newEditable(dateFormat.format(project.endDate))
                binding.tvProjectEndDate.visibility = View.VISIBLE
            } else {
                binding.tvProjectEndDate.visibility = View.GONE
            }

            // Flips the toggle for feedback, then reports the project id. The next bind sets it
            // from project.complete again.
            binding.btnComplete.setOnClickListener {

                binding.btnComplete.isSelected = !binding.btnComplete.isSelected

                listener.onClickFinishProject(projectID)
            }

            itemView.setOnClickListener {
                listener.onClickProject(projectID)
            }
        }
    }

    /**
     * viewType is the ordinal produced by getItemViewType and is mapped back with values().
     * Layouts are inflated with the parent's context and attachToRoot false so that RecyclerView
     * attaches them. The holders themselves receive the adapter's constructor context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val type = MilestoneListItemType.values()[viewType]
        when (type) {
            MilestoneListItemType.START -> {
                val view: View = inflater.inflate(R.layout.cell_milestone_list_start, parent, false)
                return ViewHolderStart(context, view)
            }
            MilestoneListItemType.STAGE -> {
                val view: View = inflater.inflate(R.layout.cell_milestone_list_stage, parent, false)
                return ViewHolderStage(context, view)
            }
            MilestoneListItemType.TASK -> {
                val view: View = inflater.inflate(R.layout.cell_milestone_list_task, parent, false)
                return ViewHolderTask(context, view)
            }
            MilestoneListItemType.FINISH -> {
                val view: View = inflater.inflate(R.layout.cell_milestone_list_finish, parent, false)
                return ViewHolderFinish(context, view)
            }
        }
    }

    /**
     * The cast for each branch holds because getItemViewType reports the same item type, so
     * RecyclerView supplies a holder created for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item: MilestoneListItem = dataSet[position]

        when (item.type) {
            MilestoneListItemType.START -> {
                (holder as ViewHolderStart).setup(item.itemID, listener)
            }
            MilestoneListItemType.STAGE -> {
                (holder as ViewHolderStage).setup(
                    item.itemID,
                    item.isBottomView,
                    item.trackVisualInfo,
                    item.mode,
                    item.isStaged,
                    item.isDated,
                    item.projectColor,
                    listener,
                    dragListener
                )
            }
            MilestoneListItemType.TASK -> {
                (holder as ViewHolderTask).setup(
                    item.itemID,
                    item.isBottomView,
                    item.trackVisualInfo,
                    item.mode,
                    item.isStaged,
                    item.isDated,
                    listener,
                    dragListener
                )
            }
            MilestoneListItemType.FINISH -> {
                (holder as ViewHolderFinish).setup(item.itemID, listener)
            }
        }

        // The last item gets half a screen of bottom space so it can be scrolled up
        val activity = context as? Activity
        // From API 30 (R) on, the height comes from the window bounds; before that, from the
        // deprecated display height. A context that is not an Activity gives a margin of 0. For
        // example, a window 2400 px tall gives a 1200 px margin.
        val defaultDisplay = if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.windowManager.currentWindowMetrics.bounds.height() / 2
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.height / 2
            }
        } else {
            0
        }

        // Every other row has its margin reset to 0, because a recycled holder may have been the
        // last row before. Assigning layoutParams back to the view makes it lay out again with the
        // new margin.
        if (position == dataSet.size - 1) {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = defaultDisplay
            holder.itemView.layoutParams = holder.itemView.layoutParams
        } else {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = 0
            holder.itemView.layoutParams = holder.itemView.layoutParams
        }
    }

    /**
     * Linear scan over the rows that returns the index of the first row with a matching id, or -1
     * when none matches.
     */
    fun getItemPosition(itemID: String): Int {
        for ((index, value) in dataSet.withIndex()) {
            if (value.itemID == itemID) {
                return index
            }
        }
        return -1
    }

    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder turns it back with
     * values()[viewType], so both sides stay in step if the enum constants are reordered.
     */
    override fun getItemViewType(position: Int): Int {
        return dataSet[position].type.ordinal
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Refills the same list object instead of replacing it, then triggers a full refresh.
     * notifyDataSetChanged rebinds every visible row without item animations.
     */
    fun setListItems(items: List<MilestoneListItem>) {
        dataSet.let {
            it.clear()
            it.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * Asks a holder to hide its edit panel unless it belongs to excludeItemID. A blank exclude id
     * applies it to every holder.
     */
    fun hideEditPanel(view: RecyclerView.ViewHolder, excludeItemID: String) {
        // Each holder is checked against the id it stored at its last bind. A ViewHolderFinish
        // matches none of these checks and is left alone.
        if (view is ViewHolderStart) {
            if (excludeItemID.isBlank() || view.projectID != excludeItemID) {
                view.hideEditPanel()
            }
        }

        if (view is ViewHolderStage) {
            if (excludeItemID.isBlank() || view.milestoneID != excludeItemID) {
                view.hideEditPanel()
            }
        }

        if (view is ViewHolderTask) {
            if (excludeItemID.isBlank() || view.taskID != excludeItemID) {
                view.hideEditPanel()
            }
        }
    }

    /**
     * Called for each step of a drag; returning false refuses the step, and true means the list
     * and the view have moved. A task may not go to index 0 or 1. No row may go to the first or
     * last index. A stage may not land between two tasks. Example with [START, S1, T1, T2, S2,
     * FINISH]: dragging S2 from 4 to 3 would put it between T1 and T2, so it is refused; dragging
     * it on to 1 puts it between START and S1, so it is allowed.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {

        if (dataSet[fromPosition].type == MilestoneListItemType.TASK) {
            if (toPosition <= 1) {
                return false
            }
        }

        if (toPosition >= 1 && toPosition < dataSet.size - 1) {

            try {

                // When moving up, the dragged row ends up between the rows now at toPosition − 1
                // and toPosition.
                if (fromPosition > toPosition) {

                    val top = dataSet[toPosition - 1].type
                    val bottom = dataSet[toPosition].type
                    val dragged = dataSet[fromPosition].type

                    if (top == MilestoneListItemType.TASK && bottom == MilestoneListItemType.TASK) {
                        if (dragged == MilestoneListItemType.STAGE) {
                            return false
                        }
                    }
                }

                // When moving down, the rows below shift up, so the dragged row ends up between
                // the rows now at toPosition and toPosition + 1. Because toPosition is below the
                // last index, toPosition + 1 stays inside the list.
                if (fromPosition < toPosition) {

                    val top = dataSet[toPosition].type
                    val bottom = dataSet[toPosition + 1].type
                    val dragged = dataSet[fromPosition].type

                    if (top == MilestoneListItemType.TASK && bottom == MilestoneListItemType.TASK) {
                        if (dragged == MilestoneListItemType.STAGE) {
                            return false
                        }
                    }
                }
            } catch (_: Exception) {}

            // Adjacent swaps carry the row one step at a time, which matches a single
            // notifyItemMoved. For example, from 1 to 3 the swaps are (1,2) and then (2,3), so the
            // rows that were at 2 and 3 each move up by one.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(dataSet, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(dataSet, i, i - 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)
            return true
        } else {
            return false
        }
    }

    /**
     * Called once a drag ends. Header and footer holders report an empty MovedData. A stage or
     * task reports only when its adapter position differs from the one saved at drag start, and
     * the saved value is updated first so a repeat call stays quiet.
     */
    override fun onItemMoved(viewHolder: RecyclerView.ViewHolder) {

        // START
        if (viewHolder is ViewHolderStart) {
            listener.onItemMoved(MovedData.empty())
        }

        // STAGE
        if (viewHolder is ViewHolderStage) {
            if (viewHolder.itemPosition != viewHolder.adapterPosition) {
                viewHolder.itemPosition = viewHolder.adapterPosition
                listener.onItemMoved(getMovedActionData(viewHolder.milestoneID))
            }
        }

        // TASK
        if (viewHolder is ViewHolderTask) {
            if (viewHolder.itemPosition != viewHolder.adapterPosition) {
                viewHolder.itemPosition = viewHolder.adapterPosition
                listener.onItemMoved(getMovedActionData(viewHolder.taskID))
            }
        }

        // FINISH
        if (viewHolder is ViewHolderFinish) {
            listener.onItemMoved(MovedData.empty())
        }
    }

    /**
     * Finds the moved row by id and returns MovedData.empty() if it is no longer in the list.
     * Otherwise it builds the neighbour data from the rows above it.
     */
    private fun getMovedActionData(itemID: String): MovedData {

        var currentIndex = -1
        var counter = 0
        for (item in dataSet) {
            if (item.itemID == itemID) {
                currentIndex = counter
                break
            }
            counter++
        }

        if (currentIndex < 0) {
            return MovedData.empty()
        }

        var firstOptional: String
        var secondOptional: String

        return when (dataSet[currentIndex].type) {
            MilestoneListItemType.STAGE -> {

                // Nearest stage above the moved stage
                firstOptional = ""
                secondOptional = ""

                var counter1 = currentIndex - 1
                while (counter1 >= 0) {
                    if (dataSet[counter1].type == MilestoneListItemType.STAGE) {
                        firstOptional = dataSet[counter1].itemID
                        break
                    }
                    counter1--
                }
                // For stages, the second slot stays blank and the third holds the stage above, or
                // blank when no stage precedes it.
                MovedData(itemID, secondOptional, firstOptional, MovedItemType.STAGE)
            }
            MilestoneListItemType.TASK -> {
                // Task directly above (if any) and the stage the moved task now belongs to

                var counter1 = currentIndex - 1
                if (counter1 < 0) {
                    return MovedData.empty()
                }

                val itemBefore = dataSet[counter1]
                firstOptional = if (itemBefore.type == MilestoneListItemType.TASK) {
                    itemBefore.itemID
                } else {
                    ""
                }

                secondOptional = ""

                // Walks upward past consecutive tasks to the first row that is not a task. A stage
                // there becomes the task's new parent. Any other row, or running off the top,
                // leaves the parent blank, and the result is empty. Example: in [START, S1, T1,
                // T2], moving T2 to index 3 gives first T1 and parent S1, so MovedData(T2, S1, T1,
                // TASK); with T2 directly under S1 the first slot is blank.
                while (counter1 >= 0) {
                    if (dataSet[counter1].type == MilestoneListItemType.TASK) {
                        counter1--
                    } else {
                        if (dataSet[counter1].type == MilestoneListItemType.STAGE) {
                            secondOptional = dataSet[counter1].itemID
                        }
                        break
                    }
                }

                if (secondOptional.isBlank()) {
                    return MovedData.empty()
                }

                MovedData(itemID, secondOptional, firstOptional, MovedItemType.TASK)
            }
            else -> {
                MovedData.empty()
            }
        }
    }
}
