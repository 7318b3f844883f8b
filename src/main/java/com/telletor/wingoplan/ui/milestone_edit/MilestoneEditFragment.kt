/*
 * Edits one stage's name, due date and time, colour, reminder settings and owning project, reading
 * the starting values from the host activity that implements MilestoneEditDelegate. onCreate
 * captures the delegate, onViewCreated fills every view from it and only then attaches the
 * listeners, and each picker or selector writes its result back before the matching view is
 * refreshed. selectedDate, selectedTime and projectID hold local copies that the pickers, the
 * visibility rules and the project screen read, so they are updated together with the delegate.
 * setDateDependentVisibility must run again whenever the date or the reminder switch changes,
 * because it derives several rows from both. A project move returns through onActivityResult, and
 * errors from a failed save arrive through setError.
 */
package com.telletor.wingoplan.ui.milestone_edit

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
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AnalyticsManager.WinGoEvent
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.change
import com.telletor.wingoplan.data.getDefaultEndTime
import com.telletor.wingoplan.data.getLocalizedDateFormat
import com.telletor.wingoplan.data.getLocalizedDateTimeFormat
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.prefs.ModalContainerContentType
import com.telletor.wingoplan.data.toLocalDateTimeInMill
import com.telletor.wingoplan.data.toUTCLocalDateTimeInMill
import com.telletor.wingoplan.databinding.FragmentMilestoneEditBinding
import com.telletor.wingoplan.models.ProjectRole
import com.telletor.wingoplan.ui.color_selector.ColorSelector
import com.telletor.wingoplan.ui.color_selector.ColorSelectorListener
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import java.util.Date

/**
 * First tab of the stage editor. Every change goes straight to the host's MilestoneEditDelegate;
 * the project picker uses startActivityForResult as TaskEditFragment does.
 */
@Suppress("DEPRECATION")
class MilestoneEditFragment : Fragment(), ColorSelectorListener, MilestoneEditFragmentDelegate {

