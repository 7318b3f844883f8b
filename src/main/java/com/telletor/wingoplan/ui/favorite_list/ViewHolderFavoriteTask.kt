/*
 * Binds one favorite entry, either a task or a milestone, into a list row, and wires the row's
 * buttons to a FavoriteListCellListener and a drag listener. setup() must run on every bind. It
 * first copies the entry's type and IDs into the holder's fields, and most click handlers read
 * those fields when clicked, so they act on the latest bound entry. Because rows are recycled,
 * every style it changes (alpha, strike-through, typeface, size, visibility) is set on both
 * branches. The complete and unfavorite buttons fade the row out over the system medium animation
 * time before calling the listener.
 */
package com.telletor.wingoplan.ui.favorite_list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupMenu

import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import androidx.core.view.MotionEventCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.FavoriteVM
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.TaskLocal
import com.telletor.wingoplan.data.prefs.FavoriteEditListMode
import com.telletor.wingoplan.data.prefs.FavoriteType
import com.telletor.wingoplan.data.toDp
import com.telletor.wingoplan.databinding.CellFavoriteTaskBinding
import com.telletor.wingoplan.extensions.resolveAttributedColor
import com.telletor.wingoplan.ui.milestone_list.OnStartDragListener
import java.text.SimpleDateFormat

/**
 * Holds one favorite row; the context passed in is kept for resources and the 24-hour setting.
 */
