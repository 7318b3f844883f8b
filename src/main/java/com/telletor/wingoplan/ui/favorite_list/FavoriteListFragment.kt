/*
 * Shows favorite tasks and milestones as a reorderable list with a completion summary, and runs a
 * SyncManager sync on resume, on pull-to-refresh and after several edits. refreshList loads rows
 * from FavoriteRepositoryImpl for the current editMode, updates the summary and hint, and hands
 * the rows to FavoriteListAdapter. The adapter reports row actions back through the
 * FavoriteListCellListener and OnStartDragListener callbacks. Several handlers write through the
 * repository or AppInstance.dataManager, redraw with refreshList and then call doSync, whose
 * callback redraws again. The isClickable flag is shared by the handlers that navigate or delete,
 * so only one of them acts at a time until onResume re-enables it.
 */
package com.telletor.wingoplan.ui.favorite_list

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltenix.analytics.internal.services.abtests.add
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.FavoriteVM
import com.telletor.wingoplan.data.FavoriteVisualType
import com.telletor.wingoplan.data.MovedData
import com.telletor.wingoplan.data.prefs.FavoriteEditListMode
import com.telletor.wingoplan.data.prefs.MainMenuPage
import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.data.prefs.TabbedContainerEnterTab
import com.telletor.wingoplan.data.sync.SyncManager
import com.telletor.wingoplan.databinding.FragmentFavoriteListBinding
import com.telletor.wingoplan.extensions.showSnackbar
import com.telletor.wingoplan.models.repositories.impl.FavoriteRepositoryImpl
import com.telletor.wingoplan.ui.main.MainActivityDelegate
import com.telletor.wingoplan.ui.milestone_edit.MilestoneEditActivity
import com.telletor.wingoplan.ui.milestone_list.ItemTouchHelperAdapter
import com.telletor.wingoplan.ui.milestone_list.OnStartDragListener
import com.telletor.wingoplan.ui.milestone_list.SimpleItemTouchHelperCallback
import com.telletor.wingoplan.ui.task_edit.TaskEditActivity
import kotlinx.coroutines.launch

/**
 * Serves as both the row-action listener and the drag starter for the adapter it creates.
 */
class FavoriteListFragment : Fragment(), FavoriteListCellListener, OnStartDragListener {
    private var _binding: FragmentFavoriteListBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so callbacks that can arrive after that
     * point check view before touching it.
     */
    private val binding get() = _binding!!

    private var favoriteListAdapter: FavoriteListAdapter? = null

    /**
     * Starts false and is set true only in onResume. Navigating and deleting handlers check it,
     * clear it, and leave it cleared until a dialog answer, a finished delete or the next resume.
     */
    private var isClickable = false
    private val favoriteRepository = FavoriteRepositoryImpl()

    private var mItemTouchHelper: ItemTouchHelper? = null
    private var overallOffsetY: Int = 0

