/*
 * A screen for editing a project's name, start and end dates and times, colour and its staged and
 * active switches. newInstance clears the shared projectEditState and stores the project ID.
 * onCreate then reads that ID and takes the host activity as the ProjectEditDelegate.
 * onViewCreated fills the fields from the delegate and wires listeners that push every edit
 * straight back to it. The start and end values live in four fields shared by the listeners and
 * the visibility helpers. The host reports validation results back through setError, which marks
 * the affected inputs.
 */
package com.telletor.wingoplan.ui.project_edit

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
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
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.getDefaultEndTime
import com.telletor.wingoplan.data.getDefaultStartTime
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.getLocalizedDateFormat
import com.telletor.wingoplan.data.toLocalDateTimeInMill
import com.telletor.wingoplan.data.toUTCLocalDateTimeInMill
import com.telletor.wingoplan.databinding.FragmentProjectEditBinding
import com.telletor.wingoplan.ui.color_selector.ColorSelector
import com.telletor.wingoplan.ui.color_selector.ColorSelectorListener
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import com.telletor.wingoplan.ui.tabbed_modal_container.BottomTabbedModalContainerActivity
import java.util.Date

class ProjectEditFragment : Fragment(),
    ColorSelectorListener, ProjectEditFragmentDelegate {

    /**
     * Null when the host activity does not implement ProjectEditDelegate; then no fields are
     * filled and every delegate call in the listeners does nothing.
     */
    private var delegate: ProjectEditDelegate? = null
    private var _binding: FragmentProjectEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    private var isClickable = false

    /**
     * Used only to open the subscription screen; the result callback has an empty body, so
     * returning from that screen changes nothing here.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ -> }

    /**
     * Current editor values; each change is sent to the delegate together with its paired date or
     * time, so the delegate always gets both halves of a start or end moment.
     */
    private var selectedStartDate: Date? = null
    private var selectedEndDate: Date? = null
    private var selectedStartTime: Time? = null
    private var selectedEndTime: Time? = null

    private var projectID: String = ""

    companion object {
        private const val ARG_CAUGHT = "ProjectEditFragment_caught"
        fun newInstance(projectID: String): ProjectEditFragment {
            AppInstance.dataManager.projectEditState = null
            val bundle = Bundle()
            bundle.putString(ARG_CAUGHT, projectID)
            return ProjectEditFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance always puts this key, so the non-null assertion holds for fragments
            // built through it.
            projectID = it.getString(ARG_CAUGHT)!!
        }
        // A safe cast, so a host that is not a ProjectEditDelegate leaves delegate null instead of
        // throwing.
        delegate = activity as? ProjectEditDelegate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProjectEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.send(
            AnalyticsManager.WinGoEvent.open_screen,
            AnalyticsManager.ScreenName.project
        )

        if (delegate != null) {
            selectedStartDate = delegate?.getStartDate()
            selectedEndDate = delegate?.getEndDate()
            setStartDateDeleteButtonVisibility()
            setEndDateDeleteButtonVisibility()

            // A blank ID means a new project, which always starts with the default times. An
            // existing project uses its stored times and falls back to the defaults only where one
            // is missing.
            if (delegate!!.getProjectId().isBlank()) {
                selectedStartTime = getDefaultStartTime()
                selectedEndTime = getDefaultEndTime()
            } else {
                selectedStartTime = delegate?.getStartTime() ?:  getDefaultStartTime()
                selectedEndTime = delegate?.getEndTime() ?: getDefaultEndTime()
            }

            binding.edtProjectName.setText(delegate?.getName())
            binding.edtProjectStartDate.text = formattedDate(selectedStartDate)
            binding.edtProjectEndDate.text = formattedDate(selectedEndDate)

            // Both times were assigned just above, so toString is never called on null here.
            binding.edtProjectStartTime.setText(selectedStartTime.toString())
            binding.edtProjectEndTime.setText(selectedEndTime.toString())

            // With no value from the delegate, staged defaults to off and active defaults to on.
            binding.swProjectIsStaged.isChecked = delegate?.getIsStaged() ?: false
            binding.swProjectIsActive.isChecked = delegate?.getIsActive() ?: true

            // The same tint is used for the thumb and the track of both switches: the project
            // colour when checked and the theme's gray when unchecked.
            binding.swProjectIsStaged.thumbTintList = delegate?.getColor()?.let {
                createSwitchTintColor(
                    it
                )
            }
            binding.swProjectIsActive.thumbTintList = delegate?.getColor()?.let {
                createSwitchTintColor(it)
            }
            binding.swProjectIsStaged.trackTintList = delegate?.getColor()?.let {
                createSwitchTintColor(it)
            }
            binding.swProjectIsActive.trackTintList = delegate?.getColor()?.let {
                createSwitchTintColor(it)
            }

            // Always called with true, so both date rows are shown whenever a delegate is present.
            showDate(true)
            delegate?.getColor()?.let { populateProjectColor(it) }

            // Must run after the selected dates are set, because the time fields are shown only
            // when their date exists.
            setStartTimeVisibility()
            setEndTimeVisibility()

            setIsActiveVisibility()

        }

        binding.edtProjectName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke sends the full current text, so the delegate always holds the
                // latest name.
                delegate?.setName(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.edtProjectStartDate.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            activity?.supportFragmentManager?.let { fm ->
                val millisSelection: Long = (selectedStartDate ?: Date()).time
                val builder = MaterialDatePicker.Builder.datePicker()
                val picker = builder
                    .setSelection(millisSelection.toLocalDateTimeInMill())
                    .build()

                picker.addOnPositiveButtonClickListener {
                    val date = Date(picker.selection!!.toUTCLocalDateTimeInMill())
                    selectedStartDate = date
                    // The current start time is passed along with the new date, so picking a date
                    // keeps the chosen time.
                    delegate?.setStartDateTime(selectedStartDate, selectedStartTime)
                    binding.edtProjectStartDate.text = formattedDate(date)
                    setStartTimeVisibility()
                    setStartDateDeleteButtonVisibility()
                }
                picker.show(fm, "DATE_PICKER_START")
            }
        }

        binding.imgProjectStartDateDelete.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            // Clearing the date also hides the start time input and this delete button through the
            // two visibility helpers below.
            selectedStartDate = null
            delegate?.setStartDateTime(selectedStartDate, selectedStartTime)
            binding.edtProjectStartDate.text = formattedDate(selectedStartDate)
            setStartTimeVisibility()
            setStartDateDeleteButtonVisibility()
        }

        binding.edtProjectStartTime.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            // Non-premium users get the subscription screen instead of the picker;
            // setStartTimeVisibility shows the imgProjectStartTime indicator for them.
            if (!isPremium()) {
                resultLauncher.launch(Intent(context, SubscriptionActionActivity::class.java))
                return@setOnClickListener
            }

            activity?.supportFragmentManager?.let { fm ->
                val builder = MaterialTimePicker.Builder()
                builder.setTimeFormat(TimeFormat.CLOCK_24H)
                // The picker opens at the chosen time, or at the default start time when none is
                // set.
                builder.setHour((selectedStartTime ?: getDefaultStartTime()).hour)
                builder.setMinute((selectedStartTime ?: getDefaultStartTime()).minute)
                val picker = builder.build()
                picker.addOnPositiveButtonClickListener {
                    selectedStartTime = Time(picker.hour, picker.minute)
                    delegate?.setStartDateTime(
                        selectedStartDate,
                        selectedStartTime
                    )
                    binding.edtProjectStartTime.setText(
                        selectedStartTime?.toString() ?: getDefaultStartTime().toString()
                    )
                }
                picker.show(fm, "TIME_PICKER_START")
            }
        }

        binding.edtProjectEndDate.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            activity?.supportFragmentManager?.let { fm ->
                val millisSelection = (selectedEndDate ?: Date()).time
                val builder = MaterialDatePicker.Builder.datePicker()
                val picker = builder
                    .setSelection(millisSelection.toLocalDateTimeInMill())
                    .build()
                picker.addOnPositiveButtonClickListener {
                    val date = Date(picker.selection!!.toUTCLocalDateTimeInMill())
                    selectedEndDate = date
                    delegate?.setEndDateTime(selectedEndDate, selectedEndTime)
                    binding.edtProjectEndDate.text = formattedDate(date)
                    setEndTimeVisibility()
                    setEndDateDeleteButtonVisibility()
                }
                picker.show(fm, "DATE_PICKER_END")
            }
        }

        binding.imgProjectEndDateDelete.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            selectedEndDate = null
            // Clearing the end date hides the end time input and the end delete button.
            delegate?.setEndDateTime(selectedEndDate, selectedEndTime)
            binding.edtProjectEndDate.text = formattedDate(selectedEndDate)
            setEndTimeVisibility()
            setEndDateDeleteButtonVisibility()
        }

        binding.edtProjectEndTime.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()

            // Same premium gate as the start time.
            if (!isPremium()) {
                resultLauncher.launch(Intent(context, SubscriptionActionActivity::class.java))
                return@setOnClickListener
            }

            activity?.supportFragmentManager?.let { fm ->
                val builder = MaterialTimePicker.Builder()
                builder.setTimeFormat(TimeFormat.CLOCK_24H)
                builder.setHour((selectedEndTime ?: getDefaultEndTime()).hour)
                builder.setMinute((selectedEndTime ?: getDefaultEndTime()).minute)
                val picker = builder.build()
                picker.addOnPositiveButtonClickListener {
                    selectedEndTime = Time(picker.hour, picker.minute)
                    delegate?.setEndDateTime(
                        selectedEndDate,
                        selectedEndTime
                    )
                    binding.edtProjectEndTime.setText(
                        selectedEndTime?.toString() ?: getDefaultEndTime().toString()
                    )
                }
                picker.show(fm, "TIME_PICKER_END")
            }
        }

        binding.swProjectIsActive.setOnCheckedChangeListener { buttonView, isChecked ->
            hideSoftKeyboardAndRemoveFocus()
            // Only the flag is forwarded; the switch's visibility is handled by
            // setIsActiveVisibility.
            delegate?.setIsActive(isChecked)
        }

        binding.swProjectIsStaged.setOnCheckedChangeListener { buttonView, isChecked ->
            hideSoftKeyboardAndRemoveFocus()
            // The check does not depend on isChecked, so when it fails, a toggle in either
            // direction ends with the switch checked and the delegate set to staged. This branch
            // needs the host to be a BottomTabbedModalContainerActivity, since the cast is
            // unchecked.
            if (checkIsCanChangeStaged()) {
                delegate?.setIsStaged(isChecked)
            } else {
                binding.swProjectIsStaged.isChecked = true
                delegate?.setIsStaged(true)
                (activity as BottomTabbedModalContainerActivity).showValidationError(resources.getString(
                    R.string.project_edit_message_error_cant_change_staged
                ))
            }
        }

        binding.imgProjectDatesHelp.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            // Each tap builds a new balloon; it is tied to the view lifecycle and closes on a
            // touch outside it.
            val balloon = createBalloon(
                resources.getText(R.string.project_edit_nodate_description).toString()
            )
            balloon.showAlignBottom(binding.imgProjectDatesHelp)
        }

        binding.imgProjectStagesHelp.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            val balloon = createBalloon(
                resources.getText(R.string.project_edit_staged_description).toString()
            )
            balloon.showAlignBottom(binding.imgProjectStagesHelp)
        }

        binding.imgProjectActiveHelp.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            val balloon = createBalloon("")
            balloon.showAlignBottom(binding.imgProjectActiveHelp)
        }

        binding.btnProjectColor.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            // The tapped button is the anchor; a pick comes back through onSelectColor.
            displayColorSelector(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold the destroyed view; setError
        // checks _binding for this reason.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        isClickable = true
    }

    /**
     * Example: with project colour C, a checked switch is tinted C and an unchecked one takes the
     * colour resolved from colorOnSurfaceVariantHigh. Color.GRAY is used only when there is no
     * context.
     */
    private fun createSwitchTintColor(projectColor: Int): ColorStateList {
        val typedValue = TypedValue()
        context?.theme?.resolveAttribute(R.attr.colorOnSurfaceVariantHigh, typedValue, true)
        val gray = context?.getColor(typedValue.resourceId) ?: Color.GRAY
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(projectColor, gray)

        return ColorStateList(states, colors)
    }

    private fun displayColorSelector(anchorView: View) {
        // This fragment is the listener, so the chosen colour arrives in onSelectColor.
        val colorSelector = ColorSelector(requireActivity(), this)
        colorSelector.show(anchorView)
    }

    /**
     * Each click and switch handler calls this first, so the name field loses focus and the
     * keyboard closes before a picker, balloon or error appears.
     */
    fun hideSoftKeyboardAndRemoveFocus() {
        binding.edtProjectName.clearFocus()
        context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
            ?.hideSoftInputFromWindow(binding.edtProjectName.windowToken, 0)
    }

    private fun populateProjectColor(color: Int) {
        binding.btnProjectColor.setBackgroundColor(color)
    }

    private fun createBalloon(text: String): Balloon {
        // Full width and wrapping its text, with the arrow centred on the anchor.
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
     * A new project (blank ID) hides the active switch and its label. INVISIBLE keeps their layout
     * space, so the rows below do not shift.
     */
    private fun setIsActiveVisibility() {
        if (delegate != null) {
            if (delegate!!.getProjectId().isBlank()) {
                binding.swProjectIsActive.visibility = View.INVISIBLE
                binding.tvProjectIsActive.visibility = View.INVISIBLE
            } else {
                binding.swProjectIsActive.visibility = View.VISIBLE
                binding.tvProjectIsActive.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The time input only makes sense with a date, so it is hidden while the date is null. Once a
     * date exists, premium users get the indicator removed with GONE and everyone else sees it.
     */
    private fun setStartTimeVisibility() {
        if (selectedStartDate == null) {
            binding.tilProjectStartTime.visibility = View.INVISIBLE
            binding.edtProjectStartTime.visibility = View.INVISIBLE
            binding.imgProjectStartTime.visibility = View.INVISIBLE
        } else {
            binding.tilProjectStartTime.visibility = View.VISIBLE
            binding.edtProjectStartTime.visibility = View.VISIBLE
            if (isPremium()) {
                binding.imgProjectStartTime.visibility = View.GONE
            } else {
                binding.imgProjectStartTime.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The delete button appears only when there is a start date to clear.
     */
    private fun setStartDateDeleteButtonVisibility() {
        if (selectedStartDate == null) {
            binding.imgProjectStartDateDelete.visibility = View.INVISIBLE
        } else {
            binding.imgProjectStartDateDelete.visibility = View.VISIBLE
        }
    }

    /**
     * Same rules as setStartTimeVisibility, applied to the end date and end time.
     */
    private fun setEndTimeVisibility() {
        if (selectedEndDate == null) {
            binding.tilProjectEndTime.visibility = View.INVISIBLE
            binding.edtProjectEndTime.visibility = View.INVISIBLE
            binding.imgProjectEndTime.visibility = View.INVISIBLE
        } else {
            binding.edtProjectEndTime.visibility = View.VISIBLE
            binding.tilProjectEndTime.visibility = View.VISIBLE
            if (isPremium()) {
                binding.imgProjectEndTime.visibility = View.GONE
            } else {
                binding.imgProjectEndTime.visibility = View.VISIBLE
            }
        }
    }

    private fun setEndDateDeleteButtonVisibility() {
        if (selectedEndDate == null) {
            binding.imgProjectEndDateDelete.visibility = View.INVISIBLE
        } else {
            binding.imgProjectEndDateDelete.visibility = View.VISIBLE
        }
    }

    /**
     * GONE in the false branch would remove both date rows from the layout entirely.
     */
    private fun showDate(isShowDate: Boolean) {
        if (isShowDate) {
            binding.llProjectStartDateTime.visibility = View.VISIBLE
            binding.llProjectEndDateTime.visibility = View.VISIBLE
        } else {
            binding.llProjectStartDateTime.visibility = View.GONE
            binding.llProjectEndDateTime.visibility = View.GONE
        }
    }

    // Staging may only be changed for a new project or one with at most one milestone
    private fun checkIsCanChangeStaged(): Boolean {
        // Stays false when there is no delegate. Example: an existing project with 0 or 1
        // milestones returns true, and one with 2 returns false.
        var result = false
        delegate?.let {
            result = if (it.getProjectId().isBlank()) {
                true
            } else {
                AppInstance.dataManager.getMilestones(it.getProjectId()).size <= 1
            }
        }

        return result
    }

    /**
     * A null date becomes an empty Editable, so clearing a date blanks its field. Other dates use
     * the localized date format.
     */
    private fun formattedDate(date: Date?): Editable {
        return if (date == null) {
            Editable.Factory.getInstance().newEditable("")
        } else {
            Editable.Factory.getInstance().newEditable(getLocalizedDateFormat().format(date))
        }
    }

    override fun onSelectColor(color: Int) {
        // Updates the delegate and the colour button; the switch tints keep the colour set in
        // onViewCreated.
        delegate?.setColor(color)
        populateProjectColor(color)
    }

    override fun setError(error: ProjectBuilder.ValidationError?) {
        // A single space puts the TextInputLayout into its error state with no visible message
        // text. A date range error marks both date fields. A null or unlisted error changes
        // nothing.
        when (error) {
            ProjectBuilder.ValidationError.name_is_blank -> {
                // Each branch checks _binding because the host may report errors after the view
                // has been destroyed.
                if (_binding != null) {
                    binding.tilProjectName.error = " "
                }
            }
            ProjectBuilder.ValidationError.dates_range_incorrect -> {
                if (_binding != null) {
                    binding.tilProjectStartDate.error = " "
                    binding.tilProjectEndDate.error = " "
                }
            }
            ProjectBuilder.ValidationError.stages_dates_incorrect -> {
                if (_binding != null) {
                    binding.tilProjectStartDate.error = " "
                    binding.tilProjectEndDate.error = " "
                }
            }
            ProjectBuilder.ValidationError.stages_date_start_incorrect -> {
                if (_binding != null) {
                    binding.tilProjectStartDate.error = " "
                }
            }
            ProjectBuilder.ValidationError.stages_date_end_incorrect -> {
                if (_binding != null) {
                    binding.tilProjectEndDate.error = " "
                }
            }
            else -> {}
        }
    }
}
