/*
 * Hosts a bottom menu and shows one content fragment at a time in frameLayout, chosen by
 * MainMenuPage. currentPage and currentFragment record what is shown. The page is saved in the
 * instance-state bundle, so recreation restores it; otherwise the stored start-screen preference
 * picks it. Through MainActivityDelegate, openProject swaps in a milestone list and backToPage
 * rebuilds a menu page. The activity observes its own lifecycle: each stop sets a flag so that the
 * next onResume may show the advertise dialog once, and each start replays the project list
 * animations.
 */
package com.telletor.wingoplan.ui.main

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar
import com.telletor.wingoplan.R
import com.telletor.wingoplan.application.AnalyticsManager
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.application.RemoteConfigManager
import com.telletor.wingoplan.data.Constants
import com.telletor.wingoplan.data.prefs.MainMenuPage
import com.telletor.wingoplan.data.prefs.ModalContainerContentType
import com.telletor.wingoplan.data.prefs.ProjectListMode
import com.telletor.wingoplan.data.prefs.StartScreenType
import com.telletor.wingoplan.databinding.ActivityMainBinding
import com.telletor.wingoplan.ui.favorite_list.FavoriteListFragment
import com.telletor.wingoplan.ui.milestone_list.MilestoneListFragment
import com.telletor.wingoplan.ui.modal_container.ModalContainerActivity
import com.telletor.wingoplan.ui.onboarding.OnboardingActivity
import com.telletor.wingoplan.ui.project_list.ProjectListFragment
import com.telletor.wingoplan.ui.settings.SettingsContainerFragment

class MainActivity : AppCompatActivity(), LifecycleObserver, MainActivityDelegate {

    private var currentFragment: Fragment? = null

    /**
     * Bundle key under which currentPage is saved and restored.
     */
    private val currentPageKey = "currentPage"

    /**
     * Stays TIMELINE when the start-screen preference matches no case below.
     */
    private var currentPage: MainMenuPage = MainMenuPage.TIMELINE
    /**
     * Starts true, so the first onResume is treated like a return from the background.
     */
    private var isAfterBackground = true

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is set before super.onCreate and before inflation so the views are built with
        // it.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)
        // Registers this activity for its own ON_START and ON_STOP handlers below.
        lifecycle.addObserver(this)
        
        AnalyticsManager.initialize()

        AnalyticsManager.setUserId(AppInstance.accountManager.login)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The restored page takes precedence; a bundle without the key falls through to the
        // preference.
        if(savedInstanceState != null && savedInstanceState.getSerializable(currentPageKey) != null) {

            currentPage = savedInstanceState.getSerializable(currentPageKey) as MainMenuPage

        } else {
            // For example, a DEADLINE start screen opens the TIMER page and ACTUAL opens
            // FAVORITES.
            when (AppInstance.dataManager.getStartScreen()) {
                StartScreenType.PROGRESS -> currentPage = MainMenuPage.TIMELINE
                StartScreenType.DEADLINE -> currentPage = MainMenuPage.TIMER
                StartScreenType.ACTUAL -> currentPage = MainMenuPage.FAVORITES
                else -> {
                }
            }
        }

        showMenuPage(currentPage)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putSerializable requires MainMenuPage to be Serializable, which the cast in onCreate
        // relies on.
        outState.putSerializable(currentPageKey, currentPage)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {

        super.onResume()

        // Remote config is refreshed on every resume, not only after the background.
        RemoteConfigManager.refresh()

        if(AppInstance.dataManager.isIntroShown() == false) {
            OnboardingActivity.start(this)
        }

        // Because the flag is reset here and set again only in stopSomething, the advertise check
        // runs once per return from the background. A resume without a stop skips it.
        if(isAfterBackground) {
            if(AppInstance.dataManager.isNeedsAdvertise()) {
                showAdvertise()
            }

            isAfterBackground = false
        }

    }