    private var delegate: MainActivityDelegate? = null
    /**
     * Read by refreshList when it asks the repository for rows; the sort button switches it
     * between NORMAL and EDIT.
     */
    private var editMode: FavoriteEditListMode = FavoriteEditListMode.NORMAL

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoriteListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity is MainActivityDelegate) {
            delegate = activity as MainActivityDelegate
        }

        val context = requireContext()

        // The fragment passes itself twice, once as the cell listener and once as the drag
        // listener.
        favoriteListAdapter = FavoriteListAdapter(context, this, this)

        refreshList()

        // Sends the screen-open events only while the fragment is attached.
        if (isAdded) {
            AnalyticsManager.send(
                AnalyticsManager.WinGoEvent.open_screen,
                AnalyticsManager.ScreenName.ongoing
            )
            AnalyticsManager.sendFirebaseEvent("wgp_chosen_list")
        }

        //Swipe
        binding.swipeRefreshFavoriteList.setColorSchemeColors(
            resources.getColor(
                R.color.colorAppName, null
            )
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = favoriteListAdapter
        }

        // Closes any open edit panel when a finger lifts over empty space in the list, such as the
        // area below the last row.
        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Only the final ACTION_UP is examined; down and move events always pass through
                // to the rows.
                if (e.action != MotionEvent.ACTION_UP) {
                    return false
                }

                val childView = rv.findChildViewUnder(e.x, e.y)

                if (childView == null) {
                    hideEditPanels("")
                    // Returning true intercepts this touch, so the tap on empty space is consumed
                    // after the panels close.
                    return true
                }

                // A lift over a row is left for that row's own click handling.
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Resolves the theme colors once; the sort button listener below captures them and uses
        // them as tints.
        val typedValue = TypedValue()
        context?.theme?.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val primaryColor: Int = if (context != null) {
            requireContext().getColor(typedValue.resourceId)
        } else {
            Color.GRAY
        }
        val typedValue2 = TypedValue()
        context?.theme?.resolveAttribute(
            R.attr.colorOnSurfaceVariantHigh,
            typedValue2,
            true
        )
        val onSurfaceVariantColor: Int = if (context != null) {
            requireContext().getColor(typedValue2.resourceId)
        } else {
            Color.GRAY
        }

        // Both modes show the same icon and differ only in tint: the primary color marks EDIT and
        // the surface-variant color marks NORMAL.
        binding.btnSortFavorite.setOnClickListener { view ->
            editMode =
                if (editMode == FavoriteEditListMode.NORMAL) FavoriteEditListMode.EDIT else FavoriteEditListMode.NORMAL

            if (editMode == FavoriteEditListMode.NORMAL) {
                binding.btnSortFavorite.setImageResource(R.drawable.outline_swap_vert_wght300_grad_25_opsz24)
                binding.btnSortFavorite.setColorFilter(onSurfaceVariantColor)
            } else {
                binding.btnSortFavorite.setImageResource(R.drawable.outline_swap_vert_wght300_grad_25_opsz24)
                binding.btnSortFavorite.setColorFilter(primaryColor)
            }

            // Reloads the rows because the repository query depends on editMode.
            refreshList()
        }

        binding.swipeRefreshFavoriteList.setOnRefreshListener {
            doSync()
        }

        // Lets ItemTouchHelper drive drag reordering through the adapter's ItemTouchHelperAdapter
        // implementation; onStartDrag below starts a drag on request.
        val callback: ItemTouchHelper.Callback =
            SimpleItemTouchHelperCallback(favoriteListAdapter as ItemTouchHelperAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(binding.recyclerView)
    }

    //controller results
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        if (view != null) {
            refreshList()
        }

        // Returning from an edit screen or the project screen lands here, which re-enables the
        // guarded handlers.
        isClickable = true
        // Shows the refresh spinner until the sync callback in doSync hides it.
        binding.swipeRefreshFavoriteList.isRefreshing = true
        doSync()
    }

    /**
     * Creates a new SyncManager for each call and releases it inside its own completion callback.
     */
    private fun doSync() {
        val syncManager = SyncManager(requireActivity())

        syncManager.asyncProjects {
            syncManager.onDestroy()

            val errors = SyncManager.syncLog.errors

            // When errors were logged, the snackbar appears only if SyncManager allows a message
            // and the view still exists. The log is saved and the error counter and stop logic
            // always run. A clean sync resets the counter instead.
            if (errors.isNotEmpty()) {
                if (SyncManager.isShowMessage()) {
                    view?.let {
                        requireActivity().showSnackbar(
                            it,
                            getString(R.string.error_during_sync),
                            0,
                            errors
                        )
                    }

                    SyncManager.updateErrorCounter()
                }

                SyncManager.syncLog.save()
                SyncManager.startErrorCounterIfNeed()
                SyncManager.stopSyncIfNeed()
            } else {
                SyncManager.resetErrorCounter()
            }

            // Обновляем визуальный список после завершения синхронизации
            if (view != null) {
                // The callback can finish after onDestroyView, so the view check protects against
                // the throwing binding getter.
                refreshList()
                binding.swipeRefreshFavoriteList.isRefreshing = false
            }
        }
    }

    /**
     * Does nothing when the host activity is not a MainActivityDelegate, because delegate stays
     * null.
     */
    private fun openStages(projectID: String) {
        delegate?.openProject(
            projectID,
            isFirstStart = true,
            isExpanded = true,
            "",
            "",
            MainMenuPage.FAVORITES
        )
    }

    internal fun refreshList() {
        // The repository result depends on editMode, so NORMAL and EDIT can return different rows.
        var favoriteList = favoriteRepository.getAllFavorites(editMode)

        // A footer row is appended only to a non-empty list, so an empty result stays empty.
        if (favoriteList.isNotEmpty()) {
            favoriteList = favoriteList.add(FavoriteVM.footer())
        }

        // The summary and the hint count only Item rows, so the footer never affects them.
        val summary = calculateSummary(favoriteList)

        binding.apply {
            favoriteSummaryTitle.text = summary.first
            favoriteSummaryProgress.progress = summary.second

            // The hint shows whenever the list has no Item rows, including when only non-item rows
            // remain.
            layoutHint.visibility =
                if (favoriteList.filter { it.visualType == FavoriteVisualType.Item }.count() > 0) View.GONE
                else View.VISIBLE
        }

        favoriteListAdapter?.setFavoriteTaskList(favoriteList)
    }

    /**
     * Walks only the row views currently attached to the RecyclerView, using indices 0 to
     * childCount-1. With no children the loop does nothing. The adapter decides per holder whether
     * excludeTaskID keeps its panel open.
     */
    private fun hideEditPanels(excludeTaskID: String) {
        for (i in 1..binding.recyclerView.childCount) {
            val holder = binding.recyclerView.getChildViewHolder(
                binding.recyclerView.getChildAt(
                    i - 1
                )
            )
            favoriteListAdapter!!.hideEditPanel(holder, excludeTaskID)
        }
    }

    /**
     * Returns the title text and a progress value weighted by each item's weight. Example: weights
     * 3 and 2 with the first done give 3/5*100 = 60, while the title counts 1 of 2 done. Weights 1
     * and 2 with the first done give 33 after truncation.
     */
    private fun calculateSummary(list: List<FavoriteVM>): Pair<String, Int> {
        val items = list.filter { it.visualType == FavoriteVisualType.Item }

        val weightTotal = items.sumOf { it.weight }

        // A zero total weight would divide by zero, so it returns a 0-of-0 title and 0 progress.
        if (weightTotal == 0) return Pair(
            getString(R.string.ongoing_list_summary_title, 0, 0),
            0
        )

        val doneWeight = items.filter { it.isDone }.sumOf { it.weight }

        // A fully done list is set to exactly 100 so the float division and toInt truncation
        // cannot show it slightly below complete.
        val percentage: Int =
            if (doneWeight == weightTotal) 100 else ((doneWeight.toFloat() / weightTotal.toFloat()) * 100.0).toInt()

        return Pair(
            getString(
                R.string.ongoing_list_summary_title,
                items.filter { it.isDone }.size,
                items.size
            ),
            percentage
        )
    }

    override fun onItemMoved(movedData: MovedData) {
        Log.d(
            "_project_sorting_",
            "onItemMoved: item - ${movedData.itemID} itemAbove - ${movedData.aboveItemID}"
        )

        // Moves without an item ID are ignored; otherwise the new order is stored and synced.
        // Nothing is redrawn here, because the adapter already shows the dragged order.
        if (movedData.itemID.isBlank()) {
            return
        }

        favoriteRepository.moveFavorite(movedData)
        doSync()
    }

    override fun onClearAll() {
        favoriteRepository.clearAllFavorites()
        refreshList()
        doSync()
    }

    override fun onClearCompleted() {
        favoriteRepository.clearCompletedFavorites()
        refreshList()
        doSync()
    }

    /**
     * Tapping or opening the menu of a row closes every other row's edit panel.
     */
    override fun onClick(taskID: String) {
        hideEditPanels(taskID)
    }

    override fun onMore(taskID: String) {
        hideEditPanels(taskID)
    }

    /**
     * Scrolls the tapped row toward the top, with an offset of 100 pixels, before opening the task
     * editor. Position 0, or a null adapter, skips the scroll.
     */
    override fun onEditTask(taskID: String) {
        if (!isClickable) {
            return
        }

        isClickable = false

        //Scroll
        val scrollPosition = favoriteListAdapter?.getItemPosition(taskID) ?: 0
        if (scrollPosition > 0) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
                manager.scrollToPositionWithOffset(scrollPosition, 100)
            }
        }

        val intent = Intent(context, TaskEditActivity::class.java)

        with(intent) {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.TASK)
            putExtra("CONTENT_ID", taskID)
        }

        // isClickable stays false until onResume runs after the editor closes.
        startActivityForResult(intent, REQUEST_CODE_EDIT_TASK)
    }

    /**
     * Same flow as onEditTask, but it opens MilestoneEditActivity with the MILESTONE content type.
     */
    override fun onEditMilestone(milestoneID: String) {
        if (!isClickable) {
            return
        }

        isClickable = false

        //Scroll
        val scrollPosition = favoriteListAdapter?.getItemPosition(milestoneID) ?: 0
        if (scrollPosition > 0) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
                manager.scrollToPositionWithOffset(scrollPosition, 100)
            }
        }

        val intent = Intent(context, MilestoneEditActivity::class.java)

        with(intent) {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.MILESTONE)
            putExtra("CONTENT_ID", milestoneID)
        }

        startActivityForResult(intent, REQUEST_CODE_EDIT_TASK)
    }

    /**
     * A long press opens the same editor as a tap but asks it to start on the description tab, and
     * it skips the scroll.
     */
    override fun onLongClickTask(taskID: String) {
        if (!isClickable) {
            return
        }

        isClickable = false

        hideEditPanels("")

        val intent = Intent(context, TaskEditActivity::class.java)

        with(intent) {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.TASK)
            putExtra("CONTENT_ID", taskID)
            putExtra("ENTER_TAB", TabbedContainerEnterTab.DESCRIPTION)
        }

        startActivityForResult(intent, REQUEST_CODE_EDIT_TASK)
    }

    override fun onLongClickMilestone(milestoneID: String) {
        if (!isClickable) {
            return
        }

        isClickable = false

        hideEditPanels("")

        val intent = Intent(context, MilestoneEditActivity::class.java)

        with(intent) {
            putExtra("CONTENT_TYPE", TabbedContainerContentType.MILESTONE)
            putExtra("CONTENT_ID", milestoneID)
            putExtra("ENTER_TAB", TabbedContainerEnterTab.DESCRIPTION)
        }

        startActivityForResult(intent, REQUEST_CODE_EDIT_TASK)
    }

    override fun onDeleteTask(taskID: String) {
        if (!isClickable) {
            return
        }

        isClickable = false

        hideEditPanels("")

        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(resources.getString(R.string.dialog_confirmation_delete_title))
        dialog.setMessage(resources.getString(R.string.dialog_confirmation_delete_task_text))
        dialog.setOnCancelListener {
            isClickable = true
        }
        // isClickable stays false until the deletion and the refresh finish, or until the user
        // answers no or cancels the dialog.
        dialog.setPositiveButton(resources.getString(R.string.common_button_title_yes)) { _, _ ->
            lifecycleScope.launch {
                favoriteRepository.deleteSoftTaskFavorite(taskID)
                // Removes the item from the favorites store first and then soft-deletes the task
                // itself, before the list is redrawn.
                AppInstance.dataManager.softDeleteTask(taskID)
                refreshList()
                isClickable = true
            }
        }
        dialog.setNegativeButton(resources.getString(R.string.common_button_title_no)) { _, _ ->
            isClickable = true
        }
        val alertDialog = dialog.create()
        alertDialog.show()
    }

    /**
     * Same confirmation flow as onDeleteTask, with the stage-specific message and the milestone
     * delete calls.
     */
    override fun onDeleteMilestone(milestoneID: String) {
        if (!isClickable) {
            return
        }

        isClickable = false

        hideEditPanels("")

        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(resources.getString(R.string.dialog_confirmation_delete_title))
        dialog.setMessage(resources.getString(R.string.dialog_confirmation_delete_stage_text))
        dialog.setOnCancelListener {
            isClickable = true
        }
        dialog.setPositiveButton(resources.getString(R.string.common_button_title_yes)) { _, _ ->
            lifecycleScope.launch {
                favoriteRepository.deleteSoftMilestoneFavorite(milestoneID)
                AppInstance.dataManager.softDeleteMilestone(milestoneID)
                refreshList()
                isClickable = true
            }
        }
        dialog.setNegativeButton(resources.getString(R.string.common_button_title_no)) { _, _ ->
            isClickable = true
        }
        val alertDialog = dialog.create()
        alertDialog.show()
    }

    override fun onFavoriteTask(taskID: String) {
        lifecycleScope.launch {
            // Passes false as the second argument; the row is then redrawn from the repository and
            // synced.
            favoriteRepository.toggleTaskFavorite(taskID, false)
            refreshList()
            doSync()
        }
    }

    override fun onFavoriteMilestone(milestoneID: String) {
        lifecycleScope.launch {
            favoriteRepository.toggleStageFavorite(milestoneID, false)
            refreshList()
            doSync()
        }
    }

    /**
     * Toggles completion, so a finished task becomes not done again. Only the task variant sends
     * an analytics event, and neither variant syncs here.
     */
    override fun onFinishTask(taskID: String) {
        AppInstance.dataManager.toggleTaskCompletion(taskID)
        refreshList()
        AnalyticsManager.send(AnalyticsManager.WinGoEvent.task_ongoing_complete)
    }

    override fun onFinishMilestone(milestoneID: String) {
        AppInstance.dataManager.toggleMilestoneCompletion(milestoneID)
        refreshList()
    }

    /**
     * Opens the milestone's project through the main activity delegate on the favorites page.
     */
    override fun onMilestoneList(projectID: String) {
        if (!isClickable) {
            return
        }

        isClickable = false

        hideEditPanels("")
        openStages(projectID)
    }

    /**
     * Called by the adapter, for example from a drag handle, to start a drag on the
     * ItemTouchHelper attached in onViewCreated.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder != null) {
            mItemTouchHelper?.startDrag(viewHolder)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point the binding getter throws, which is why the async sync callback checks
        // view first.
        _binding = null
    }

    companion object {
        val REQUEST_CODE_EDIT_TASK = 100
        val REQUEST_CODE_SHOW_STAGES = 101
        private val ARG_CAUGHT: String = "FavoriteListFragment_caught"

        /**
         * Takes no arguments; the fragment reads all of its data from the repository.
         */
        fun newInstance() = FavoriteListFragment()
    }
}
