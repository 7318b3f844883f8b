/*
 * Drives the main screen under Robolectric: it launches MainActivity through TestHost, clicks each
 * bottom button in turn, and inspects whichever fragment then fills R.id.frameLayout. Each check
 * comes after TestHost.idle, so work queued by the click has run first. The timeline and timer
 * buttons both show ProjectListFragment, told apart by the ProjectListMode stored in its
 * arguments. Favorites and Settings each swap in their own fragment.
 */
package com.telletor.wingoplan

import com.telletor.wingoplan.data.prefs.ProjectListMode
import com.telletor.wingoplan.ui.favorite_list.FavoriteListFragment
import com.telletor.wingoplan.ui.main.MainActivity
import com.telletor.wingoplan.ui.project_list.ProjectListFragment
import com.telletor.wingoplan.ui.settings.SettingsContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The four bottom buttons switch the main screen's pages. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    /**
     * Looks the page up again on each call, because every switch replaces the fragment in
     * frameLayout.
     */
    private fun page(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.frameLayout)

    /**
     * Casts without a check, so calling this while Favorites or Settings is shown throws
     * ClassCastException; use it only after a list button.
     */
    private fun mode(activity: MainActivity) =
        (page(activity) as ProjectListFragment).requireArguments().getSerializable("ProjectListFragment_caught")

    @Test
    fun bottomButtonsSwitchPages() {
        val activity = TestHost.launch().get()
        // A fresh launch starts on the timeline list.
        assertEquals(ProjectListMode.TIMELINE, mode(activity))

        activity.findViewById<android.view.View>(R.id.btnTimer).performClick()
        TestHost.idle()
        assertEquals(ProjectListMode.TIMER, mode(activity))
        assertTrue(activity.findViewById<android.view.View>(R.id.btnTimer).isSelected)

        activity.findViewById<android.view.View>(R.id.btnFavorites).performClick()
        TestHost.idle()
        assertTrue(page(activity) is FavoriteListFragment)

        activity.findViewById<android.view.View>(R.id.btnSettings).performClick()
        TestHost.idle()
        assertTrue(page(activity) is SettingsContainerFragment)
        // Scans every text under the window's decor view, so the settings title counts wherever
        // the page puts it.
        assertTrue(TestHost.texts(activity.window.decorView).contains(activity.getString(R.string.settings_app_title)))

        activity.findViewById<android.view.View>(R.id.btnTimeLine).performClick()
        TestHost.idle()
        assertEquals(ProjectListMode.TIMELINE, mode(activity))
        assertTrue(activity.findViewById<android.view.View>(R.id.btnTimeLine).isSelected)
    }
}