    /**
     * Each branch selects exactly one of the four menu buttons and commits a newly created
     * fragment. The exception is settings, which may reuse its existing instance. Both project
     * list modes share the "projectList" tag.
     */
    private fun showMenuPage(page: MainMenuPage) {

        currentPage = page

        when (page) {
            MainMenuPage.TIMELINE -> {
                binding.btnTimeLine.isSelected = true
                binding.btnTimer.isSelected = false
                binding.btnFavorites.isSelected = false
                binding.btnSettings.isSelected = false

                currentFragment = ProjectListFragment.newInstance(ProjectListMode.TIMELINE)

                supportFragmentManager.beginTransaction().replace(R.id.frameLayout, currentFragment!!, "projectList").commit()
            }
            MainMenuPage.TIMER -> {
                binding.btnTimeLine.isSelected = false
                binding.btnTimer.isSelected = true
                binding.btnFavorites.isSelected = false
                binding.btnSettings.isSelected = false

                currentFragment = ProjectListFragment.newInstance(ProjectListMode.TIMER)

                supportFragmentManager.beginTransaction().replace(R.id.frameLayout, currentFragment!!, "projectList").commit()
            }
            MainMenuPage.FAVORITES -> {
                binding.btnTimeLine.isSelected = false
                binding.btnTimer.isSelected = false
                binding.btnFavorites.isSelected = true
                binding.btnSettings.isSelected = false

                currentFragment = FavoriteListFragment.newInstance()

                supportFragmentManager.beginTransaction().replace(R.id.frameLayout, currentFragment!!, "favoriteList").commit()
            }
            MainMenuPage.SETTINGS -> {
                binding.btnTimeLine.isSelected = false
                binding.btnTimer.isSelected = false
                binding.btnFavorites.isSelected = false
                binding.btnSettings.isSelected = true

                // If a fragment tagged "settings" already exists, it is removed.
                // executePendingTransactions applies that removal at once, so the same instance,
                // with its state, can be added again by the replace below.
                val settingsFragment = supportFragmentManager.findFragmentByTag("settings")

                if (settingsFragment == null) {
                    currentFragment = SettingsContainerFragment.newInstance()
                } else {
                    supportFragmentManager.beginTransaction().remove(settingsFragment).commit()
                    supportFragmentManager.executePendingTransactions()
                    currentFragment = settingsFragment
                }

                supportFragmentManager.beginTransaction().replace(R.id.frameLayout, currentFragment!!, "settings").commit()
            }
            else -> {
            }
        }
    }

    private fun showAdvertise() {

        // The dialog cannot be dismissed by back or by an outside tap, so the user must pick
        // feedback, rating or cancel.
        val builder = AlertDialog.Builder(this)

        builder.setTitle(resources.getString(R.string.dialog_advertise_title))
        builder.setMessage(resources.getString(R.string.dialog_advertise_text_android))

        builder.setPositiveButton(resources.getString(R.string.dialog_advertise_button_feedback_title)) { dialog, which -> showFeedbackScreen() }
        builder.setNegativeButton(resources.getString(R.string.dialog_advertise_rate_android)) { dialog, which -> showPlayMarketPage() }

        builder.setNeutralButton(resources.getString(R.string.dialog_advertise_cancel)) { dialog, which -> }

        builder.setCancelable(false)

        val dialog: AlertDialog = builder.create()
        dialog.show()

    }

    private fun showFeedbackScreen() {
        // Opens the modal container with FEEDBACK content and an empty content id, using request
        // code 0.
        val intent = Intent(this, ModalContainerActivity::class.java)
        intent.putExtra(ModalContainerActivity.CONTENT_TYPE, ModalContainerContentType.FEEDBACK)
        intent.putExtra(ModalContainerActivity.CONTENT_ID, "")
        startActivityForResult(intent, 0)
    }

    private fun showPlayMarketPage() {
        // Opens Constants.PLAY_MARKET_PATH with whatever app handles ACTION_VIEW for that URI.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(Constants.PLAY_MARKET_PATH)
        startActivity(intent)
    }

    /**
     * Maps a menu button's view id to its page; any other id is ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnTimeLine -> showMenuPage(MainMenuPage.TIMELINE)
            R.id.btnTimer -> showMenuPage(MainMenuPage.TIMER)
            R.id.btnFavorites -> showMenuPage(MainMenuPage.FAVORITES)
            R.id.btnSettings -> showMenuPage(MainMenuPage.SETTINGS)
            else -> {
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startSomething() {

        // Replays the list animations only when a ProjectListFragment is the current content.
        if (currentFragment is ProjectListFragment) {
            (currentFragment as ProjectListFragment).performAnimatoins()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopSomething() {
        // Marks a background period so the next onResume runs the advertise check.
        isAfterBackground = true
    }

    override fun showSnackbar(text: String) {
        // Stays on screen until OK is tapped, and is anchored to linearLayout so that it sits
        // above it.
        Snackbar.make(binding.mainLayout, text, Snackbar.LENGTH_INDEFINITE)
                .setAnchorView(binding.linearLayout)
                .setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                .setAction("OK") {}
                .show()
    }

    override fun openProject(projectID: String, isFirstStart: Boolean, isExpanded: Boolean, expandList: String, completedProjectID: String, from: MainMenuPage) {
        // PROJECT has no branch in showMenuPage, and the menu button selection is left unchanged
        // here.
        currentPage = MainMenuPage.PROJECT

        currentFragment = MilestoneListFragment.newInstance(projectID, isFirstStart, isExpanded, expandList, completedProjectID, from)

        // The commit is skipped once the fragment manager is destroyed, but currentPage and
        // currentFragment are still updated.
        if (!supportFragmentManager.isDestroyed)
            supportFragmentManager.beginTransaction().replace(R.id.frameLayout, currentFragment!!, "projectList").commit()
    }

    override fun backToPage(page: MainMenuPage) {
        // Builds a new fragment for the page rather than returning to an earlier instance.
        showMenuPage(page)
    }

}
