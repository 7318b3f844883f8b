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
        bindSessionService()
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

    /**
     * Firebase Sessions binds its own SessionLifecycleService; Robolectric hands a bound client a
     * null binder unless told the service's one, and the client's messages then crash the process.
     */
    private fun bindSessionService() {
        val app = RuntimeEnvironment.getApplication()
        val cls = com.google.firebase.sessions.SessionLifecycleService::class.java
        val service = Robolectric.buildService(cls).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, cls), service.onBind(android.content.Intent(app, cls))
        )
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts of the shown TextViews (buttons included) under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Runs the main looper until [done] holds (background work such as sync finishes meanwhile), at most [ms]. */
fun TestHost.idleUntil(ms: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}
