/*
 * Application subclass that records itself in a static field so the companion properties can
 * lazily build the shared managers, the service and the billing helper from the application
 * context. Construction sets that field before onCreate runs. onCreate then applies the stored
 * theme choice as the default night mode, which is the first use of dataManager in this file.
 */
package com.telletor.wingoplan.application

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.telletor.wingoplan.account.AccountManager
import com.telletor.wingoplan.billing.BillingHelper
import com.telletor.wingoplan.data.DataManager
import com.telletor.wingoplan.data.PreferencesManager
import com.telletor.wingoplan.data.api.WingoService
import com.telletor.wingoplan.data.prefs.SelectedThemeType
import kotlinx.coroutines.GlobalScope

class AppInstance : Application() {
    init {
        // Must run before any lazy property below is first read, since each one dereferences
        // instance with !! and would throw otherwise.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        setNightLightMode()
    }

    private fun setNightLightMode() {
        // Example: a stored DARK choice maps to MODE_NIGHT_YES for every activity created
        // afterwards.
        when (dataManager.getSelectedTheme()) {
            SelectedThemeType.SYSTEM -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            SelectedThemeType.LIGHT -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            SelectedThemeType.DARK -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

    companion object {
        private var instance: AppInstance? = null

        val dataManager: DataManager by lazy {
            DataManager(instance!!.applicationContext)
        }

        val prefManager: PreferencesManager by lazy {
            PreferencesManager(instance!!.applicationContext)
        }

        val accountManager: AccountManager by lazy {
            AccountManager(instance!!.applicationContext)
        }

        val wingoService: WingoService by lazy {
            WingoService()
        }
        val billing: BillingHelper by lazy {
            BillingHelper.getInstance(instance!!.applicationContext, GlobalScope)
        }

        fun context(): AppInstance? {
            return instance
        }
    }
}