    companion object {
        /**
         * Matched only in onActivityResult, and any other request code is ignored there.
         */
        private const val REQUEST_CODE_SELECT_PROJECT = 100

        /**
         * Clears the data manager's stage edit state before returning a new fragment; the page
         * reads the stage from the host delegate.
         */
        fun newInstance(elementID: String, isNew: Boolean): MilestoneEditFragment {
            AppInstance.dataManager.milestoneEditState = null
            return MilestoneEditFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed. setError tests this field directly because the getter below would throw.
     */
    private var _binding: FragmentMilestoneEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. The
     * callback ignores whatever the subscription screen returns.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ -> }

    /**
     * Stays null if the host activity does not implement MilestoneEditDelegate. Every later
     * delegate?. call is then skipped, and the views keep their layout defaults.
     */
    private var delegate: MilestoneEditDelegate? = null
    /**
     * The project shown in the move block and sent to the project picker as the selected item. It
     * is re-read from the delegate after a successful move.
     */
    private var projectID: String = ""

    /**
     * A null value means the stage is undated, which hides the time, delete and reminder rows.
     */
    private var selectedDate: Date? = null
    /**
     * Kept when the date is cleared, and always passed to setDateTime together with selectedDate.
     */
    private var selectedTime: Time? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null instead of throwing. This runs before onViewCreated, so view
        // setup can already use the delegate.
        delegate = activity as? MilestoneEditDelegate
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or any other request code leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_PROJECT) {
            if (data == null) return
            // A blank result is refused by the builder, which keeps the current project.
            if (delegate?.setProjectId(data.getStringExtra("itemID") ?: "") == null) {
                // A null return from setProjectId counts as success. projectID is then taken from
                // the delegate rather than from the intent, so it reflects the project the builder
                // accepted.
                projectID = delegate?.getProjectId() ?: ""
                populateProjectInfo()
                AnalyticsManager.send(WinGoEvent.stage_edit_move)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        _binding = FragmentMilestoneEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no delegate is present, the initial population is skipped entirely, while the
        // listeners below are still attached.
        delegate?.let { delegate ->
            projectID = delegate.getProjectId()
            selectedDate = delegate.getEndDate()
            // Falls back to the default end time, so both the time field and the time picker
            // always start from a concrete time.
            selectedTime = delegate.getEndTime() ?: getDefaultEndTime()

            binding.edtMilestoneName.setText(delegate.getName())
            // formattedDate returns an empty text for an undated stage.
            binding.edtMilestoneDate.text = formattedDate(selectedDate)
            binding.edtMilestoneTime.setText(selectedTime.toString())
            populateColor(delegate.getColor())

            binding.swMilestoneNotificationsEnable.isChecked = delegate.getIsRemind()
            binding.tvMilestoneDaysCount.text = delegate.getNotifyDays().toString()
            // Without a stored notify time, the current time of day is shown.
            binding.txvMilestoneTimeAlert.text = Time.from(delegate.getNotifyTime() ?: Date()).toString()

            populateProjectInfo()
            // Must come after the switch is set above, because the alert row's visibility reads
            // isChecked.
            setDateDependentVisibility()
        }

        // Attached after the initial name is set, so only user edits reach the delegate.
        binding.edtMilestoneName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke sends the whole current text, not only the change.
                delegate?.setName(s.toString())
            }
            override fun afterTextChanged(s: Editable) { }
        })

        binding.edtMilestoneDate.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            activity?.supportFragmentManager?.let { fm ->
                // MaterialDatePicker works in UTC milliseconds, so the value is converted on the way
                // in and out, as in the other editors.
                val millisSelection = (selectedDate ?: Date()).time
                val picker = MaterialDatePicker.Builder.datePicker()
                    .setSelection(millisSelection.toLocalDateTimeInMill())
                    .build()
                // selectedDate is updated first so the delegate receives the new date with the
                // current time. The field error left by an earlier failed save is then cleared,
                // and visibility is refreshed because the stage may have just become dated.
                picker.addOnPositiveButtonClickListener {
                    selectedDate = Date(picker.selection!!.toUTCLocalDateTimeInMill())
                    delegate?.setDateTime(selectedDate, selectedTime)
                    binding.edtMilestoneDate.text = formattedDate(selectedDate)
                    binding.tilMilestoneDate.error = null
                    setDateDependentVisibility()
                }
                picker.show(fm, "DATE_PICKER_END")
            }
        }

        binding.imgMilestoneDateDelete.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            // Clearing the date keeps the chosen time for a later date.
            selectedDate = null
            // The delegate receives a null date together with the time that was kept.
            delegate?.setDateTime(selectedDate, selectedTime)
            binding.edtMilestoneDate.text = formattedDate(selectedDate)
            binding.tilMilestoneDate.error = null
            setDateDependentVisibility()
        }

        binding.edtMilestoneTime.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            // Choosing a time requires premium.
            if (!isPremium()) {
                onShowPremiumDialog()
                return@setOnClickListener
            }

            activity?.supportFragmentManager?.let { fm ->
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour((selectedTime ?: getDefaultEndTime()).hour)
                    .setMinute((selectedTime ?: getDefaultEndTime()).minute)
                    .build()
                picker.addOnPositiveButtonClickListener {
                    // Assigned before setDateTime so the delegate gets the new date and time pair.
                    selectedTime = Time(picker.hour, picker.minute)
                    delegate?.setDateTime(selectedDate, selectedTime)
                    binding.edtMilestoneTime.setText(selectedTime.toString())
                }
                picker.show(fm, "TIME_PICKER_END")
            }
        }

        binding.btnMilestoneColor.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            // The fragment passes itself as the listener, so the chosen colour comes back through
            // onSelectColor.
            ColorSelector(requireActivity(), this).show(it)
        }

        // Per-stage reminders are a premium feature; others get the switch set back and the
        // subscription screen. A click arrives after the switch has toggled.
        binding.swMilestoneNotificationsEnable.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            val checked = binding.swMilestoneNotificationsEnable.isChecked
            if (!isPremium()) {
                // The switch is flipped back to its state before the click, and nothing is sent to
                // the delegate.
                binding.swMilestoneNotificationsEnable.isChecked = !checked
                onShowPremiumDialog()
                return@setOnClickListener
            }
            // The alert row depends on the switch, so visibility is recomputed after the change.
            delegate?.setIsRemind(checked)
            setDateDependentVisibility()
        }

        // The day count stays within 1..99, as in the notification settings.
        binding.btnMilestoneDaysDec.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            delegate?.let { delegate ->
                if (delegate.getNotifyDays() > 1) {
                    delegate.setNotiDays(delegate.getNotifyDays() - 1)
                    binding.tvMilestoneDaysCount.text = delegate.getNotifyDays().toString()
                }
            }
        }

        binding.btnMilestoneDaysInc.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            delegate?.let { delegate ->
                if (delegate.getNotifyDays() < 99) {
                    delegate.setNotiDays(delegate.getNotifyDays() + 1)
                    binding.tvMilestoneDaysCount.text = delegate.getNotifyDays().toString()
                }
            }
        }

        binding.txvMilestoneTimeAlert.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            activity?.supportFragmentManager?.let { fm ->
                val time = Time.from(delegate?.getNotifyTime() ?: Date())
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(time.hour)
                    .setMinute(time.minute)
                    .build()
                picker.addOnPositiveButtonClickListener {
                    val notifyTime = Time(picker.hour, picker.minute)
                    // Only the hour and minute are chosen here; the stored Date is built from the
                    // current moment through change.
                    delegate?.setNotiTime(Date().change(notifyTime))
                    binding.txvMilestoneTimeAlert.text = notifyTime.toString()
                }
                picker.show(fm, "TIME_PICKER_ALERT")
            }
        }

        binding.llMilestoneMoveBlock.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            // Only staged projects are offered; the current one is marked as selected.
            val intent = Intent(context, ModalContainerActivity::class.java)
            intent.putExtra(ModalContainerActivity.CONTENT_TYPE, ModalContainerContentType.SELECT_PROJECT)
            intent.putExtra(ModalContainerActivity.SELECTED_ITEM_ID, projectID)
            // startActivityForResult is deprecated, hence the class-level Suppress. Its result
            // arrives in onActivityResult under the same request code.
            startActivityForResult(intent, REQUEST_CODE_SELECT_PROJECT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. Later view access through binding would throw until
        // onCreateView runs again.
        _binding = null
    }

    override fun onSelectColor(color: Int) {
        // The delegate is updated first, and then the button shows the new colour.
        delegate?.setColor(color)
        populateColor(color)
    }

    /**
     * Called by the host after a failed save. A single space turns the field's error state on
     * without a message; the host shows the text. Other errors change nothing here.
     */
    override fun setError(error: MilestoneBuilder.ValidationError?) {
        // The host may call this while no view exists, and then nothing happens.
        if (_binding == null) return
        when (error) {
            // A date error is cleared again when a date is picked or deleted. A name error is not
            // cleared anywhere in this fragment.
            MilestoneBuilder.ValidationError.name_is_blank,
            MilestoneBuilder.ValidationError.name_to_long -> binding.tilMilestoneName.error = " "
            MilestoneBuilder.ValidationError.date_incorrect_for_start,
            MilestoneBuilder.ValidationError.date_incorrect_for_end -> binding.tilMilestoneDate.error = " "
            else -> {}
        }
    }

    fun hideSoftKeyboardAndRemoveFocus() {
        // Focus is cleared first, then the keyboard is hidden using the name field's window token.
        binding.edtMilestoneName.clearFocus()
        context?.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(binding.edtMilestoneName.windowToken, 0)
    }

    fun onShowPremiumDialog() {
        // Uses the launcher registered at construction, whose callback ignores the result.
        resultLauncher.launch(Intent(context, SubscriptionActionActivity::class.java))
    }

    private fun populateColor(color: Int) {
        binding.btnMilestoneColor.setBackgroundColor(color)
    }

    /**
     * Time, delete button and reminder belong to a dated stage only. The time row is INVISIBLE
     * so the layout keeps its place; the premium mark shows to non-premium users only.
     */
    private fun setDateDependentVisibility() {
        // Example: with no date, the delete and time rows are INVISIBLE, the premium mark is
        // INVISIBLE, and the reminder and alert rows are GONE. With a date, a premium user and the
        // switch on, delete, time, reminder and alert are VISIBLE and the mark is GONE.
        val isDated = selectedDate != null
        binding.imgMilestoneDateDelete.visibility = if (isDated) View.VISIBLE else View.INVISIBLE
        binding.tilMilestoneTime.visibility = if (isDated) View.VISIBLE else View.INVISIBLE
        binding.imgMilestoneTime.visibility = if (!isDated) View.INVISIBLE else if (isPremium()) View.GONE else View.VISIBLE
        binding.milEditReminderLayout.visibility = if (isDated) View.VISIBLE else View.GONE
        binding.milEditAlertLayout.visibility =
            if (isDated && binding.swMilestoneNotificationsEnable.isChecked) View.VISIBLE else View.GONE
    }

    private fun populateProjectInfo() {
        // For an unknown project, both texts are cleared and the period visibility and move block
        // are left as they were.
        val project = AppInstance.dataManager.getProject(projectID)
        if (project == null) {
            binding.tvMilestoneProjectName.text = ""
            binding.tvMilestoneProjectPeriod.text = ""
            return
        }
        val projectFormatterDate = getLocalizedDateTimeFormat()
        binding.tvMilestoneProjectName.text = project.name
        // An open side shows as "...". Example: a hard start only gives "<start> - ...", and if
        // neither side is hard the period line is hidden.
        if (project.isStartHard || project.isEndHard) {
            binding.tvMilestoneProjectPeriod.visibility = View.VISIBLE
            val startDate: String = if (project.isStartHard) projectFormatterDate.format(project.startDate) else "..."
            val endDate: String = if (project.isEndHard) projectFormatterDate.format(project.endDate) else "..."
            binding.tvMilestoneProjectPeriod.text = "$startDate - $endDate"
        } else {
            binding.tvMilestoneProjectPeriod.visibility = View.GONE
        }

        // As in the task editor, only PERSONAL and ADMIN may move the stage to another project.
        when (ProjectRole.getByValue(project.role)) {
            ProjectRole.PERSONAL -> binding.llMilestoneMoveBlock.visibility = View.VISIBLE
            ProjectRole.ADMIN -> binding.llMilestoneMoveBlock.visibility = View.VISIBLE
            // An unrecognised role leaves the move block's current visibility unchanged.
            null -> {}
            else -> binding.llMilestoneMoveBlock.visibility = View.GONE
        }
    }

    private fun formattedDate(date: Date?): Editable {
        // Produces a date-only text in the localized format, and an empty text for null.
        if (date == null) return Editable.Factory.getInstance().newEditable("")
        return Editable.Factory.getInstance().newEditable(getLocalizedDateFormat().format(date))
    }
}