class ViewHolderFavoriteTask(_context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = CellFavoriteTaskBinding.bind(itemView)

    private val storedContext = _context
    private var isEditPanelShown: Boolean = false
    /**
     * Written only when a drag starts on the sort handle, taking the adapter position at that
     * moment.
     */
    var itemPosition: Int = 0
    /**
     * The IDs, type and mode are overwritten by each setup() call and read by the click handlers
     * at click time.
     */
    var milestoneID: String = ""
    var projectID: String = ""
    var taskID: String = ""
    var type: FavoriteType = FavoriteType.TASK
    private var editMode: FavoriteEditListMode = FavoriteEditListMode.NORMAL
    /**
     * Builds a two-state tint where the selected state takes the given milestone color and every
     * other state takes the theme's colorOnSurfaceVariantHigh; state lists match in order, so the
     * selected entry must stay first.
     */
    private fun createFavoriteTintColor(milestoneColor: Int, _context: Context): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),  // активное
            intArrayOf(-android.R.attr.state_selected)  // неактивное
        )

        val colors = intArrayOf(
            milestoneColor,
            _context.resolveAttributedColor(R.attr.colorOnSurfaceVariantHigh)
        )

        return ColorStateList(states, colors)
    }

    /**
     * Same two-state tint, but the selected color comes from the theme's colorPrimary; both
     * attributes must resolve to color resources, since getColor is given the resolved resourceId.
     */
    private fun createFavoriteTintColor(_context: Context): ColorStateList {
        // Цвет неактивного состояния
        val typedValueInactive = TypedValue()
        _context.theme?.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, typedValueInactive, true)
        val inactiveColor = _context.getColor(typedValueInactive.resourceId)

        // Цвет активного состояния (основной цвет темы)
        val typedValueActive = TypedValue()
        _context.theme?.resolveAttribute(R.attr.colorPrimary, typedValueActive, true)
        val activeColor = _context.getColor(typedValueActive.resourceId)

        // Массив цветов для разных состояний
        val colors = intArrayOf(
            activeColor,
            inactiveColor
        )

        // Массив состояний, соответствующих цветам
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),  // активное состояние
            intArrayOf(-android.R.attr.state_selected)  // неактивное состояние
        )

        return ColorStateList(states, colors)
    }

    @SuppressLint("SetTextI18n")
    fun setup(
        favorite: FavoriteVM,
        listener: FavoriteListCellListener,
        dragListener: OnStartDragListener
    ) {

        // Any exception thrown while building the background is swallowed, leaving the view's
        // previous background in place.
        try {
            val listBackground = TypedValue()

            // Resolves colorSurface with references followed; getColor then needs a real color
            // resource ID, and a literal color here would give resourceId 0 and throw into the
            // catch.
            itemView.context.theme?.resolveAttribute(R.attr.colorSurface, listBackground, true)

            // 1. Загружаем цвет из ресурсов (ARGB)
            val colorArgb: Int = itemView.context.getColor(listBackground.resourceId)

            // Both branches draw the same rounded surface card with a project-colored outline;
            // only milestones also get the tinted back layer.
            if (favorite.type == FavoriteType.MILESTONE) {
                // 1. Создаем фон (с радиусом 8)
                val backgroundDrawable = GradientDrawable().apply {
                    // The 8 is passed through toDp with the app resources before becoming the
                    // corner radius.
                    cornerRadius = 8.toDp(storedContext.resources).toFloat()
                    setColor(colorArgb.toInt()) // Цвет поверхности

                    // 2. Добавляем обводку (1px шириной)
                    setStroke(1, Color.parseColor(favorite.projectColor))  // Цвет проекта
                }

                // 3. Устанавливаем составной фон
                binding.favoriteCell.background = backgroundDrawable
                // 4. Полупрозрачная подложка в цвет вехи
                var backColor = "#0F" + favorite.color.removePrefix("#")
                // Prefixing "#0F" gives the milestone color an alpha of 15 out of 255, about 6%
                // opacity; for example "#3366CC" becomes "#0F3366CC".
                binding.favoriteCellCellBackView.background =
                    Color.parseColor(backColor).toDrawable()
                binding.favoriteCellCellBackView.visibility = View.VISIBLE

            } else {

                // 1. Создаем фон (с радиусом 8)
                val backgroundDrawable = GradientDrawable().apply {
                    cornerRadius = 8.toDp(storedContext.resources).toFloat()
                    setColor(colorArgb.toInt()) // Цвет поверхности

                    // 2. Добавляем обводку (1px шириной)
                    setStroke(1, Color.parseColor(favorite.projectColor))  // Цвет проекта
                }

                // 3. Устанавливаем составной фон
                binding.favoriteCell.background = backgroundDrawable
                // INVISIBLE rather than GONE so the back view keeps its place in the layout.
                binding.favoriteCellCellBackView.visibility = View.INVISIBLE
            }

        } catch (e: Exception) {
        }

        // The description icon appears only when the description has non-whitespace text.
        if (favorite.description.isNotBlank()) {
            binding.ivFavoriteDescriptionIcon.visibility = View.VISIBLE
        } else {
            binding.ivFavoriteDescriptionIcon.visibility = View.GONE
        }

        // Unlike the other handlers, this one captures the bound favorite itself rather than
        // reading the holder's fields.
        binding.ivFavoriteDescriptionIcon.setOnClickListener {
            when (favorite.type) {

                FavoriteType.MILESTONE -> {
                    listener.onLongClickMilestone(favorite.milestoneID)
                }

                else -> {
                    listener.onLongClickTask(favorite.taskID)
                }
            }
        }


        // These fields must be set before the listeners below are clicked, since those handlers
        // read them.
        type = favorite.type
        projectID = favorite.projectID
        taskID = favorite.taskID
        editMode = favorite.mode
        milestoneID = favorite.milestoneID

        binding.tvProjectName.text = favorite.projectName
        binding.tvMilestoneDate.isVisible = favorite.isDated
        binding.vwMilestoneDot.isVisible = favorite.isDated
        // Exactly one marker shows: the date dot for dated entries, otherwise the project dot,
        // which stays INVISIBLE to keep its space.
        binding.vwProjectDot.visibility = if (!favorite.isDated) View.VISIBLE else View.INVISIBLE

        // Resets alpha because the fade animations below leave a recycled row at zero opacity.
        binding.favoriteCell.alpha = 1f
        binding.tvMilestoneName.setTypeface(binding.tvMilestoneName.typeface, Typeface.NORMAL)
        binding.tvMilestoneName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        val defaultColor = Color.GREEN
        // A blank color falls back to green; a non-blank string that toColorInt cannot parse
        // throws, and this line is outside the try.
        val milestoneColor = if (favorite.color.isBlank()) {
            defaultColor
        } else {
            favorite.color.toColorInt()
        }

        val colorOnSurface = itemView.context.resolveAttributedColor(R.attr.colorOnSurface)
        val colorOnSurfaceVariant = itemView.context.resolveAttributedColor(R.attr.colorOnSurfaceVariant)
        val colorOnSurfaceVariantHigh = itemView.context.resolveAttributedColor(R.attr.colorOnSurfaceVariantHigh)

        // Done entries use the muted variant color for the favorite tint, icons and dots; open
        // ones use the milestone color.
        val doneColor = if (favorite.isDone) colorOnSurfaceVariant else milestoneColor
        binding.tvProjectName.setTextColor(if (favorite.isDone) colorOnSurfaceVariant else colorOnSurfaceVariantHigh)
        binding.tvMilestoneName.setTextColor(if (favorite.isDone) colorOnSurfaceVariant else colorOnSurfaceVariantHigh)

        // Task rows show the task name and its complete button, with the milestone name as a small
        // 13sp subtitle.
        if (type == FavoriteType.TASK) {
            binding.tvTaskName.isVisible = true
            binding.btnTaskComplete.isVisible = true
            binding.tvTaskName.text = favorite.taskName
            binding.btnTaskComplete.isSelected = favorite.isDone
            binding.tvTaskName.setTextColor(if (favorite.isDone) colorOnSurfaceVariant else colorOnSurface)
            // Sets or clears only the strike-through bit so other paint flags survive; clearing is
            // needed because the view may have been struck by an earlier bind.
            binding.tvTaskName.paintFlags = if (favorite.isDone) {
                binding.tvTaskName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.tvTaskName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            binding.tvTaskName.setTypeface(
                null,
                if (favorite.isDone) Typeface.ITALIC else Typeface.NORMAL
            )
            // For tasks the milestone button is never shown; INVISIBLE keeps its width when the
            // task belongs to a milestone, GONE collapses it otherwise.
            if (favorite.isStaged) {
                binding.btnMilestoneComplete.visibility = View.INVISIBLE
            } else {
                binding.btnMilestoneComplete.visibility = View.GONE
            }

           binding.tvMilestoneName.paintFlags = binding.tvMilestoneName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
           binding.tvMilestoneName.setTypeface(null, Typeface.NORMAL)
           binding.tvMilestoneName.setTextSize( TypedValue.COMPLEX_UNIT_SP, 13f)
           binding.tvMilestoneName.setTextColor( if (!favorite.isDone) { colorOnSurfaceVariantHigh } else
               { colorOnSurfaceVariant } )


        } else {
            // Milestone rows hide the task views and show the milestone name large at 17sp, struck
            // and italic when done.
            binding.tvTaskName.isVisible = false
            binding.btnTaskComplete.isVisible = false
            binding.tvTaskName.text = ""
            binding.btnTaskComplete.isSelected = favorite.isDone

            binding.btnMilestoneComplete.isVisible = true
            binding.btnMilestoneComplete.isSelected = favorite.isDone
            binding.tvMilestoneName.setTypeface(binding.tvMilestoneName.typeface, Typeface.NORMAL)
            binding.tvMilestoneName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            binding.tvMilestoneName.setTextColor( if (favorite.isDone) { colorOnSurfaceVariant } else
                { colorOnSurface } )

            binding.tvMilestoneName.paintFlags = if (favorite.isDone) {
                binding.tvMilestoneName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.tvMilestoneName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            binding.tvMilestoneName.setTypeface(
                null,
                if (favorite.isDone) Typeface.ITALIC else Typeface.NORMAL
            )
            // The milestone complete button stays visible only for staged milestones.
            if (favorite.isStaged) {
                binding.btnMilestoneComplete.isVisible = true
            } else {
                binding.btnMilestoneComplete.isVisible = false
            }

        }

        // Runs after both branches, so for unstaged entries it overrides them by hiding the
        // milestone name and button; staged entries get the milestone name text.
        if (!favorite.isStaged) {
            binding.tvMilestoneName.isVisible = false
            binding.btnMilestoneComplete.isVisible = false
            binding.tvMilestoneName.text = ""
        } else {
            binding.tvMilestoneName.isVisible = true
            binding.tvMilestoneName.text = favorite.milestoneName
        }

        binding.tvProjectName.text = favorite.projectName
        // Every row here is a favorite, so the star is always selected and takes the selected
        // color from the tint built below.
        binding.btnTaskFavorite.isSelected = true

        //Format date
        val is24HourFormat: Boolean = DateFormat.is24HourFormat(storedContext)
        // The pattern follows the device 24-hour setting; half past two in the afternoon shows as
        // 14:30 in one and 02:30 with the locale's afternoon marker in the other.
        val dateFormat =
            if (is24HourFormat) SimpleDateFormat("dd.MM.yyyy HH:mm") else SimpleDateFormat("dd.MM.yyyy hh:mm a")


        binding.tvMilestoneDate.text =
            Editable.Factory.getInstance().newEditable(dateFormat.format(favorite.date))


        // Builds a fresh tint per bind so the selected color tracks this entry's done state.
        binding.btnTaskFavorite.imageTintList = createFavoriteTintColor(doneColor, itemView.context)

        binding.ivFavoriteNotificationIcon.setColorFilter(doneColor)
        binding.ivFavoriteDescriptionIcon.setColorFilter(doneColor)

        // --- Красим маркеры даты и проекта ---

        var size = storedContext.resources.displayMetrics.density
        // One drawable is shared by both dots; the corner radius is 4 times density, so 4dp, for
        // example 8px at density 2.0.
        var paintDrawable = PaintDrawable(doneColor)
        paintDrawable.setCornerRadius(size * 4.0f)
        binding.vwMilestoneDot.background = paintDrawable
        binding.vwProjectDot.background = paintDrawable

        // --- КОНЕЦ раскраски ---

        /*
        ------------------------- MORE ----------------------------------
         */
        binding.btnFavoriteTaskMore.setOnClickListener {
            // Keeps the holder so the menu callbacks read its fields when an item is picked, not
            // when the menu was built.
            val fID = this
            val popup = PopupMenu(itemView.context, binding.btnFavoriteTaskMore)
            val inflater: MenuInflater = popup.menuInflater

            // Inflates the shared edit menu, then restyles and trims it for favorites.
            inflater.inflate(R.menu.edit_menu, popup.menu)


            val deleteItem = popup.menu.findItem(R.id.deleteMenuItem)
            if (deleteItem != null) {
                // Spans the whole delete title with a fixed foreground color; findItem returns
                // null if the menu lacks the item, so each lookup is guarded.
                val spannableString = SpannableString(deleteItem.title.toString())
                spannableString.setSpan(
                    ForegroundColorSpan("#ff4444".toColorInt()),
                    0,
                    spannableString.length,
                    0
                )
                deleteItem.title = spannableString
            }
            // Показ иконок в меню через скрытый метод
            try {
                // Calls setForceShowIcon by reflection so the menu items show icons; if the lookup
                // or call fails, the menu opens without them.
                val method = popup.javaClass.getDeclaredMethod(
                    "setForceShowIcon",
                    Boolean::class.javaPrimitiveType
                )
                method.invoke(popup, true)
            } catch (e: Exception) {
            }
            // Duplicate, goal and collaboration actions are hidden for favorites.
            val mDupItem = popup.menu.findItem(R.id.duplicateMenuItem)
            if (mDupItem != null) {
                mDupItem.isVisible = false
            }
            val mGoalItem = popup.menu.findItem(R.id.goalMenuItem)
            if (mGoalItem != null) {
                mGoalItem.isVisible = false
            }
            val mCollabItem = popup.menu.findItem(R.id.collabMenuItem)
            if (mCollabItem != null) {
                mCollabItem.isVisible = false
            }

            // Edit, description and delete each route by the stored type to the task or milestone
            // callback; other types are ignored.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.editMenuItem ->
                        when (fID.type) {
                            FavoriteType.MILESTONE -> listener.onEditMilestone(fID.milestoneID)
                            FavoriteType.TASK -> listener.onEditTask(fID.taskID)
                            else -> {}
                        }

                    R.id.descriptionMenuItem ->
                        when (fID.type) {

                            FavoriteType.TASK -> {
                                listener.onLongClickTask(fID.taskID)
                            }

                            FavoriteType.MILESTONE -> {
                                listener.onLongClickMilestone(fID.milestoneID)
                            }
                            else -> {}
                        }

                    R.id.deleteMenuItem ->

                        when (fID.type) {
                            FavoriteType.MILESTONE -> listener.onDeleteMilestone(fID.milestoneID)
                            FavoriteType.TASK -> listener.onDeleteTask(fID.taskID)
                            else -> {}
                        }
                }
                // Returns true for every item, so all clicks count as handled, including unmatched
                // IDs.
                true
            }

            popup.show()
        }



        binding.btnTaskComplete.setOnClickListener {
            val miniAnimDuration: Int =
                storedContext.resources.getInteger(android.R.integer.config_mediumAnimTime)

            // Reloads the task by the stored taskID; if none is found, the click does nothing.
            val task: TaskLocal? = AppInstance.dataManager.getTask(taskID)
            task?.let {

                // An already complete task is passed on at once; an open one fades out first and
                // is passed on when the animation ends.
                if (task.complete) {
                    listener.onFinishTask(taskID)
                } else {
                    binding.favoriteCell.alpha = 1f
                    binding.favoriteCell.animate()
                        .alpha(0.0f)
                        .setDuration(miniAnimDuration.toLong())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                listener.onFinishTask(taskID)
                            }
                        })
                }
            }
        }


        binding.btnMilestoneComplete.setOnClickListener {
            val miniAnimDuration: Int =
                storedContext.resources.getInteger(android.R.integer.config_mediumAnimTime)

            // Same flow as the task button, but completion is judged by
            // dataManager.checkIfCompleted on the reloaded milestone.
            val milestone: MilestoneLocal? = AppInstance.dataManager.getMilestone(milestoneID)

            milestone?.let {
                if (AppInstance.dataManager.checkIfCompleted(milestone)) {
                    listener.onFinishMilestone(milestoneID)
                } else {
                    binding.favoriteCell.alpha = 1f
                    binding.favoriteCell.animate()
                        .alpha(0.0f)
                        .setDuration(miniAnimDuration.toLong())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                listener.onFinishMilestone(milestoneID)
                            }
                        })
                }
            }
        }

        // Unfavoriting always fades first; the end callback reads the type and ID fields at that
        // moment.
        binding.btnTaskFavorite.setOnClickListener {
            val miniAnimDuration: Int =
                storedContext.resources.getInteger(android.R.integer.config_mediumAnimTime)
            binding.favoriteCell.alpha = 1f
            binding.favoriteCell.animate()
                .alpha(0.0f)
                .setDuration(miniAnimDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        when (type) {
                            FavoriteType.MILESTONE -> listener.onFavoriteMilestone(milestoneID)
                            FavoriteType.TASK -> listener.onFavoriteTask(taskID)
                            else -> {}
                        }
                    }
                })
        }




        // A plain tap on the row opens the milestone list for the stored project.
        itemView.setOnClickListener {
            listener.onMilestoneList(projectID)
        }

        // The sort handle shows only in EDIT mode and only for entries not done.
        if (editMode == FavoriteEditListMode.EDIT && !favorite.isDone) {
            binding.layoutFavoriteCellSort.isVisible = true
        } else {
            binding.layoutFavoriteCellSort.isVisible = false
        }


        // On ACTION_DOWN the drag starts and the current adapter position is recorded; returning
        // false lets the touch continue to the view.
        binding.favoriteCellOrderView.setOnTouchListener { _, event ->

            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(this)
                itemPosition = adapterPosition
            }
            false

        }

        // Long press opens the task or milestone by type; returning true consumes it so no click
        // follows.
        itemView.setOnLongClickListener {
            when (type) {
                FavoriteType.TASK -> {
                    listener.onLongClickTask(taskID)
                }

                FavoriteType.MILESTONE -> {
                    listener.onLongClickMilestone(milestoneID)
                }

                else -> {}
            }
            true

        }

    }

}
