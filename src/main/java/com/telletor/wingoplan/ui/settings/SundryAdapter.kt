/*
 * Feeds a RecyclerView on a settings screen with seven fixed rows, each read from and written back
 * to AppInstance.dataManager. getItemViewType maps each SundryListItem to a SettingsCellType
 * ordinal, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * back and calls its setup. Each holder's setup fills its views from stored preferences and
 * attaches listeners that persist changes, send AnalyticsManager events and, for gated options,
 * ask the delegate to show the premium dialog. isPremium() is read when a row is bound and again
 * inside some listeners, so gated rows follow the status current at those moments.
 */
package com.telletor.wingoplan.ui.settings

import android.app.TimePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.data.from
import com.telletor.wingoplan.data.isPremium
import com.telletor.wingoplan.data.prefs.SelectedThemeType
import com.telletor.wingoplan.data.prefs.SettingsCellType
import com.telletor.wingoplan.data.prefs.StartScreenType
import com.telletor.wingoplan.data.prefs.SundryListItem
import com.telletor.wingoplan.databinding.CellSettingsCommonBinding
import com.telletor.wingoplan.databinding.CellSettingsDefTimesBinding
import com.telletor.wingoplan.databinding.CellSettingsSpinnerBinding
import com.telletor.wingoplan.databinding.CellSettingsSundryNotificationsBinding
import com.telletor.wingoplan.databinding.CellSettingsSwitchBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * context supplies strings, resource arrays and the time picker dialogs; delegate may be null, and
 * then premium prompts are neither shown nor logged.
 */
