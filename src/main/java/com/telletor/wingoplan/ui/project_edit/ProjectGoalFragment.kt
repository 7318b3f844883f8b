/*
 * Shows and edits a project's numeric goal (start, target, current value and unit), with a layout
 * that depends on premium status. Initial values are read from the hosting activity through
 * ProjectEditDelegate, and each field edit is written back through that delegate. After a change,
 * the progress percentage is recomputed from start, target and current. The fields are filled
 * before their text watchers are attached, so prefilling does not echo back into the delegate. For
 * non-premium users, a demo layout is shown whose sections open the subscription screen.
 */
package com.telletor.wingoplan.ui.project_edit

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.databinding.FragmentProjectGoalBinding
import com.telletor.wingoplan.ui.subscription.SubscriptionActionActivity
import com.telletor.wingoplan.ui.vendors.TimelineVM

class ProjectGoalFragment : Fragment() {

    private var _binding: FragmentProjectGoalBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window makes
     * checkNotNull throw IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    private var projectID: String = ""
    private var delegate: ProjectEditDelegate? = null

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires. The callback does nothing with the returned result.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance always stores this key. Arguments built without it would throw a
            // NullPointerException here.
            projectID = it.getString(ARG_PROJECT_ID)!!
        }
        // Stays null when the host activity does not implement ProjectEditDelegate. In that case
        // edits are not stored, calculatePercents returns 0 and calculateScreenMode picks demo
        // mode.
        delegate = activity as? ProjectEditDelegate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProjectGoalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.send(AnalyticsManager.WinGoEvent.open_screen, AnalyticsManager.ScreenName.goal)

        binding.goalTimeline.viewModel = TimelineVM.createGoalDemo()
        binding.goalTimeline.showDiagram(false)

        binding.imvGoalCrown.visibility = if (isPremium()) View.GONE else View.VISIBLE

        delegate?.let { delegate ->
            val goalStart = if (delegate.getGoalStart() > 0) delegate.getGoalStart().toInt().toString() else ""
            val goalTarget = if (delegate.getGoalEnd() > 0) delegate.getGoalEnd().toInt().toString() else ""
            val goalCurrent = if (delegate.getGoalCurrent() > 0) delegate.getGoalCurrent().toInt().toString() else ""
            // These setText calls run before the watchers below are attached, so prefilling
            // neither writes back to the delegate nor sends analytics events.
            binding.edtGoalStart.setText(goalStart)
            binding.edtGoalTarget.setText(goalTarget)
            binding.edtGoalCurrent.setText(goalCurrent)
            binding.edtGoalMeasure.setText(delegate.getGoalMeasure())
            binding.txtGoalPercent.text = "${calculatePercents()}%"
        }

        // Sets the initial layout. The target watcher calls this again, because target is the only
        // field that can switch between half and full mode.
        calculateScreenMode()
        setPremiumAction()

        binding.edtGoalTarget.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty or non-numeric text counts as 0. Clearing the field therefore stores a
                // target of 0 and moves a premium user back to half mode.
                val target = s.toString().toFloatOrNull() ?: 0.0f

                delegate?.let { delegate ->
                    delegate.setGoalEnd(target)
                }

                calculateScreenMode()

                binding.txtGoalPercent.text = "${calculatePercents()}%"

                // Sent on every change that leaves a positive target, so typing 150 sends it three
                // times.
                if (target > 0.0f) {
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.goal_target_set)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.edtGoalStart.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val start = s.toString().toFloatOrNull() ?: 0.0f

                delegate?.let { delegate ->
                    delegate.setGoalStart(start)
                }

                // The percentage is blanked while current is 0 or below. The target and current
                // watchers, by contrast, always show a number.
                delegate?.let { delegate ->
                    if (delegate.getGoalCurrent() > 0) {
                        binding.txtGoalPercent.text = "${calculatePercents()}%"
                    } else {
                        binding.txtGoalPercent.text = ""
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.edtGoalCurrent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val current = s.toString().toFloatOrNull() ?: 0.0f

                delegate?.let { delegate ->
                    delegate.setGoalCurrent(current)
                }

                binding.txtGoalPercent.text = "${calculatePercents()}%"
                // Sent on every change, including the one caused by the add button writing the new
                // total into this field.
                AnalyticsManager.send(AnalyticsManager.WinGoEvent.goal_completed_changed)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.edtGoalMeasure.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                delegate?.let { delegate ->
                    delegate.setGoalMeasure(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.btnGoalAdd.setOnClickListener {
            // Empty or non-numeric input adds 0 instead of failing.
            val inc = try {
                binding.edtGoalNewValue.text.toString().toFloat()
            } catch (ex: Exception) {
                0.0f
            }

            delegate?.let { delegate ->
                delegate.setGoalCurrent(delegate.getGoalCurrent() + inc)
                binding.txtGoalPercent.text = "${calculatePercents()}%"
                // This triggers the current-value watcher, which stores the text again. Whole
                // values show without a fraction; 10 + 2.5 shows as 12.5.
                val current = delegate.getGoalCurrent()
                binding.edtGoalCurrent.setText(
                    if (current % 1.0f == 0.0f) current.toInt().toString() else current.toString()
                )
                binding.edtGoalNewValue.setText("")
            }

            AnalyticsManager.send(AnalyticsManager.WinGoEvent.goal_add_clicked)
        }
    }

    /**
     * Returns 0 unless target exceeds start. Example: start 10, target 50, current 30 gives (20 /
     * 40) × 100 = 50. Math.rint rounds halves to even, so 12.5 becomes 12 and 13.5 becomes 14. A
     * current value below start gives a negative result, and one above target gives more than 100.
     */
    private fun calculatePercents(): Int {
        var result = 0

        delegate?.let { delegate ->
            if ((delegate.getGoalEnd() - delegate.getGoalStart()) > 0.0f) {
                result = Math.rint(
                    (((delegate.getGoalCurrent() - delegate.getGoalStart()) /
                            (delegate.getGoalEnd() - delegate.getGoalStart())) * 100.0f).toDouble()
                ).toFloat().toInt()
            }
        }

        return result
    }

    /**
     * Non-premium users and a missing delegate get demo mode. Premium users get full mode once the
     * target is positive and half mode before that.
     */
    private fun calculateScreenMode() {
        if (delegate != null) {
            if (isPremium()) {
                if (delegate!!.getGoalEnd() > 0) {
                    setMode(GoalScreenMode.full)
                } else {
                    setMode(GoalScreenMode.half)
                }
            } else {
                setMode(GoalScreenMode.demo)
            }
        } else {
            setMode(GoalScreenMode.demo)
        }
    }

    /**
     * Title is visible in every mode. Demo shows description and the buy-button section. Half
     * shows description and target. Full shows target and details.
     */
    private fun setMode(mode: GoalScreenMode) {
        when (mode) {
            GoalScreenMode.demo -> {
                binding.layoutGoalTitle.visibility = View.VISIBLE
                binding.layoutGoalDescription.visibility = View.VISIBLE
                binding.layoutGoalTarget.visibility = View.GONE
                binding.layoutGoalButton.visibility = View.VISIBLE
                binding.layoutGoalDetails.visibility = View.GONE
            }
            GoalScreenMode.half -> {
                binding.layoutGoalTitle.visibility = View.VISIBLE
                binding.layoutGoalDescription.visibility = View.VISIBLE
                binding.layoutGoalTarget.visibility = View.VISIBLE
                binding.layoutGoalButton.visibility = View.GONE
                binding.layoutGoalDetails.visibility = View.GONE
            }
            GoalScreenMode.full -> {
                binding.layoutGoalTitle.visibility = View.VISIBLE
                binding.layoutGoalDescription.visibility = View.GONE
                binding.layoutGoalTarget.visibility = View.VISIBLE
                binding.layoutGoalButton.visibility = View.GONE
                binding.layoutGoalDetails.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Title, button and description sections open the subscription screen only for non-premium
     * users. goalBuyButton opens it unconditionally.
     */
    private fun setPremiumAction() {
        binding.layoutGoalTitle.setOnClickListener {
            if (!isPremium()) {
                val intent = Intent(this@ProjectGoalFragment.context, SubscriptionActionActivity::class.java)
                resultLauncher.launch(intent)
            }
        }
        binding.layoutGoalButton.setOnClickListener {
            if (!isPremium()) {
                val intent = Intent(this@ProjectGoalFragment.context, SubscriptionActionActivity::class.java)
                resultLauncher.launch(intent)
            }
        }
        binding.layoutGoalDescription.setOnClickListener {
            if (!isPremium()) {
                val intent = Intent(this@ProjectGoalFragment.context, SubscriptionActionActivity::class.java)
                resultLauncher.launch(intent)
            }
        }
        binding.goalBuyButton.setOnClickListener {
            val intent = Intent(this.context, SubscriptionActionActivity::class.java)
            resultLauncher.launch(intent)
        }
    }

    /**
     * Chosen by calculateScreenMode and applied by setMode.
     */
    private enum class GoalScreenMode {
        demo,
        half,
        full
    }

    companion object {
        private const val ARG_PROJECT_ID = "ProjectGoalFragmentArgProjectID"

        /**
         * The only place that sets ARG_PROJECT_ID, which onCreate reads back.
         */
        fun newInstance(projectID: String): ProjectGoalFragment {
            val args = Bundle()
            args.putString(ARG_PROJECT_ID, projectID)
            val fragment = ProjectGoalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
