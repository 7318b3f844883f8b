/*
 * Drives a task create/edit screen whose edits are pushed into a host activity acting as
 * TaskEditDelegate, which holds the task data the screen reads back through getData().
 * onViewCreated fills the views from that data and from AppInstance.dataManager, then wires
 * listeners for the name, importance, project, stage and notification fields. Project and stage
 * changes go through ModalContainerActivity and return in onActivityResult, which updates the
 * delegate and redraws the related blocks. Notification date and time are kept in two fields of
 * their own, merged by combineNotiDateTime and written back as one notiDate. Notification controls
 * depend on isPremium(), and non-premium users are sent to SubscriptionActionActivity.
 */
package com.telletor.wingoplan.ui.task_edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AnalyticsManager.WinGoEvent
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.change
import com.telletor.wingoplan.data.getLocalizedDateFormat
import com.telletor.wingoplan.data.getLocalizedDateTimeFormat
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.toLocalDateTimeInMill
import com.telletor.wingoplan.data.toUTCLocalDateTimeInMill
import com.telletor.wingoplan.data.prefs.ModalContainerContentType
import com.telletor.wingoplan.databinding.FragmentTaskEditBinding
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import java.util.Date

@Suppress("DEPRECATION")
class TaskEditFragment: Fragment() {

