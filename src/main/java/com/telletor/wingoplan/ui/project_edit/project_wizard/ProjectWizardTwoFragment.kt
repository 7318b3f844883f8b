/*
 * Runs the second step of a project wizard, where the user picks optional start and end dates for
 * a project. Each date field opens a Material date picker. The chosen day is kept in a nullable
 * field, and the view updates its text and its delete button. The Done button passes both dates
 * and the default times to the delegate's setDates. A null result moves on to page 2, while a
 * known validation error is shown on both date inputs. The delegate must be assigned before
 * onViewCreated runs, or the fields start empty and Back and Done do nothing.
 */
package com.telletor.wingoplan.ui.project_edit.project_wizard

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.datepicker.MaterialDatePicker
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.getDefaultEndTime
import com.telletor.wingoplan.data.getDefaultStartTime
import com.telletor.wingoplan.data.getLocalizedDateFormat
import com.telletor.wingoplan.data.toLocalDateTimeInMill
import com.telletor.wingoplan.data.toUTCLocalDateTimeInMill
import com.telletor.wingoplan.databinding.FragmentProjectWizardTwoBinding
import com.telletor.wingoplan.ui.project_edit.ProjectBuilder
import com.telletor.wingoplan.ui.vendors.TimelineVM

import java.util.Date

class ProjectWizardTwoFragment: Fragment() {

    private var _binding: FragmentProjectWizardTwoBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Carries all navigation and validation for this page. While it is null, the Back and Done
     * clicks are silent no-ops.
     */
    var delegate: ProjectWizardActivityDelegate? = null

    /**
     * Null means the user chose no date. The field then shows empty text and its delete icon is
     * hidden.
     */
    var selectedStartDate: Date? = null
    var selectedEndDate: Date? = null
    /**
     * Nothing in this fragment changes the time fields, so setDates always receives these default
     * times.
     */
    var selectedStartTime: Time = getDefaultStartTime()
    var selectedEndTime: Time = getDefaultEndTime()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProjectWizardTwoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.send(AnalyticsManager.WinGoEvent.project_wizard_create_dates)

        // Index 1 highlights the first two breadcrumbs, which marks this as the second page.
        decoratePageNumber(1)
        // Shows a fixed demo timeline as an illustration, not the user's own dates.
        binding.wizardDatesTimeline.viewModel = TimelineVM.createWizardDatesDemo()
        binding.wizardDatesTimeline.showDiagram(true)

        binding.btnPrWizardBack.setOnClickListener { delegate?.prev(0) }

        // Start date
        binding.edtPrWizardStartDate.setOnClickListener {
            // Ignores the click when the fragment is not attached to an activity, since the picker
            // needs its fragment manager.
            val fragmentManager = activity?.supportFragmentManager ?: return@setOnClickListener
            val picker = MaterialDatePicker.Builder
                .datePicker()
                .setSelection((selectedStartDate?.time ?: Date().time).toLocalDateTimeInMill())
                .build()
            // The picker works in UTC midnights: the value goes through toLocalDateTimeInMill on the
            // way in and toUTCLocalDateTimeInMill on the way out, so the picked day is the local day.
            picker.addOnPositiveButtonClickListener {
                // "it" is the picker's selection in milliseconds, converted back to a local-day
                // Date.
                selectedStartDate = Date(it.toUTCLocalDateTimeInMill())
                binding.edtPrWizardStartDate.text = formattedDate(selectedStartDate)
                setStartTimeVisibility()
                setStartDateDeleteButtonVisibility()
            }
            picker.show(fragmentManager, "DATE_PICKER_START")
        }
        // Clearing resets the field to null and then reruns the same view updates as a pick does,
        // so the text and the icon stay in step with the field.
        binding.imgPrWizardStartDateDelete.setOnClickListener {
            selectedStartDate = null
            binding.edtPrWizardStartDate.text = formattedDate(selectedStartDate)
            setStartTimeVisibility()
            setStartDateDeleteButtonVisibility()
        }

        // End date
        binding.edtPrWizardEndDate.setOnClickListener {
            val fragmentManager = activity?.supportFragmentManager ?: return@setOnClickListener
            val picker = MaterialDatePicker.Builder
                .datePicker()
                .setSelection((selectedEndDate?.time ?: Date().time).toLocalDateTimeInMill())
                .build()
            picker.addOnPositiveButtonClickListener {
                selectedEndDate = Date(it.toUTCLocalDateTimeInMill())
                binding.edtPrWizardEndDate.text = formattedDate(selectedEndDate)
                setEndTimeVisibility()
                setEndDateDeleteButtonVisibility()
            }
            picker.show(fragmentManager, "DATE_PICKER_END")
        }
        binding.imgPrWizardEndDateDelete.setOnClickListener {
            selectedEndDate = null
            binding.edtPrWizardEndDate.text = formattedDate(selectedEndDate)
            setEndTimeVisibility()
            setEndDateDeleteButtonVisibility()
        }

