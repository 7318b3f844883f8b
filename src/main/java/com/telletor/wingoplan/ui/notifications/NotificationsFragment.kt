/*
 * Shows and edits the notification settings held by AppInstance.dataManager. When the view is
 * created it logs an analytics event, sets the time picker to the device's 24-hour preference,
 * loads the stored values into the widgets and then attaches listeners. Each listener writes its
 * change straight back to dataManager. The enable switch controls whether the day counter and time
 * picker can be used. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.telletor.wingoplan.ui.notifications

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.databinding.FragmentNotificationsBinding

class NotificationsFragment : Fragment() {
    companion object {
        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Throws if it is used outside the view's lifetime, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded) {
            AnalyticsManager.sendFirebaseEvent("wgp_notifications")
        }
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        // Loading runs before addListeners, so setting the switch here does not trigger its
        // listener and write the value back.
        populateData()
        addListeners()
    }

    override fun onStop() {
        // Each time the screen stops, the stored enabled flag is passed to setGlobalNotification.
        AppInstance.dataManager.setGlobalNotification(AppInstance.dataManager.isNotificationsEnabled())
        super.onStop()
    }

    private fun populateData() {
        binding.swNotificationsEnable.isChecked = AppInstance.dataManager.isNotificationsEnabled()
        binding.tvNotificationDaysCount.text = AppInstance.dataManager.notifyBeforeDays().toString()
        val notifyTime = AppInstance.dataManager.notifyTime()
        binding.timePicker.hour = notifyTime.hour
        binding.timePicker.minute = notifyTime.minute
        refreshInterfaceAvailability()
    }

    private fun refreshInterfaceAvailability() {
        // Reads the switch rather than the stored flag, so it reflects a toggle the moment the
        // listener calls it.
        val isNotificationsEnabled = binding.swNotificationsEnable.isChecked

        if (isNotificationsEnabled) {
            binding.tvNotificationDaysPrefix.isEnabled = true
            binding.btnNotificationDaysDec.isEnabled = true
            binding.tvNotificationDaysCount.isEnabled = true
            binding.btnNotificationDaysInc.isEnabled = true
            binding.tvNotificationDaysSuffix.isEnabled = true
            binding.timePicker.isEnabled = true
        } else {
            binding.tvNotificationDaysPrefix.isEnabled = false
            binding.btnNotificationDaysDec.isEnabled = false
            binding.tvNotificationDaysCount.isEnabled = false
            binding.btnNotificationDaysInc.isEnabled = false
            binding.tvNotificationDaysSuffix.isEnabled = false
            binding.timePicker.isEnabled = false
        }
    }

    private fun addListeners() {
        // Both lambda arguments are ignored, and the current isChecked state is saved instead.
        binding.swNotificationsEnable.setOnCheckedChangeListener { _, _ ->
            AppInstance.dataManager.setNotificationsEnabled(binding.swNotificationsEnable.isChecked)
            refreshInterfaceAvailability()
        }

        binding.btnNotificationDaysDec.setOnClickListener {
            // The days count is kept between 1 and 99: at 1 a decrement does nothing, and at 99 an
            // increment does nothing. After each change the label is refreshed from the stored
            // value.
            if (AppInstance.dataManager.notifyBeforeDays() > 1) {
                AppInstance.dataManager.setNotifyBeforeDays(AppInstance.dataManager.notifyBeforeDays() - 1)
                binding.tvNotificationDaysCount.text = AppInstance.dataManager.notifyBeforeDays().toString()
            }
        }

        binding.btnNotificationDaysInc.setOnClickListener {
            if (AppInstance.dataManager.notifyBeforeDays() < 99) {
                AppInstance.dataManager.setNotifyBeforeDays(AppInstance.dataManager.notifyBeforeDays() + 1)
                binding.tvNotificationDaysCount.text = AppInstance.dataManager.notifyBeforeDays().toString()
            }
        }

        // Every change is saved immediately, with the hour in 0–23 form as the picker reports it
        // even when it displays 12-hour time.
        binding.timePicker.setOnTimeChangedListener { _, hour, minute ->
            val time = Time(hour, minute)
            AppInstance.dataManager.setNotifyTime(time)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, since the fragment can outlive its view.
        _binding = null
    }
}
