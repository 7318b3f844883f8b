/*
 * First wizard page, which collects the project name and colour. When the view is created it fills
 * the name field from the delegate, highlights the first breadcrumb step and opens the keyboard on
 * the name field. The done button sends the name to the delegate for validation, then either
 * advances to page 1 or shows the matching error on the input layout. The back button cancels the
 * whole wizard, and the colour button opens a ColorSelector whose choice comes back through
 * onSelectColor.
 */
package com.telletor.wingoplan.ui.project_edit.project_wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.databinding.FragmentProjectWizardOneBinding
import com.telletor.wingoplan.ui.color_selector.ColorSelector
import com.telletor.wingoplan.ui.color_selector.ColorSelectorListener
import com.telletor.wingoplan.ui.project_edit.ProjectBuilder

class ProjectWizardOneFragment : Fragment() ,ColorSelectorListener {
    private var _binding: FragmentProjectWizardOneBinding? = null
    /**
     * Non-null view binding that is valid between onCreateView and the destruction of the view;
     * reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Set by the host activity right after newInstance; while it is null, every button does
     * nothing and the name field stays empty.
     */
    public var delegate : ProjectWizardActivityDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentProjectWizardOneBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.send(AnalyticsManager.WinGoEvent.project_wizard_create_start)
        decoratePageNumber(0)
        // Refills the field from the builder, so returning to this page or recreating the activity
        // keeps the name already typed.
        delegate?.let {
            binding.edtPrWizardOneName.setText(it.getName())
        }

        binding.btnPrWizardBack.setOnClickListener {
            delegate?.close()
        }
        binding.btnProjectColor.setOnClickListener {
            hideSoftKeyboardAndRemoveFocus()
            displayColorSelector(it)
        }

        binding.btnPrWizardDone.setOnClickListener {
            delegate?.let {
                // The name is validated as it is stored, and a null error means it was accepted.
                val error = it.setName(binding.edtPrWizardOneName.text.toString())

                if(error == null) {
                    it.next(1)
                } else {
                    // Only the blank and too-long errors have messages; any other error leaves the
                    // page as it is and does not advance.
                    when (error) {
                        ProjectBuilder.ValidationError.name_is_blank -> {
                            binding.tilPrWizardOneName.error =
                                resources.getString(R.string.project_edit_message_error_empty_name)
                        }
                        ProjectBuilder.ValidationError.name_to_long -> {
                            binding.tilPrWizardOneName.error =
                                resources.getString(R.string.project_edit_message_error_long_name)
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        // Focusing the field and asking the window to show the soft input opens the keyboard as
        // soon as the page appears.
        binding.edtPrWizardOneName.requestFocus()
        activity?.let {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

    }

    /**
     * Highlights breadcrumb items up to and including the given page: 1 marks the first two items,
     * 2 marks all three, and any other value clears them. Returns early when the fragment has no
     * context.
     */
    private fun decoratePageNumber(current: Int) {
        val context = this.context ?: return
        when(current) {
            0 -> {
                binding.prWizardBreadText1.background = ContextCompat.getDrawable(context,R.drawable.back_wizard_page_number)
                binding.prWizardBreadText2.background = null
                binding.prWizardBreadText3.background = null
            }
            1 -> {
                binding.prWizardBreadText1.background = ContextCompat.getDrawable(context,R.drawable.back_wizard_page_number)
                binding.prWizardBreadText2.background = ContextCompat.getDrawable(context,R.drawable.back_wizard_page_number)
                binding.prWizardBreadText3.background = null
            }
            2 -> {
                binding.prWizardBreadText1.background = ContextCompat.getDrawable(context,R.drawable.back_wizard_page_number)
                binding.prWizardBreadText2.background = ContextCompat.getDrawable(context,R.drawable.back_wizard_page_number)
                binding.prWizardBreadText3.background = ContextCompat.getDrawable(context,R.drawable.back_wizard_page_number)
            }

            else -> {
                binding.prWizardBreadText1.background = null
                binding.prWizardBreadText2.background = null
                binding.prWizardBreadText3.background = null
            }
        }
    }

    private fun displayColorSelector (anchorView: View) {
        ColorSelector(requireActivity(),this)
            .show(anchorView)
    }

    private fun populateProjectColor(color: Int) {
        binding.btnProjectColor.setBackgroundColor(color)
    }

    /**
     * Clears focus and hides the keyboard before the colour popup anchored to the button opens.
     */
    private fun hideSoftKeyboardAndRemoveFocus() {
        binding.edtPrWizardOneName.clearFocus()
        val imm = context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
        imm?.hideSoftInputFromWindow(binding.edtPrWizardOneName.windowToken, 0)
    }

    /**
     * Stores the colour in the builder before painting the button, so the button shows the value
     * that will be saved.
     */
    override fun onSelectColor(color: Int) {
        delegate?.setColor(color)
        populateProjectColor(color)
    }

    companion object {

        @JvmStatic
        fun newInstance() = ProjectWizardOneFragment()
    }
}