        // Set current values
        delegate?.let {
            selectedStartDate = it.getStartDate()
            selectedEndDate = it.getEndDate()
            setStartDateDeleteButtonVisibility()
            setEndDateDeleteButtonVisibility()
            binding.edtPrWizardStartDate.text = formattedDate(selectedStartDate)
            binding.edtPrWizardEndDate.text = formattedDate(selectedEndDate)
            setStartTimeVisibility()
            setEndTimeVisibility()
        }

        binding.btnPrWizardDone.setOnClickListener {
            delegate?.let { delegate ->
                val errorState: ProjectBuilder.ValidationError? =
                    delegate.setDates(selectedStartDate, selectedStartTime, selectedEndDate, selectedEndTime)
                if (errorState == null) {
                    // Page index 2 is the third wizard step, matching prev(0) for the first.
                    delegate.next(2)
                }
                errorState?.also { error ->
                    when (error) {
                        // Both inputs get the same message, because the error concerns the pair of
                        // dates rather than one of them.
                        ProjectBuilder.ValidationError.dates_range_incorrect -> {
                            binding.tilPrWizardTwoStartDate.error = resources.getString(R.string.project_edit_message_error_end_more_start)
                            binding.tilPrWizardTwoEndDate.error = resources.getString(R.string.project_edit_message_error_end_more_start)
                        }
                        ProjectBuilder.ValidationError.stages_dates_incorrect -> {
                            binding.tilPrWizardTwoStartDate.error = resources.getString(R.string.project_edit_message_error_invalid_period)
                            binding.tilPrWizardTwoEndDate.error = resources.getString(R.string.project_edit_message_error_invalid_period)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Hides the start time row in every case, whatever the date, so times cannot be edited on this
     * page.
     */
    private fun setStartTimeVisibility() {
        binding.txtPrWizardStartTime.visibility = View.GONE
        binding.imgPrWizardStartTime.visibility = View.GONE
    }

    private fun setStartDateDeleteButtonVisibility() {
        // INVISIBLE rather than GONE keeps the icon's layout space, so the date field does not
        // shift when the icon appears.
        binding.imgPrWizardStartDateDelete.visibility = if (selectedStartDate == null) View.INVISIBLE else View.VISIBLE
    }

    private fun setEndTimeVisibility() {
        binding.txtPrWizardEndTime.visibility = View.GONE
        binding.imgPrWizardEndTime.visibility = View.GONE
    }

    private fun setEndDateDeleteButtonVisibility() {
        binding.imgPrWizardEndDateDelete.visibility = if (selectedEndDate == null) View.INVISIBLE else View.VISIBLE
    }

    /**
     * A null date gives an empty Editable, which is how cleared fields show blank. Other dates use
     * the localized date format.
     */
    private fun formattedDate(date: Date?): Editable {
        return if (date == null) {
            Editable.Factory.getInstance().newEditable("")
        } else {
            val dateFormat = getLocalizedDateFormat()
            Editable.Factory.getInstance().newEditable(dateFormat.format(date))
        }
    }

    /**
     * Highlights breadcrumbs cumulatively: index n fills breadcrumbs 1 through n+1, so 2 fills all
     * three. Any value outside 0..2 clears all three. It returns early when there is no context.
     */
    private fun decoratePageNumber(current: Int) {
        val context = context ?: return
        when (current) {
            0 -> { // First
                binding.prWizardBreadText1.background =
                    ContextCompat.getDrawable(context, R.drawable.back_wizard_page_number)
                binding.prWizardBreadText2.background = null
                binding.prWizardBreadText3.background = null
            }
            1 -> { // Second
                binding.prWizardBreadText1.background =
                    ContextCompat.getDrawable(context, R.drawable.back_wizard_page_number)
                binding.prWizardBreadText2.background =
                    ContextCompat.getDrawable(context, R.drawable.back_wizard_page_number)
                binding.prWizardBreadText3.background = null
            }
            2 -> { // Third
                binding.prWizardBreadText1.background =
                    ContextCompat.getDrawable(context, R.drawable.back_wizard_page_number)
                binding.prWizardBreadText2.background =
                    ContextCompat.getDrawable(context, R.drawable.back_wizard_page_number)
                binding.prWizardBreadText3.background =
                    ContextCompat.getDrawable(context, R.drawable.back_wizard_page_number)
            }
            else -> {
                binding.prWizardBreadText1.background = null
                binding.prWizardBreadText2.background = null
                binding.prWizardBreadText3.background = null
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProjectWizardTwoFragment {
            return ProjectWizardTwoFragment()
        }
    }
}
