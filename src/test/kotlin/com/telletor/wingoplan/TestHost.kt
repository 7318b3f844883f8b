package com.telletor.wingoplan

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Messenger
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
        // Firebase Sessions binds its service and messages it from a background thread; Robolectric
        // binds no service (a null binder), so the send throws and Crashlytics exits the JVM.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder)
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

    /** The Settings tab's page with this tag; the tab keeps its pages in its own fragment manager. */
    fun settingsPage(activity: androidx.fragment.app.FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag("settings")!!.childFragmentManager.findFragmentByTag(tag)

    /** The texts of the shown TextViews (buttons included) under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view under [root] whose text is [text] (a button, a row's title). */
    fun viewWithText(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text under [root] as a user does: the nearest view that handles the click. */
    fun clickText(root: View, text: String) {
        var view: View = viewWithText(root, text) ?: throw AssertionError("no \"$text\" in " + texts(root))
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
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

/** Helpers of the account, sync and subscription tests. */
object CoreHost {
    /** Runs the main looper until [condition] holds (server calls answer on other threads). */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            TestHost.idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The device is online: its active network declares internet access (the app checks it before any call). */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Opens the Settings list (from the bottom bar or a settings page) and taps the row at [position]. */
    fun openSettingsRow(activity: android.app.Activity, position: Int) {
        // on a settings page its back button leads to the list, else the bottom bar's Settings
        val back = activity.findViewById<View>(R.id.btnBack)
        if (back != null && back.visibility == View.VISIBLE) back.performClick()
        else activity.findViewById<View>(R.id.btnSettings).performClick()
        TestHost.idle()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestHost.idle()
    }

    /** An active account on the server (registered and verified), returned as (login, password). */
    fun activeAccount(login: String, email: String, password: String = "secret-pass-1"): Pair<String, String> {
        val server = TestHost.server
        call("POST", "auth/register/", """{"username":"$login","email":"$email","password1":"$password","password2":"$password","source":2,"language":"en"}""")
        java.net.URL(server.verificationLink(email)!!).readBytes()
        return login to password
    }

    /** A plain HTTP call to the server, as another device would make it; returns the answer's body. */
    fun call(method: String, path: String, body: String? = null, token: String? = null): String {
        val c = java.net.URL(TestHost.server.baseUrl + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return stream.readBytes().decodeToString()
    }
}

/**
 * Runs the main looper, frames included, until [done] holds (background work such as sync
 * finishes meanwhile), at most [ms].
 */
fun TestHost.idleUntil(ms: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    }
}

/** Helpers of the shared-goal tests (p-goals): accounts on the server, this device logged in. */
object SharingHost {
    /** Registers and verifies an account; returns its access token (another device's). */
    fun account(login: String, password: String = "secret-pass-1"): String {
        CoreHost.activeAccount(login, "$login@example.org", password)
        return org.json.JSONObject(CoreHost.call("POST", "auth/token/", """{"username":"$login","password":"$password"}""")).getString("access")
    }

    /** This device is online and logged in as [login], with the fields LoginFragment sets on success. */
    fun logIn(login: String, password: String = "secret-pass-1") {
        val tokens = org.json.JSONObject(CoreHost.call("POST", "auth/token/", """{"username":"$login","password":"$password"}"""))
        AppInstance.accountManager.apply {
            accessToken = tokens.getString("access"); refreshToken = tokens.getString("refresh")
            this.login = login; this.password = password; syncEnabled = true
        }
        CoreHost.online()
    }
}
