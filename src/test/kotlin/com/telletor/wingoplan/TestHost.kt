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
    /** A plain HTTP call to the server, as another device makes it; returns the answer's body. */
    fun call(method: String, path: String, body: String? = null, token: String? = null): String {
        val c = java.net.URL(TestHost.server.baseUrl + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().decodeToString()
    }

    /** Registers and verifies an account; returns its access token (another device's). */
    fun account(login: String, password: String = "secret-pass-1"): String {
        val email = "$login@example.org"
        call("POST", "auth/register/", """{"username":"$login","email":"$email","password1":"$password","password2":"$password","source":2,"language":"en"}""")
        java.net.URL(TestHost.server.verificationLink(email)!!).readBytes()
        return org.json.JSONObject(call("POST", "auth/token/", """{"username":"$login","password":"$password"}""")).getString("access")
    }

    /** This device is online and logged in as [login], with the fields LoginFragment sets on success. */
    fun logIn(login: String, password: String = "secret-pass-1") {
        val tokens = org.json.JSONObject(call("POST", "auth/token/", """{"username":"$login","password":"$password"}"""))
        AppInstance.accountManager.apply {
            accessToken = tokens.getString("access"); refreshToken = tokens.getString("refresh")
            this.login = login; this.password = password; syncEnabled = true
        }
        val cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}
