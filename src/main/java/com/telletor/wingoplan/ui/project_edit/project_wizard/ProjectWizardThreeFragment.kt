/*
 * Last wizard page, which lets the user choose whether the project is staged and previews that
 * choice. A demo timeline and two stage help views illustrate staging. Flipping the switch stores
 * the flag through the delegate, swaps the timeline to the staged or unstaged demo and fades the
 * help views in or out. Back returns to page 1, and done asks the host to build the project.
 */
package com.telletor.wingoplan.ui.project_edit.project_wizard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.databinding.FragmentProjectWizardThreeBinding
import com.telletor.wingoplan.ui.vendors.TimelineVM

class ProjectWizardThreeFragment : Fragment() {
    private var _binding: FragmentProjectWizardThreeBinding? = null
    private val binding get() = _binding!!
    public var delegate : ProjectWizardActivityDelegate? = null
    /**
     * Fade duration in milliseconds, read from the platform's medium animation time once the view
     * exists; it is 0 until then.
     */
    var shortAnimationDuration: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProjectWizardThreeBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.send(AnalyticsManager.WinGoEvent.project_wizard_create_stages)
        shortAnimationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)



        decoratePageNumber(2)
        // Starts with the staged demo whatever the stored flag is; it changes only through the
        // switch listener below.
        binding.wizardStagesTimeline.viewModel = TimelineVM.createWizardStagesStagedDemo()
        binding.wizardStagesTimeline.showDiagram(true)

        binding.btnPrWizardBack.setOnClickListener {
            // Returns to the middle page, index 1.
            delegate?.prev(1)
        }

        // The listener is attached before the switch is synced from the delegate, so that the sync
        // below passes through it.
        binding.swPrWizardStages.setOnCheckedChangeListener { _, isChecked ->
            delegate?.setIsStaged(isChecked)
            if(isChecked) {
                binding.wizardStagesTimeline.viewModel = TimelineVM.createWizardStagesStagedDemo()
                binding.wizardStagesTimeline.showDiagram(true)
            } else {
                binding.wizardStagesTimeline.viewModel = TimelineVM.createWizardStagesNotStagedDemo()
                binding.wizardStagesTimeline.showDiagram(true)

            }
            changeHelpImage(isChecked)
        }

        // Assigning isChecked fires the listener only when the value differs from the switch's
        // current state, which re-sends the same flag and swaps the demo. changeHelpImage then
        // runs again with the stored flag, so the help views match it in both cases.
        delegate?.let {
            binding.swPrWizardStages.isChecked = it.getIsStaged()
            changeHelpImage( it.getIsStaged() )
        }

        binding.btnPrWizardDone.setOnClickListener {
            // The host decides what happens after the build; when build returns a non-null result,
            // this page stays shown.
            delegate?.done()
        }
    }
    /**
     * Each branch sets the starting alpha first, so the fade always covers the full range, even
     * when the same state is applied twice in a row.
     */
    private fun changeHelpImage(isStaged: Boolean) {
        // Not staged: fades both help views from fully opaque to transparent, then sets them GONE
        // when the fade ends so they stop taking up space.
        if(!isStaged) {
            binding.itemStage1PrWizardStage.apply {
                alpha = 1f
                visibility = View.VISIBLE
                animate()
                    .alpha(0f)
                    .setDuration(shortAnimationDuration.toLong())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.itemStage1PrWizardStage.visibility = View.GONE
                        }
                    })
            }

            binding.itemStage2PrWizardStage.apply {
                alpha = 1f
                visibility = View.VISIBLE
                animate()
                    .alpha(0f)
                    .setDuration(shortAnimationDuration.toLong())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.itemStage2PrWizardStage.visibility = View.GONE
                        }
                    })
            }
        } else {
            // Staged: makes both views visible at alpha 0 and fades them to fully opaque. Clearing
            // the listener is needed because the view's animator keeps the last listener set, so a
            // leftover one from a fade-out would hide the view at the end of this fade-in.
            binding.itemStage1PrWizardStage.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(shortAnimationDuration.toLong())
                    .setListener(null)
            }

            binding.itemStage2PrWizardStage.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(shortAnimationDuration.toLong())
                    .setListener(null)
            }
        }
    }
    /**
     * Same breadcrumb logic as the first page: items up to the given index get the highlight
     * drawable, and any index outside 0..2 clears all three; this page passes 2, which marks all
     * of them.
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

    companion object {
        @JvmStatic
        fun newInstance() =  ProjectWizardThreeFragment()
    }
}