class SundryAdapter(
    val context: Context,
    val delegate: SundryFragmentDelegate?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row order on screen. A position indexes this list in both getItemViewType and
     * onBindViewHolder, so reordering it only moves rows, while a new item needs a branch in both
     * methods.
     */
    private val dataSet = listOf(
        SundryListItem.NOTIFICATIONS,
        SundryListItem.DEFTIMES,
        SundryListItem.ISHIDEINACTIVE,
        SundryListItem.ISADDCOPY,
        SundryListItem.STARTSCREEN,
        SundryListItem.ISSOUND,
        SundryListItem.THEME
    )

    class ViewHolderCommon(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsCommonBinding.bind(view)

        // Writes the given text into the only label; this cell has no listeners.
        fun setup(text: String) {
          binding.settingsItemName.text = text
        }
    }

    /**
     * Shared by the three boolean rows; the item passed to setup decides which preference the
     * switch reads and writes.
     */
    class ViewHolderSwitch(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsSwitchBinding.bind(view)

        fun setup(context: Context, item: SundryListItem, delegate: SundryFragmentDelegate?) {
            // The listener is replaced on every bind, so a recycled holder drops the listener of
            // the item it showed before. Each branch reads the state from the binding rather than
            // from the isChecked parameter.
            binding.cellSwitch.setOnCheckedChangeListener { _, isChecked ->
                when(item) {
                    SundryListItem.ISHIDEINACTIVE -> {
                        // Premium is checked again at toggle time, so a status change after
                        // binding still applies here.
                        if (isPremium()) {
                            AppInstance.dataManager.setHideInactiveProjects(binding.cellSwitch.isChecked)
                            AnalyticsManager.send(
                                AnalyticsManager.WinGoEvent.set_hide_inactive_projects,
                                binding.cellSwitch.isChecked
                            )
                        } else {
                            // Without premium the toggle is forced back off and false is stored;
                            // the paywall event and dialog happen only when a delegate was given.
                            binding.cellSwitch.isChecked = false
                            AppInstance.dataManager.setHideInactiveProjects(false)
                            delegate?.let {
                                AnalyticsManager.send(
                                    AnalyticsManager.WinGoEvent.paywall_reached,
                                    AnalyticsManager.PaywallReason.set_hide_inactive_projects
                                )
                                it.onShowPremiumDialog()
                            }
                        }
                    }
                    SundryListItem.ISADDCOPY -> {
                        // Copy prefix and sound are free options, so their crown is hidden
                        // whenever they change.
                        binding.settingsSwitchCrown.visibility = View.INVISIBLE
                        AppInstance.dataManager.setAddCopyPrefix(binding.cellSwitch.isChecked)
                        AnalyticsManager.send(
                            AnalyticsManager.WinGoEvent.set_add_copy,
                            binding.cellSwitch.isChecked
                        )
                    }
                    SundryListItem.ISSOUND -> {
                        binding.settingsSwitchCrown.visibility = View.INVISIBLE
                        AppInstance.dataManager.setSound(binding.cellSwitch.isChecked)
                        AnalyticsManager.send(
                            AnalyticsManager.WinGoEvent.set_sound,
                            binding.cellSwitch.isChecked
                        )
                    }


                    else -> {}
                }
            }
            // Second pass sets the title, crown and checked state from stored values for the bound
            // item.
            when(item) {
                SundryListItem.ISHIDEINACTIVE -> {
                    binding.settingsItemName.text = context.getString(R.string.settings_app_hide_inactive_title)
                    if (isPremium()) {
                        binding.settingsSwitchCrown.visibility = View.INVISIBLE
                        binding.cellSwitch.isChecked = AppInstance.dataManager.isHideInactiveProjects()
                    } else {
                        // Non-premium users see the crown, and the stored flag is cleared on every
                        // bind, so the option stays off until premium is active.
                        binding.settingsSwitchCrown.visibility = View.VISIBLE
                        AppInstance.dataManager.setHideInactiveProjects(false)
                        binding.cellSwitch.isChecked = false
                    }
                }
                SundryListItem.ISADDCOPY -> {
                    binding.settingsSwitchCrown.visibility = View.INVISIBLE
                    binding.settingsItemName.text = context.getString(R.string.settings_app_add_copy_title)
                    binding.cellSwitch.isChecked = AppInstance.dataManager.isAddCopyPrefix()
                }
                SundryListItem.ISSOUND -> {
                    binding.settingsSwitchCrown.visibility = View.INVISIBLE
                    binding.settingsItemName.text = context.getString(R.string.settings_app_sound_title)
                    binding.cellSwitch.isChecked = AppInstance.dataManager.isSound()
                }


                else -> {}
            }

        }
    }

    /**
     * Serves the start screen and theme rows; item selects which string array fills the spinner
     * and which preference a selection writes.
     */
    class ViewHolderSpinner(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsSpinnerBinding.bind(view)

        fun setup(context: Context, item: SundryListItem, delegate: SundryFragmentDelegate?) {
            binding.cellSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?,
                    position: Int, id: Long
                ) {
                    when(item) {
                        SundryListItem.STARTSCREEN -> {
                            // Positions map to enum values by index, so this order must match
                            // R.array.start_screen. For example position 2 stores ACTUAL and logs
                            // it as "ongoing"; positions outside 0..2 do nothing.
                            when (position) {
                                0 -> {
                                    AppInstance.dataManager.setStartScreen(StartScreenType.PROGRESS)
                                    AnalyticsManager.send(
                                        AnalyticsManager.WinGoEvent.set_start_screen,
                                        "progress"
                                    )
                                }
                                1 -> {
                                    AppInstance.dataManager.setStartScreen(StartScreenType.DEADLINE)
                                    AnalyticsManager.send(
                                        AnalyticsManager.WinGoEvent.set_start_screen,
                                        "deadline"
                                    )
                                }
                                2 -> {
                                    AppInstance.dataManager.setStartScreen(StartScreenType.ACTUAL)
                                    AnalyticsManager.send(
                                        AnalyticsManager.WinGoEvent.set_start_screen,
                                        "ongoing"
                                    )
                                }
                            }
                        }
                        SundryListItem.THEME -> {
                            // Same index rule for R.array.theme_variant: position 1 stores LIGHT
                            // and forces MODE_NIGHT_NO. setDefaultNightMode applies app-wide and
                            // can recreate running activities.
                            when(position) {
                                0 -> {
                                    AppInstance.dataManager.setSelectedTheme(SelectedThemeType.SYSTEM)
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                                }
                                1 -> {
                                    AppInstance.dataManager.setSelectedTheme(SelectedThemeType.LIGHT)
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                                }
                                2 -> {
                                    AppInstance.dataManager.setSelectedTheme(SelectedThemeType.DARK)
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                                }
                            }
                        }
                        else -> {}
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

            when(item) {
                SundryListItem.STARTSCREEN -> {
                    // Crown shows only for non-premium users; the title follows.
                    if (isPremium())
                      binding.settingsSpinnerCrown.visibility = View.INVISIBLE
                    else
                      binding.settingsSpinnerCrown.visibility = View.VISIBLE
                    binding.settingsItemName.text = context.getString(
                        R.string.settings_app_start_screen_title)
                  // A new ArrayAdapter is built on every bind, with the app's spinner_item for the
                  // closed spinner and the platform dropdown layout for the open list.
                  ArrayAdapter.createFromResource(
                    context, R.array.start_screen, R.layout.spinner_item).also { adapter ->
                    adapter.setDropDownViewResource(
                      android.R.layout.simple_spinner_dropdown_item)
                    binding.cellSpinner.adapter = adapter
                  }
                    // Reverse of the listener's mapping (PROGRESS 0, DEADLINE 1, ACTUAL 2); any
                    // other stored value leaves the spinner at its current position.
                    when(AppInstance.dataManager.getStartScreen()) {
                        StartScreenType.PROGRESS -> binding.cellSpinner.setSelection(0)
                        StartScreenType.DEADLINE -> binding.cellSpinner.setSelection(1)
                        StartScreenType.ACTUAL -> binding.cellSpinner.setSelection(2)
                        else -> {}
                    }

                    // Tapping the premium panel logs a paywall event with the start screen reason
                    // and opens the premium dialog, both only when a delegate exists.
                    binding.startScreenPremPanel.setOnClickListener {
                        delegate?.let {
                            AnalyticsManager.send(AnalyticsManager.WinGoEvent.paywall_reached, AnalyticsManager.PaywallReason.set_start_screen)
                            it.onShowPremiumDialog()
                        }
                    }

                    // Premium status decides the panel's visibility: GONE for premium users,
                    // VISIBLE otherwise.
                    if (isPremium()) {
                        binding.cellSpinner.isEnabled = true
                        binding.startScreenPremPanel.visibility = View.GONE
                    } else {
                        binding.cellSpinner.isEnabled = true
                        binding.startScreenPremPanel.visibility = View.VISIBLE
                    }
                }
                SundryListItem.THEME -> {
                    // The theme row is never gated, so crown and premium panel are always hidden
                    // here.
                    binding.settingsSpinnerCrown.visibility = View.INVISIBLE
                    binding.startScreenPremPanel.visibility = View.GONE
                    binding.settingsItemName.text = context.getString(R.string.settings_app_theme_title)
                    ArrayAdapter.createFromResource(context, R.array.theme_variant, R.layout.spinner_item
                    ).also { adapter ->
                        adapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item)
                        binding.cellSpinner.adapter = adapter
                    }
                    // No else branch: every SelectedThemeType value has a position, mirroring the
                    // listener's order.
                    when(AppInstance.dataManager.getSelectedTheme()) {
                        SelectedThemeType.SYSTEM -> binding.cellSpinner.setSelection(0)
                        SelectedThemeType.LIGHT -> binding.cellSpinner.setSelection(1)
                        SelectedThemeType.DARK -> binding.cellSpinner.setSelection(2)
                    }
                }
                else -> {}
            }
        }
    }

    class ViewHolderDefTimes(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsDefTimesBinding.bind(view)

        /**
         * Fills the two default-time rows and wires their pickers; item is not read here.
         */
        fun setup(context: Context, item: SundryListItem, delegate: SundryFragmentDelegate?) {
            binding.startTimeTitle.text= context.getString(R.string.settings_app_start_time_title)
            // Both values are shown through Time.toString() of the stored defaults.
            binding.startTimeValue.text = AppInstance.dataManager.getDefaultStartTime().toString()
            binding.endTimeTitle.text  = context.getString(R.string.settings_app_end_time_title)
            binding.endTimeValue.text = AppInstance.dataManager.getDefaultEndTime().toString()
            // Without premium both fields are disabled, crowns and panel are shown, and the stored
            // defaults are overwritten with 10:00 and 19:00 on every bind; the labels above were
            // filled before this write.
            if (!isPremium())
            {
                binding.startTimeCrown.visibility = View.VISIBLE
                binding.endTimeCrown.visibility = View.VISIBLE
                binding.startTimeValue.isEnabled = false
                binding.endTimeValue.isEnabled = false
                binding.premPanel.visibility = View.VISIBLE

                AppInstance.dataManager.setDefaultStartTime(Time(10, 0))
                AppInstance.dataManager.setDefaultEndTime(Time(19, 0))
            }
            else
            {
                binding.startTimeCrown.visibility = View.INVISIBLE
                binding.endTimeCrown.visibility = View.INVISIBLE
                binding.startTimeValue.isEnabled = true
                binding.endTimeValue.isEnabled = true
                binding.premPanel.visibility = View.GONE
            }
            // The panel click logs the default-times paywall reason and opens the premium dialog,
            // only when a delegate exists.
            binding.premPanel.setOnClickListener {
                delegate?.let {
                    AnalyticsManager.send(AnalyticsManager.WinGoEvent.paywall_reached, AnalyticsManager.PaywallReason.set_default_times)
                    it.onShowPremiumDialog()
                }
            }
            // Captured so the anonymous listener objects below can reach this holder's binding,
            // since inside an object expression this means the listener.
            val vhd  = this
            binding.startTimeValue.setOnClickListener {
                // The picker opens at the stored start time on a 24-hour clock (last argument
                // true); confirming updates the label and saves the new default.
                val hour = AppInstance.dataManager.getDefaultStartTime().hour
                val minute = AppInstance.dataManager.getDefaultStartTime().minute
                val timePickerDialog = TimePickerDialog(
                    context,
                    object : TimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                            val time = Time(hourOfDay, minute)
                            vhd.binding.startTimeValue.text = time.toString()
                            // Сохраняем настройки
                            AppInstance.dataManager.setDefaultStartTime(time)
                        }
                    }, hour, minute, true
                )
                timePickerDialog.show()
            }
            // Mirror of the start picker for the end time; nothing relates the two values, so an
            // end time earlier than the start time is stored as picked.
            binding.endTimeValue.setOnClickListener {
                val hour = AppInstance.dataManager.getDefaultEndTime().hour
                val minute = AppInstance.dataManager.getDefaultEndTime().minute
                val timePickerDialog = TimePickerDialog(
                    context,
                    object : TimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                            val time = Time(hourOfDay, minute)
                            vhd.binding.endTimeValue.text = time.toString()
                            // Сохраняем настройки
                            AppInstance.dataManager.setDefaultEndTime(time)
                        }
                    }, hour, minute, true
                )
                timePickerDialog.show()
            }
        }
    }

    class ViewHolderNotifications(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsSundryNotificationsBinding.bind(view)

        /**
         * Fills the row from stored values first, then wires the switch, the day counter buttons
         * and the time picker.
         */
        fun setup(context: Context) {
            binding.swNotificationsEnable.isChecked = AppInstance.dataManager.isNotificationsEnabled()
            binding.tvNotificationDaysCount.text = AppInstance.dataManager.notifyBeforeDays().toString()
            setNotifyTime(AppInstance.dataManager.notifyTime())
            // Must follow the isChecked assignment above, because it enables controls from the
            // switch's current state.
            refreshInterfaceAvailability()

            val notifications = this
            // On toggle the flag is stored, the controls are enabled or disabled,
            // setGlobalNotification gets the value read back from storage, and the new state is
            // logged.
            binding.swNotificationsEnable.setOnCheckedChangeListener { _, isChecked ->
                AppInstance.dataManager.setNotificationsEnabled(binding.swNotificationsEnable.isChecked)
                notifications.refreshInterfaceAvailability()
                AppInstance.dataManager.setGlobalNotification(AppInstance.dataManager.isNotificationsEnabled())
                AnalyticsManager.send(AnalyticsManager.WinGoEvent.set_global_stage_notifications,
                    binding.swNotificationsEnable.isChecked)
            }

            // Days stay within 1..99: decrement acts only above 1 and increment only below 99. For
            // example at 1 the minus button does nothing, and at 98 plus gives 99.
            binding.btnNotificationDaysDec.setOnClickListener {
                if (AppInstance.dataManager.notifyBeforeDays() > 1) {
                    AppInstance.dataManager.setNotifyBeforeDays(AppInstance.dataManager.notifyBeforeDays() - 1)
                    notifications.binding.tvNotificationDaysCount.text = AppInstance.dataManager.notifyBeforeDays().toString()
                }
            }

            binding.btnNotificationDaysInc.setOnClickListener {
                if (AppInstance.dataManager.notifyBeforeDays() < 99) {
                    AppInstance.dataManager.setNotifyBeforeDays(AppInstance.dataManager.notifyBeforeDays() + 1)
                    notifications.binding.tvNotificationDaysCount.text =AppInstance.dataManager.notifyBeforeDays().toString()
                }
            }
            // The picker is seeded from the label text, not from storage; a label that fails to
            // parse opens it at 10:00.
            binding.txvMilestoneTimeAlert.setOnClickListener {
                // Only hour and minute of today's Calendar change, just to format the label as
                // HH:mm; the value saved is the plain Time.
                val calendar: Calendar = Calendar.getInstance()
                val timeSetListener =
                    TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                        calendar.set(Calendar.HOUR_OF_DAY, hour)
                        calendar.set(Calendar.MINUTE, minute)
                        notifications.binding.txvMilestoneTimeAlert.text = SimpleDateFormat("HH:mm").format(calendar.time)

                        val time = Time(hour, minute)
                        AppInstance.dataManager.setNotifyTime(time)
                    }
                val time = notifications.timeFromString(notifications.binding.txvMilestoneTimeAlert.text.toString())
                TimePickerDialog(
                    context, timeSetListener, time.hour, time.minute, true
                ).show()
            }
        }

        /* private Methods */
        private fun refreshInterfaceAvailability() {
            // Every notification control is enabled only while the master switch is on.
            binding.tvNotificationDaysPrefix.isEnabled = binding.swNotificationsEnable.isChecked
            binding.btnNotificationDaysDec.isEnabled = binding.swNotificationsEnable.isChecked
            binding.tvNotificationDaysCount.isEnabled = binding.swNotificationsEnable.isChecked
            binding.btnNotificationDaysInc.isEnabled = binding.swNotificationsEnable.isChecked
            binding.tvNotificationDaysSuffix.isEnabled = binding.swNotificationsEnable.isChecked
            binding.txvMilestoneTimeAlert.isEnabled = binding.swNotificationsEnable.isChecked
        }

        /**
         * Formats a stored Time for the label through a Calendar, e.g. Time(9, 5) becomes "09:05";
         * the date part is ignored.
         */
        private fun setNotifyTime(time: Time) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, time.hour)
            calendar.set(Calendar.MINUTE, time.minute)
            binding.txvMilestoneTimeAlert.text = SimpleDateFormat("HH:mm").format(calendar.time)
        }

        private fun getNotifyTime(): Date {
            val time = timeFromString(binding.txvMilestoneTimeAlert.text.toString())
            return Date().from(time)
        }

        /**
         * Parses "HH:mm" text into a Time. "07:30" splits to [7, 30] and gives Time(7, 30); "abc"
         * fails toInt and "7" fails at times[1], and both fall back to Time(10, 0).
         */
        private fun timeFromString(text: String): Time {
            return try {
                val times: List<Int> = text.split(':').map { it.toInt() }
                Time(times[0], times[1])
            } catch (e: Exception) {
                Time(10, 0)
            }
        }
    }

    /**
     * viewType is compared against the SettingsCellType ordinals produced by getItemViewType; a
     * type matching none of them inflates the title-only common cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == SettingsCellType.SWITCH.ordinal) {
            val view = inflater.inflate(R.layout.cell_settings_switch, parent, false)
            return ViewHolderSwitch(view)
        } else if (viewType == SettingsCellType.SPINNER.ordinal) {
            val view = inflater.inflate(R.layout.cell_settings_spinner, parent, false)
            return ViewHolderSpinner(view)
        } else if (viewType == SettingsCellType.DEFTIMES.ordinal) {
            val view = inflater.inflate(R.layout.cell_settings_def_times, parent, false)
            return ViewHolderDefTimes(view)
        } else if (viewType == SettingsCellType.NOTIFICATION.ordinal) {
            val view = inflater.inflate(R.layout.cell_settings_sundry_notifications, parent, false)
            return ViewHolderNotifications(view)
        } else {
            val view = inflater.inflate(R.layout.cell_settings_common, parent, false)
            return ViewHolderCommon(view)
        }
    }

    /**
     * Each cast relies on getItemViewType mapping the same item to the holder created for it; if
     * one method changes without the other, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataSet[position]
        when(item) {
            SundryListItem.ISHIDEINACTIVE -> (holder as ViewHolderSwitch).setup(context, item, delegate)
            SundryListItem.ISADDCOPY -> (holder as ViewHolderSwitch).setup(context, item, delegate)
            SundryListItem.ISSOUND -> (holder as ViewHolderSwitch).setup(context, item, delegate)

            SundryListItem.STARTSCREEN ->  (holder as ViewHolderSpinner).setup(context, item, delegate)
            SundryListItem.THEME ->  (holder as ViewHolderSpinner).setup(context, item, delegate)
            SundryListItem.DEFTIMES ->  (holder as ViewHolderDefTimes).setup(context, item, delegate)
            SundryListItem.NOTIFICATIONS ->  (holder as ViewHolderNotifications).setup(context)
        }
    }

    /**
     * Ordinals serve as view types, so reordering SettingsCellType changes the numbers but keeps
     * this method and onCreateViewHolder in step, as both read the same enum.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataSet[position]
        return when(item) {
            SundryListItem.ISHIDEINACTIVE -> SettingsCellType.SWITCH.ordinal
            SundryListItem.ISADDCOPY -> SettingsCellType.SWITCH.ordinal
            SundryListItem.STARTSCREEN -> SettingsCellType.SPINNER.ordinal
            SundryListItem.THEME -> SettingsCellType.SPINNER.ordinal
            SundryListItem.DEFTIMES -> SettingsCellType.DEFTIMES.ordinal
            SundryListItem.ISSOUND -> SettingsCellType.SWITCH.ordinal
            SundryListItem.NOTIFICATIONS -> SettingsCellType.NOTIFICATION.ordinal
        }
    }

    override fun getItemCount(): Int {
        // Always the seven fixed rows of dataSet.
        return dataSet.size
    }
}