    companion object {
        /**
         * Request codes used to tell apart the picker results that arrive in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_PROJECT  = 100
        private const val REQUEST_CODE_SELECT_MILESTONE  = 101
        private const val REQUEST_CODE_SELECT_DATE  = 102

        fun newInstance(contentID: String, isCreateTask: Boolean): TaskEditFragment {
            // Resets the shared taskEditState to null each time a new fragment is built.
            AppInstance.dataManager.taskEditState = null
            return TaskEditFragment()
        }
    }

    private var _binding: FragmentTaskEditBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * Opens the subscription screen; the callback reads the result code and does nothing else with
     * it.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.resultCode
    }

    /**
     * Set in onCreate from the host activity; if the activity does not implement TaskEditDelegate
     * it stays null and every delegate?. call below does nothing.
     */
    private var delegate: TaskEditDelegate? = null
    /**
     * Starts empty and is filled either from the current milestone in onViewCreated or from the
     * project picker result.
     */
    private var projectID: String = ""

    /**
     * Picker state kept apart from the delegate; each pick merges these two into the delegate's
     * single notiDate.
     */
    var selectedNotiDate: Date? = null
    var selectedNotiTime: Time? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so the delegate is already set when the views are filled.
        delegate = activity  as? TaskEditDelegate
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            when(requestCode) {
                // On a project change the milestone is cleared first, with false passed so
                // projectID is not taken from the old milestone, and then projectID is taken from
                // the result.
                REQUEST_CODE_SELECT_PROJECT -> {
                    if (data == null) return

                    delegate?.setMilestone("")
                    populateMilestoneInfo(false)

                    projectID = data.getStringExtra("itemID") ?: ""
                    populateProjectInfo()

                    val ms = AppInstance.dataManager.getMilestones(projectID)
                    // When the new project has exactly one milestone it is selected at once,
                    // sparing the user the stage picker.
                    if (ms.size == 1) {
                        delegate?.setMilestone(ms[0].id)
                        populateMilestoneInfo(false)
                    }

                    val project = AppInstance.dataManager.getProject(projectID)
                    if (project != null) {
                        // Stage selection is only offered for staged projects.
                        if (project.isStaged) binding.blockSelectStage.visibility = View.VISIBLE
                        else binding.blockSelectStage.visibility = View.GONE
                    }

                    // Project changes are logged with the same stage_edit_move event as stage
                    // changes.
                    AnalyticsManager.send(WinGoEvent.stage_edit_move)
                }
                REQUEST_CODE_SELECT_MILESTONE -> {
                    if (data == null) return

                    // A missing itemID extra clears the milestone to an empty string.
                    delegate?.setMilestone(data.getStringExtra("itemID") ?: "")
                    populateMilestoneInfo(false)

                    AnalyticsManager.send(WinGoEvent.stage_edit_move)
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTaskEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The task_create event is sent on every view creation, including when an existing task is
        // edited.
        AnalyticsManager.send(WinGoEvent.task_create)

        // Nothing is filled when both taskID and milestoneID are blank; with a taskID the stored
        // name is loaded, otherwise the name starts empty.
        delegate?.let { delegate ->

            if (delegate.getData().taskID.isBlank() && delegate.getData().milestoneID.isBlank()) return@let

            if (!delegate.getData().taskID.isBlank()) {
                // taskID not blank, load task info
                binding.edtTaskName.text = Editable.Factory.getInstance().newEditable(delegate.getData().name)
                binding.tvTaskImportanceCount.text = delegate.getData().importance.toString()
            } else {
                // taskID blank, default task create parameters
                binding.edtTaskName.text = Editable.Factory.getInstance().newEditable("")
                binding.tvTaskImportanceCount.text = delegate.getData().importance.toString()
            }

            // Must run before populateProjectInfo: passing true derives projectID from the
            // milestone, and the project lookup that follows depends on it.
            populateMilestoneInfo(true)
            populateProjectInfo()
            populateTaskPercent()

            // initialization notification date and time
            selectedNotiDate = if (delegate.getData().notiDate >= Date()) delegate.getData().notiDate else Date()
            // A stored notification time in the past is replaced by now, so the pickers never open
            // on an expired moment.
            selectedNotiTime = Time.from(if (delegate.getData().notiDate >= Date()) delegate.getData().notiDate else Date())

            if (delegate.getData().isNotification) {

                binding.edtTaskNotiDate.text = formattedDate(selectedNotiDate)
                binding.edtTaskNotiTime.setText(selectedNotiTime.toString())
            }
            else {
                binding.edtTaskNotiDate.setText("")
                binding.edtTaskNotiTime.setText("")
            }
            // end initialization noti

            val project = AppInstance.dataManager.getProject(projectID)
            if (project != null) {
                // Only personal and admin roles may move the task to another project; a null role
                // leaves the block's visibility as it is.
                when (ProjectRole.getByValue(project.role)) {
                    ProjectRole.PERSONAL -> binding.llTaskMoveProjectBlock.visibility = View.VISIBLE
                    ProjectRole.ADMIN -> binding.llTaskMoveProjectBlock.visibility = View.VISIBLE
                    null -> {}
                    else ->  binding.llTaskMoveProjectBlock.visibility = View.GONE
                }

                if (project.isStaged) binding.blockSelectStage.visibility = View.VISIBLE
                else binding.blockSelectStage.visibility = View.GONE
            }
        }

        binding.linearLayoutSelectProject.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            val intent = Intent(context, ModalContainerActivity::class.java)
            // Opens the project list limited to non-staged projects, with the current projectID
            // marked as selected.
            intent.putExtra(ModalContainerActivity.CONTENT_TYPE, ModalContainerContentType.SELECT_PROJECT_NOT_STAGED)
            intent.putExtra(ModalContainerActivity.SELECTED_ITEM_ID, projectID)
            startActivityForResult(intent, REQUEST_CODE_SELECT_PROJECT)
        }

        binding.linearLayoutSelectStage.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            val intent = Intent(context, ModalContainerActivity::class.java)
            intent.putExtra(ModalContainerActivity.CONTENT_TYPE, ModalContainerContentType.SELECT_MILESTONE)
            // The milestone list is scoped to the current project and marks the current milestone.
            intent.putExtra(ModalContainerActivity.CONTENT_ID, projectID)
            intent.putExtra(ModalContainerActivity.SELECTED_ITEM_ID, delegate?.getData()?.milestoneID)

            startActivityForResult(intent, REQUEST_CODE_SELECT_MILESTONE)
        }

        binding.edtTaskName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke pushes the whole current text to the delegate, so the delegate
                // always holds the latest name.
                delegate?.setName(s.toString())
            }
            override fun afterTextChanged(s: Editable) { }
        })

        binding.btnTaskImportanceDec.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            delegate?.let { delegate ->
                if (delegate.getData().importance > 1) {
                    val newCount =  delegate.getData().importance - 1
                    binding.tvTaskImportanceCount.text = newCount.toString()
                    delegate.setImportance(newCount)
                    //calculate new importance percent for task
                    populateTaskPercent()

                    AnalyticsManager.send(WinGoEvent.task_create_importance)
                }
            }
        }

        binding.btnTaskImportanceInc.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            delegate?.let { delegate ->
                if (delegate.getData().importance < 10) {
                    val newCount =  delegate.getData().importance + 1
                    binding.tvTaskImportanceCount.text = newCount.toString()
                    delegate.setImportance(newCount)
                    //calculate new importance percent for task
                    populateTaskPercent()

                    AnalyticsManager.send(WinGoEvent.task_create_importance)
                }
            }
        }

        binding.imgTaskImportanceHelp.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            // Shows the importance help text in a tooltip below the help icon.
            val balloon = createBalloon(resources.getText(R.string.task_edit_description_text).toString() )
            balloon.showAlignBottom( binding.imgTaskImportanceHelp, 0, 0)
        }

        // notification settings are available only with premium
        if (isPremium()) {
            delegate?.let { delegate ->
                binding.tilTaskNotiDate.visibility = View.VISIBLE
                binding.tilTaskNotiTime.visibility = View.VISIBLE
                val isNoti = delegate.getData().isNotification
                // Set before the switch listener is attached further down, so this initial value
                // does not trigger that listener.
                binding.swTaskAlert.isChecked  = isNoti
                if (isNoti) {
                    binding.tilTaskNotiDate.visibility = View.VISIBLE
                    binding.tilTaskNotiTime.visibility = View.VISIBLE
                }
                else {
                    binding.tilTaskNotiDate.visibility = View.GONE
                    binding.tilTaskNotiTime.visibility = View.GONE
                }
            }
        }
        else {
            // Without premium the notification flag is forced off in the delegate and both fields
            // are hidden.
            delegate?.setIsNotification(false)
            binding.tilTaskNotiDate.visibility = View.GONE
            binding.tilTaskNotiTime.visibility = View.GONE
        }

        binding.swTaskAlert.setOnCheckedChangeListener { _, checked ->
            if (!isPremium()) {
                // A non-premium toggle is undone and the subscription screen is opened instead.
                binding.swTaskAlert.isChecked = false
                onShowPremiumDialog()
                return@setOnCheckedChangeListener
            }

            if (checked) {
                binding.tilTaskNotiDate.visibility = View.VISIBLE
                binding.tilTaskNotiTime.visibility = View.VISIBLE

                delegate?.let { delegate ->
                    if (delegate.getData().isNotification) {
                        binding.edtTaskNotiDate.text = formattedDate(selectedNotiDate)
                        binding.edtTaskNotiTime.setText(selectedNotiTime.toString())
                    } else {
                        binding.edtTaskNotiDate.setText("")
                        binding.edtTaskNotiTime.setText("")
                    }
                }
            }
            else {
                // Switching off clears the date-set and time-set flags; the stored notiDate itself
                // is left as it is.
                delegate?.setIsDateSet(false)
                delegate?.setIsTimeSet(false)
                binding.tilTaskNotiDate.visibility = View.GONE
                binding.tilTaskNotiTime.visibility = View.GONE
            }

            delegate?.setIsNotification(checked)
        }

        binding.edtTaskNotiDate.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            val activity = activity ?: return@setOnClickListener

            val fragmentManager = activity.supportFragmentManager

            // Without a chosen date the picker opens on the current moment. The value is converted
            // with toLocalDateTimeInMill before it is handed to the picker, and the picker's
            // selection is converted back with toUTCLocalDateTimeInMill.
            val utc = selectedNotiDate?.time ?: Date().time
            val millsInLocal = utc.toLocalDateTimeInMill()

            val endDatePicker = MaterialDatePicker.Builder.datePicker()
                .setSelection(millsInLocal)
                .build()

            endDatePicker.addOnPositiveButtonClickListener {
                val localMillis = endDatePicker.selection!!
                val selectedUtc = localMillis.toUTCLocalDateTimeInMill()
                selectedNotiDate = Date(selectedUtc)

                // The new date is merged with the chosen time, or with 10:00 if no time was
                // chosen. Because the date is never null here, the now fallback on the next line
                // is not reached.
                val notiDate = combineNotiDateTime(selectedNotiDate, selectedNotiTime )

                delegate?.setNotiDate(notiDate ?: Date())
                delegate?.setIsDateSet(true)
                // The field shows the delegate's stored notiDate rather than selectedNotiDate, so
                // it reflects what was saved.
                binding.edtTaskNotiDate.text = formattedDate(delegate?.getData()?.notiDate)
            }

            endDatePicker.show(fragmentManager, "DATE_PICKER_END")
        }

        binding.edtTaskNotiTime.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            // The time field has its own premium check, since it can still be clicked if it is
            // visible.
            if (!isPremium()) {
                val intent = Intent(context, SubscriptionActionActivity::class.java)
                resultLauncher.launch(intent)
                return@setOnClickListener
            }

            val activity = activity ?: return@setOnClickListener

            val fragmentManager = activity.supportFragmentManager

            val picker = MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(selectedNotiTime?.hour ?: 10)
                .setMinute(selectedNotiTime?.minute ?: 0)
                .build()

            picker.addOnPositiveButtonClickListener {
                selectedNotiTime = Time(picker.hour, picker.minute)
                // If no date has been chosen yet, combineNotiDateTime returns null and the current
                // moment is stored instead.
                val notiDate = combineNotiDateTime(selectedNotiDate, selectedNotiTime )
                delegate?.setNotiDate(notiDate ?: Date())
                delegate?.setIsTimeSet(true)
                binding.edtTaskNotiTime.text = Editable.Factory.getInstance().newEditable(selectedNotiTime.toString())
            }

            picker.show(fragmentManager, "TIME_PICKER_END")
        }
    }

    fun hideSoftKeyboardAndRemoveFocus() {

        binding.edtTaskName.clearFocus()

        // Uses the name field's window token; if the fragment has no context, the keyboard is left
        // as it is.
        context?.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(binding.edtTaskName.windowToken, 0)
    }

    private fun createBalloon(text: String) : Balloon {
        return Balloon.Builder(requireContext())
            .setWidthRatio(1.0f)
            .setHeight(BalloonSizeSpec.WRAP)
            .setText(text)
            .setTextColorResource(R.color.colorWhite)
            .setTextSize(18f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(10)
            .setArrowPosition(0.5f)
            .setPadding(8)
            .setMarginHorizontal(20)
            .setCornerRadius(10f)
            .setBackgroundColorResource(R.color.colorAccent)
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setDismissWhenTouchOutside(true)
            .setLifecycleOwner(viewLifecycleOwner)
            .build()
    }

    /**
     * A null date gives null; a null time falls back to 10:00. For example, a picked day with no
     * time yields that day at 10:00, with the time applied through change.
     */
    fun  combineNotiDateTime(date: Date?, time: Time?) : Date? {
        date?.let {
            return it.change(time ?: Time(10, 0))
        } ?: return  null
    }

    internal fun formattedDate(date: Date?) : Editable {
        // A null date gives an empty Editable, which clears the field.
        if (date == null) return Editable.Factory.getInstance().newEditable("")

        val dateFormat = getLocalizedDateFormat()

        return Editable.Factory.getInstance().newEditable(dateFormat.format(date))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding reference so the view can be released; binding must not be read after
        // this point.
        _binding = null
    }

    fun onShowPremiumDialog() {
        val intent = Intent(context, SubscriptionActionActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun populateTaskPercent() {
        delegate?.let {delegate ->
            val taskPercent = AppInstance.dataManager.calcTaskPercent(delegate.getData().milestoneID, delegate.getData().taskID, delegate.getData().importance )

            binding.tvTaskImportancePercent.text = "$taskPercent%"
        }
    }

    private fun populateMilestoneInfo(isForceUpdateProjectID: Boolean) {
        delegate?.let {delegate ->
            val milestone = AppInstance.dataManager.getMilestone(delegate.getData().milestoneID)
            // An unknown or blank milestone clears both labels; with the force flag set, projectID
            // is also reset to empty.
            if (milestone == null) {
                binding.tvTaskMilestoneName.text = ""
                binding.tvTaskMilestonePeriod.text = ""
                if (isForceUpdateProjectID) projectID = ""
            }
            else {
                val milestoneFormatterDate = getLocalizedDateTimeFormat()

                binding.tvTaskMilestoneName.text = milestone.name

                // Only milestones with a hard end show a date; the others show the no-date string.
                if (milestone.isEndHard) {
                    binding.tvTaskMilestonePeriod.text = milestoneFormatterDate.format(milestone.date)
                } else {
                    binding.tvTaskMilestonePeriod.text = resources.getString(R.string.project_no_date_title_android)
                }

                if (isForceUpdateProjectID) projectID = milestone.projectID
            }
        }
    }

    private fun populateProjectInfo() {
        val project = AppInstance.dataManager.getProject(projectID)
        if (project == null) {
            binding.tvTaskProjectName.text = ""
            binding.tvTaskProjectPeriod.text = ""
        }
        else {
            val projectFormatterDate = getLocalizedDateTimeFormat()

            binding.tvTaskProjectName.text = project.name

            // A side without a hard date is shown as "...", so a hard start with an open end reads
            // "<start> - ...". If neither end is hard, the period line is hidden.
            if (project.isStartHard || project.isEndHard) {
                binding.tvTaskProjectPeriod.visibility = View.VISIBLE

                val startDate: String = if (project.isStartHard) projectFormatterDate.format(project.startDate) else "..."
                val endDate: String = if (project.isEndHard) projectFormatterDate.format(project.endDate) else "..."

                binding.tvTaskProjectPeriod.text = "$startDate - $endDate"
            } else {
                binding.tvTaskProjectPeriod.visibility = View.GONE
            }

            // The stage selector row is shown only for staged projects. It is separate from
            // blockSelectStage, which onActivityResult and onViewCreated toggle.
            binding.linearLayoutSelectStage.visibility = if (project.isStaged) View.VISIBLE else View.GONE
        }
    }

}
