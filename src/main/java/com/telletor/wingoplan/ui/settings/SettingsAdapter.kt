/*
 * Drives the settings screen list from a fixed, ordered set of settings entries, each shown in one
 * of four cell layouts. getItemViewType maps each entry to a SettingsCellType ordinal,
 * onCreateViewHolder inflates the matching layout and holder for that ordinal, and
 * onBindViewHolder fills the holder from app-wide state in the data manager, billing and account
 * manager. Because view types are plain ordinals, these three methods must keep the same
 * entry-to-cell mapping. Each bound row reports its entry to the click listener.
 */
package com.telletor.wingoplan.ui.settings

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.data.prefs.SettingsCellType
import com.telletor.wingoplan.data.prefs.SettingsListItem
import com.telletor.wingoplan.data.prefs.SubscriptionType
import com.telletor.wingoplan.databinding.CellSettingsCommonBinding
import com.telletor.wingoplan.databinding.CellSettingsNotificationBinding
import com.telletor.wingoplan.databinding.CellSettingsSubscriptionBinding
import com.telletor.wingoplan.databinding.CellSettingsSynchronizationBinding

class SettingsAdapter(val context: Context, val clickListener: SettingsItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list order is the on-screen order, and adapter positions index straight into it, so
     * position 0 is SUNDRY and position 6 is SHARE.
     */
    private val dataSet = listOf(SettingsListItem.SUNDRY,
        SettingsListItem.SUBSCRIPTION,
        SettingsListItem.SYNC,
        SettingsListItem.RATE,
        SettingsListItem.HELP,
        SettingsListItem.FEEDBACK,
        SettingsListItem.SHARE)

    /**
     * Used for every row that only needs a title, including rows whose view type falls through to
     * COMMON.
     */
    class ViewHolderCommon(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsCommonBinding.bind(view)

        fun setup(text: String) {
            binding.settingsItemName.text = text
        }
    }

    class ViewHolderNotification(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsNotificationBinding.bind(view)

        fun setup(context: Context) {
            val notificationTime = AppInstance.dataManager.notifyTime()
            @Suppress("UNUSED_VARIABLE")
            val notificationBeforeDays = AppInstance.dataManager.notifyBeforeDays()

            // Notification time
            binding.settingsItemNotifyName.text = context.getString(R.string.settings_app_notifications_title)
            // Follows the device's 24-hour setting at bind time, so 9:05 is shown as "09:05".
            if (DateFormat.is24HourFormat(context)) {
                binding.settingsItemNotifyTime.text = String.format("%02d:%02d",
                    notificationTime.hour,
                    notificationTime.minute)
            } else {
                // Converts to 12-hour form: hour 0 becomes 12 AM, 12 stays 12 PM, and 13 becomes 1
                // PM, so 13:05 is shown as "1:05 PM".
                var hour = notificationTime.hour
                val halfDay = if (hour >= 12) {
                    if (hour > 12) hour -= 12
                    "PM"
                } else {
                    if (hour == 0) hour = 12
                    "AM"
                }
                binding.settingsItemNotifyTime.text = String.format("%d:%02d %s",
                    hour, notificationTime.minute, halfDay)
            }
        }
    }

    class ViewHolderSubscription(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsSubscriptionBinding.bind(view)

        fun setup(context: Context) {
            val info = AppInstance.billing.subscriptionInfo()

            binding.settingsItemSubscrName.text = context.getString(R.string.settings_subscription_title)
            // Only PREMIUM gets the expiration text and hides the activation block, and every
            // other subscription type is shown as free.
            if (info.type == SubscriptionType.PREMIUM) {
                binding.settingsItemSubscrType.text = context.getString(R.string.common_text_premium)
                binding.settingsItemSubscrType.setTextColor(context.resources.getColor(R.color.colorBlueText, context.theme))
                binding.settingsItemSubscrPeriod.text = context.resources.getString(R.string.settings_subscription_expiration_text_android,
                    info.expirationDate)
                binding.layoutSettingsSubscrActivate.visibility = View.GONE
            } else {
                binding.settingsItemSubscrType.text = context.getString(R.string.settings_subscription_status_free)
                binding.settingsItemSubscrType.setTextColor(context.resources.getColor(R.color.colorLightGrayText, context.theme))
                // Both branches set the text, color and visibility, so a recycled holder never
                // keeps values from the other state.
                binding.settingsItemSubscrPeriod.text = ""
                binding.layoutSettingsSubscrActivate.visibility = View.VISIBLE
            }
        }
    }

    class ViewHolderSynchronization(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSettingsSynchronizationBinding.bind(view)

        fun setup(context: Context) {
            // The sync flag is read only when the row is bound, so the on/off label changes only
            // after a rebind.
            if (AppInstance.accountManager.syncEnabled) {
                binding.settingsItemSyncType.text = context.resources.getString(R.string.common_text_on)
            } else {
                binding.settingsItemSyncType.text = context.resources.getString(R.string.common_text_off)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, and any value not matched here gets
        // the common title cell.
        return when (viewType) {
            SettingsCellType.NOTIFICATION.ordinal -> {
                val view = inflater.inflate(R.layout.cell_settings_notification, parent, false)
                ViewHolderNotification(view)
            }
            SettingsCellType.SUBSCRIPTION.ordinal -> {
                val view = inflater.inflate(R.layout.cell_settings_subscription, parent, false)
                ViewHolderSubscription(view)
            }
            SettingsCellType.SYNC.ordinal -> {
                val view = inflater.inflate(R.layout.cell_settings_synchronization, parent, false)
                ViewHolderSynchronization(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.cell_settings_common, parent, false)
                ViewHolderCommon(view)
            }
        }
    }

    /**
     * For example, SUBSCRIPTION maps to the subscription cell, while RATE, HELP, FEEDBACK, SUNDRY
     * and SHARE all map to COMMON.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataSet[position]) {
            SettingsListItem.NOTIFICATION -> {
                // The notification row's layout depends on whether notifications are enabled at
                // the moment RecyclerView asks, not at construction.
                if (AppInstance.dataManager.isNotificationsEnabled()) {
                    SettingsCellType.NOTIFICATION.ordinal
                } else {
                    SettingsCellType.COMMON.ordinal
                }
            }
            SettingsListItem.SUBSCRIPTION -> SettingsCellType.SUBSCRIPTION.ordinal
            SettingsListItem.SYNC -> SettingsCellType.SYNC.ordinal
            else -> SettingsCellType.COMMON.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (dataSet[position]) {
            SettingsListItem.NOTIFICATION -> {
                // Type checks are used here instead of a cast because this entry can be backed by
                // either a notification or a common holder.
                if (holder is ViewHolderNotification) {
                    holder.setup(context)
                } else if (holder is ViewHolderCommon) {
                    holder.setup(context.getString(R.string.settings_app_notifications_title))
                }
            }
            SettingsListItem.SUBSCRIPTION -> {
                // This cast relies on getItemViewType giving SUBSCRIPTION its own cell type, and a
                // mismatch would throw ClassCastException.
                val h = holder as ViewHolderSubscription
                h.setup(context)
            }
            SettingsListItem.SYNC -> {
                // This cast holds only while SYNC maps to the synchronization cell type in
                // getItemViewType.
                val h = holder as ViewHolderSynchronization
                h.setup(context)
            }
            SettingsListItem.RATE -> {
                val h = holder as ViewHolderCommon
                h.setup(context.getString(R.string.settings_rating_title_android))
            }
            SettingsListItem.FEEDBACK -> {
                val h = holder as ViewHolderCommon
                h.setup(context.getString(R.string.settings_feedback_title))
            }
            SettingsListItem.SUNDRY -> {
                val h = holder as ViewHolderCommon
                h.setup(context.getString(R.string.settings_app_title))
            }
            SettingsListItem.HELP -> {
                val h = holder as ViewHolderCommon
                h.setup(context.getString(R.string.settings_help_title))
            }
            SettingsListItem.SHARE -> {
                val h = holder as ViewHolderCommon
                h.setup(context.getString(R.string.settings_share_title))
            }
            else -> Unit
        }

        // Each bind replaces the listener left from any earlier use of this recycled view, so the
        // row always reports its current entry.
        holder.itemView.setOnClickListener {
            // A holder with no adapter position, such as one being removed, ignores clicks, and
            // otherwise the entry at the position captured during this bind is reported.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(dataSet[position])
            }
        }
    }

    /**
     * The count is fixed at seven because the data set never changes.
     */
    override fun getItemCount() = dataSet.size
}
