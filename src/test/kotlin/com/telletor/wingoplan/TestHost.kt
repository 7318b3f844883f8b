package com.telletor.wingoplan

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telletor.wingoplan.application.AppInstance
import com.telletor.wingoplan.stubs.server.WingoServer
import com.telletor.wingoplan.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What a device and the app's backend do around the app under Robolectric. Each test class runs
 * in a JVM of its own (pom: reuseForks=false), like an app process; AppInstance's managers are
 * created once in it, with the first test's Application.
 */
object TestHost {
    /** The replacement server, started once per JVM; the app reaches it through wingo.baseUrl. */
    val server: WingoServer by lazy {
        WingoServer().start().also { System.setProperty("wingo.baseUrl", it.baseUrl) }
    }

    /** Robolectric does not create the manifest's content providers; a device does, after Application.onCreate. */
    fun createProviders() {
        val app = RuntimeEnvironment.getApplication()
        if (com.google.firebase.FirebaseApp.getApps(app).isNotEmpty()) return
        // A device hands Firebase's session service a binder; Robolectric's null one makes its
        // client throw on a background thread, and Crashlytics then ends the process.
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"),
            android.os.Messenger(android.os.Handler(Looper.getMainLooper())).binder
        )
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        val infos = app.packageManager.getPackageInfo(app.packageName, flags).providers ?: return
        for (info in infos.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }

    /** Starts the app from its launcher as a returning user (intro seen) unless [firstLaunch]. */
    fun launch(firstLaunch: Boolean = false): ActivityController<MainActivity> {
        server
        createProviders()
        if (!firstLaunch) AppInstance.dataManager.setIntroShown(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts of the shown TextViews (buttons included) under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // Stages, tasks and favourites (p-stages): goals made through the data layer, rows of a list.

    /** A goal without dates, made through the data layer (its stages are the caller's job). */
    fun newGoal(name: String, isStaged: Boolean = true): String = AppInstance.dataManager.createProject(
        name, java.util.Date(), java.util.Date(), true, false, isStaged, false, "", false, false,
        "#2196F3", 0f, 0f, 0f, ""
    )

    /** The view holders a list shows now, after the pending work and a frame. */
    fun rows(list: androidx.recyclerview.widget.RecyclerView): List<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /** The shown row of [list] whose texts include [text]. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, text: String): View =
        rows(list).map { it.itemView }.first { text in texts(it) }

    /** Taps the goal's row on the Progress page, which opens its stage list. */
    fun openGoal(activity: MainActivity, name: String) {
        activity.findViewById<View>(com.telletor.wingoplan.R.id.btnTimeLine).performClick()
        idle()
        row(activity.findViewById(com.telletor.wingoplan.R.id.recyclerView), name).performClick()
        idle()
    }

    /** Back from [started] (opened by [caller]) as on a device: the caller pauses, gets the result, resumes. */
    fun returnFrom(started: android.app.Activity, caller: ActivityController<out android.app.Activity>, intent: android.content.Intent) {
        caller.pause()
        shadowOf(caller.get()).receiveResult(intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        caller.resume()
        idle()
    }
}
