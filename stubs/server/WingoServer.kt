/*
 * A stand-in for the app's backend, for tests and local runs: a small in-memory server that
 * speaks the contract of the app's Retrofit API (data/api/WingoServiceApi.kt; JSON keys as in the
 * hand-written adapters under data/api/models). Nothing is persisted; every start is empty.
 *
 * Bound to 127.0.0.1 only. Base URL: http://127.0.0.1:PORT/api/v1/ (the path prefix of the app's
 * URL in account/Regions.kt). Standalone: `main(arrayOf("8080"))` prints the base URL.
 *
 * There is no mail: the verification mail of a new account is printed on stdout as its link
 * (GET auth/verify/{key}/), and [WingoServer.verificationLink] gives it to test code.
 */
package com.telletor.wingoplan.stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Answers the app's REST calls from in-memory maps over the JDK HttpServer: handle splits and
 * URL-decodes the path, dispatch picks the route whose pattern fits (404 if none fits, 405 if only
 * the method differs) and passes the "*" segments as args, and handle writes each handler's status
 * and body as JSON. Handlers throw HttpError for error answers; any other exception becomes a 500.
 * All handlers except the six auth ones (token, refresh, register, resend, verify, password reset)
 * resolve a bearer access token through user(), which login gives only to verified accounts.
 * dispatch is synchronized, so requests change the state one at a time.
 */
class WingoServer {
    private class HttpError(val code: Int, val body: Any) : Exception()

    private class User(val username: String, val email: String, val password: String) {
        var active = false
        var verifyKey = newId()
    }

    private class Member(val sid: String, val user: User, val role: Int, val joined: Long) {
        var progressIndex = 0L
        var timestamp = 0L
    }

    private class Goal(val sid: String, val owner: User, var data: Map<String, Any?>) {
        val members = mutableListOf<Member>()
        var syncTimestamp = now()
        fun member(u: User) = members.find { it.user === u }
        // The owner is PERSONAL (0) alone and ADMIN (1) once the goal is shared.
        fun roleOf(m: Member) = if (m.user === owner) (if (members.size > 1) 1 else 0) else m.role
    }

    private class Invitation(
        val sid: String, val goal: Goal, val inviter: User, val recipientEmail: String,
        val role: Int, val created: Long,
    ) {
        var status = 0
        var sentAt = created
    }

    private class Req(val args: List<String>, val query: Map<String, String>, val text: String, val authorization: String?)

    private class Route(val method: String, val pattern: List<String>, val handler: (Req) -> Pair<Int, Any?>)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val users = mutableListOf<User>()
    private val accessTokens = HashMap<String, Pair<User, Long>>()
    private val refreshTokens = HashMap<String, User>()
    private val goals = LinkedHashMap<String, Goal>()
    private val stages = LinkedHashMap<String, Map<String, Any?>>()
    private val tasks = LinkedHashMap<String, Map<String, Any?>>()
    private val favorites = LinkedHashMap<String, Pair<User, Map<String, Any?>>>()
    private val invitations = LinkedHashMap<String, Invitation>()
    /** Web subscriptions by lower-case e-mail; empty unless a test fills it. */
    internal val subscriptions = HashMap<String, MutableList<Map<String, Any?>>>()

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** http://127.0.0.1:PORT/api/v1/ while started. */
    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}$PREFIX"

    /** Starts on [port] of 127.0.0.1 (0 = any free port). */
    fun start(port: Int = 0): WingoServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "wingo-server").apply { isDaemon = true } }
        s.createContext(PREFIX) { handle(it) }
        s.executor = pool
        s.start()
        server = s
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** The link the verification mail would carry, or null when there is no such inactive account. */
    @Synchronized
    fun verificationLink(email: String): String? =
        users.find { it.email.equals(email, true) && !it.active }?.let { "${baseUrl}auth/verify/${it.verifyKey}/" }

    // ------------------------------------------------------------------ HTTP

    private fun handle(ex: HttpExchange) {
        val (code, body) = try {
            val path = ex.requestURI.rawPath.removePrefix(PREFIX).split('/').filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it, Charsets.UTF_8) }
            val text = ex.requestBody.readBytes().decodeToString()
            dispatch(ex.requestMethod, path, parseQuery(ex.requestURI.rawQuery), text, ex.requestHeaders.getFirst("Authorization"))
        } catch (e: HttpError) {
            e.code to e.body
        } catch (e: Exception) {
            500 to mapOf("detail" to "Server error: $e")
        }
        val bytes = json.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore('=')
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }

    @Synchronized
    private fun dispatch(method: String, path: List<String>, query: Map<String, String>, text: String, auth: String?): Pair<Int, Any?> {
        val matching = routes.filter { r ->
            r.pattern.size == path.size && r.pattern.indices.all { r.pattern[it] == "*" || r.pattern[it] == path[it] }
        }
        if (matching.isEmpty()) throw HttpError(404, detail("Not found."))
        val route = matching.find { it.method == method } ?: throw HttpError(405, detail("Method \"$method\" not allowed."))
        val args = path.filterIndexed { i, _ -> route.pattern[i] == "*" }
        return route.handler(Req(args, query, text, auth))
    }

    private val routes = listOf(
        Route("POST", p("auth/token"), ::login),
        Route("POST", p("auth/token/refresh"), ::refresh),
        Route("POST", p("auth/register"), ::register),
        Route("POST", p("auth/validate_resend"), ::resendVerification),
        Route("GET", p("auth/verify/*"), ::verify),
        Route("POST", p("auth/password/reset"), ::passwordReset),
        Route("GET", p("projects"), ::projectList),
        Route("POST", p("projects"), ::projectCreate),
        Route("GET", p("projects/*"), ::projectGet),
        Route("PUT", p("projects/*"), ::projectUpdate),
        Route("POST", p("projects/*/stages"), ::stageCreate),
        Route("PUT", p("projects/*/stages/*"), ::stageUpdate),
        Route("POST", p("projects/*/stages/*/tasks"), ::taskCreate),
        Route("PUT", p("projects/*/stages/*/tasks/*"), ::taskUpdate),
        Route("PUT", p("projects/*/members/me"), ::memberMeUpdate),
        Route("GET", p("projects/*/members"), ::memberList),
        Route("GET", p("projects/*/members/*/actions/delete"), ::memberDelete),
        Route("GET", p("projects/*/actions/leave"), ::leave),
        Route("GET", p("favorites"), ::favoriteList),
        Route("POST", p("favorites"), ::favoriteCreate),
        Route("PUT", p("favorites/*"), ::favoriteUpdate),
        Route("GET", p("subscriptions"), ::subscriptionList),
        Route("POST", p("subscriptions/validation/android"), ::validatePurchase),
        Route("GET", p("invitations/tome"), ::invitationsToMe),
        Route("GET", p("invitations"), ::invitationList),
        Route("POST", p("invitations"), ::invitationCreate),
        Route("GET", p("invitations/*"), ::invitationGet),
        Route("GET", p("invitations/*/actions/resend"), ::invitationResend),
        Route("GET", p("invitations/*/actions/delete"), ::invitationDelete),
        Route("GET", p("invitations/*/actions/accept"), ::invitationAccept),
        Route("GET", p("invitations/*/actions/reject"), ::invitationReject),
    )

    // ------------------------------------------------------------------ auth

    private fun login(r: Req): Pair<Int, Any?> {
        val b = body(r, "username:s password:s")
        val name = b["username"] as String
        val user = users.find { (it.username.equals(name, true) || it.email.equals(name, true)) && it.password == b["password"] }
            ?: throw HttpError(401, detail("No active account found with the given credentials"))
        if (!user.active) throw HttpError(400, mapOf("non_field_errors" to listOf("user_isnt_active")))
        return 200 to tokens(user)
    }

    private fun refresh(r: Req): Pair<Int, Any?> {
        val b = body(r, "refresh:s")
        // Refresh tokens rotate: the used one is spent, and the answer carries a new one.
        val user = refreshTokens.remove(b["refresh"]) ?: throw HttpError(401, detail("Token is invalid or expired"))
        return 200 to tokens(user)
    }

    private fun tokens(user: User): Map<String, Any?> {
        val access = "a" + newId().replace("-", "")
        val refresh = "r" + newId().replace("-", "")
        accessTokens[access] = user to now() + ACCESS_TTL_MS
        refreshTokens[refresh] = user
        return linkedMapOf("refresh" to refresh, "access" to access)
    }

    private fun register(r: Req): Pair<Int, Any?> {
        val b = body(r, "username:s email:s password1:s password2:s source:l? language:s?")
        val errors = LinkedHashMap<String, List<String>>()
        val username = (b["username"] as String).trim()
        val email = (b["email"] as String).trim()
        val password = b["password1"] as String
        if (username.isEmpty()) errors["username"] = listOf("This field may not be blank.")
        else if (users.any { it.username.equals(username, true) }) errors["username"] = listOf("A user with that username already exists.")
        if (!EMAIL.matches(email)) errors["email"] = listOf("Enter a valid email address.")
        else if (users.any { it.email.equals(email, true) }) errors["email"] = listOf("A user is already registered with this e-mail address.")
        if (password.length < 8) errors["password1"] = listOf("This password is too short. It must contain at least 8 characters.")
        if (password != b["password2"]) errors["non_field_errors"] = listOf("The two password fields didn't match.")
        if (errors.isNotEmpty()) throw HttpError(400, errors)
        val user = User(username, email, password)
        users += user
        mail(user)
        return 201 to detail("Verification e-mail sent.")
    }

    private fun resendVerification(r: Req): Pair<Int, Any?> {
        val email = emailOf(body(r, "email:s"))
        users.find { it.email.equals(email, true) && !it.active }?.let { it.verifyKey = newId(); mail(it) }
        return 200 to detail("ok")
    }

    /** The link of the verification mail; not called by the app. */
    private fun verify(r: Req): Pair<Int, Any?> {
        val user = users.find { !it.active && it.verifyKey == r.args[0] } ?: throw HttpError(404, detail("Not found."))
        user.active = true
        return 200 to detail("ok")
    }

    /** There is no mail and no reset page: the answer is the one a real server gives to any address. */
    private fun passwordReset(r: Req): Pair<Int, Any?> {
        emailOf(body(r, "email:s"))
        return 200 to detail("Password reset e-mail has been sent.")
    }

    private fun emailOf(b: Map<String, Any?>): String {
        val email = (b["email"] as String).trim()
        if (!EMAIL.matches(email)) throw HttpError(400, mapOf("email" to listOf("Enter a valid email address.")))
        return email
    }

    private fun mail(user: User) =
        println("[wingo-server] mail to ${user.email}: verify at ${baseUrl}auth/verify/${user.verifyKey}/")

    private fun user(r: Req): User {
        val header = r.authorization?.trim().orEmpty()
        if (!header.startsWith("bearer", true) || header.length <= 6)
            throw HttpError(401, detail("Authentication credentials were not provided."))
        val (user, expires) = accessTokens[header.substring(6).trim()]
            ?: throw HttpError(401, detail("Given token not valid for any token type"))
        if (expires < now()) throw HttpError(401, detail("Given token not valid for any token type"))
        return user
    }

    // ------------------------------------------------------------------ goals, stages, tasks

    private fun goalJson(g: Goal, u: User, fully: Boolean): Map<String, Any?> {
        val me = g.member(u)!!
        val out = LinkedHashMap(g.data)
        out["is_group"] = g.members.size > 1
        out["sync_timestamp"] = g.syncTimestamp
        out["role"] = g.roleOf(me)
        if (fully) {
            out["me"] = linkedMapOf(
                "sid" to me.sid, "email" to u.email, "role" to g.roleOf(me),
                "progress_index" to me.progressIndex, "timestamp" to me.timestamp,
            )
            out["stages"] = stages.values.filter { it["project"] == g.sid }.map { stageJson(it) }
        }
        return out
    }

    private fun stageJson(s: Map<String, Any?>) = s + ("tasks" to tasks.values.filter { it["stage"] == s["sid"] })

    /** The goal with this sid and the caller's membership, or 404 when the caller has no access. */
    private fun access(u: User, sid: String, write: Boolean = false): Pair<Goal, Member> {
        val g = goals[sid]
        val m = g?.member(u) ?: throw HttpError(404, detail("Not found."))
        if (write && m.role == VIEWER) throw HttpError(403, detail("You do not have permission to perform this action."))
        return g to m
    }

    private fun projectList(r: Req): Pair<Int, Any?> {
        val u = user(r)
        return 200 to goals.values.filter { it.member(u) != null }.map { goalJson(it, u, "fully" in r.query) }
    }

    private fun projectGet(r: Req): Pair<Int, Any?> {
        val u = user(r)
        return 200 to goalJson(access(u, r.args[0]).first, u, "fully" in r.query)
    }

    private fun projectCreate(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val b = projectBody(r)
        val sid = b["sid"] as String
        if (goals.containsKey(sid)) throw HttpError(400, mapOf("sid" to listOf("project with this sid already exists.")))
        val g = Goal(sid, u, b)
        g.members += Member(newId(), u, 0, now()).apply { progressIndex = b["sort_index"] as Long }
        goals[sid] = g
        return 201 to goalJson(g, u, false)
    }

    private fun projectUpdate(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val b = projectBody(r)
        val g = access(u, r.args[0], write = true).first
        sameSid(b, g.sid)
        g.data = b
        g.syncTimestamp = now()
        return 200 to goalJson(g, u, false)
    }

    private fun projectBody(r: Req): Map<String, Any?> {
        val b = body(r, PROJECT)
        if ((b["name"] as String).length > 256) throw HttpError(400, mapOf("name" to listOf("Ensure this field has no more than 256 characters.")))
        if ((b["description"] as String).length > 4000) throw HttpError(400, mapOf("description" to listOf("Ensure this field has no more than 4000 characters.")))
        return b
    }

    private fun sameSid(b: Map<String, Any?>, sid: String) {
        if (b["sid"] != sid) throw HttpError(400, mapOf("sid" to listOf("Does not match the id in the path.")))
    }

    /** The duplicate-sid answer the client turns into a PUT (data.md §2.3). */
    private fun exists(kind: String): Nothing = throw HttpError(401, detail("CODE: 4001 $kind with this sid already exists"))

    private fun stageCreate(r: Req): Pair<Int, Any?> {
        val g = access(user(r), r.args[0], write = true).first
        val b = body(r, STAGE) + ("project" to g.sid)
        if (stages.containsKey(b["sid"])) exists("stage")
        stages[b["sid"] as String] = b
        g.syncTimestamp = now()
        return 201 to stageJson(b)
    }

    private fun stageUpdate(r: Req): Pair<Int, Any?> {
        val g = access(user(r), r.args[0], write = true).first
        stageOf(g, r.args[1])
        val b = body(r, STAGE) + ("project" to g.sid)
        sameSid(b, r.args[1])
        stages[r.args[1]] = b
        g.syncTimestamp = now()
        return 200 to stageJson(b)
    }

    private fun stageOf(g: Goal, sid: String) =
        stages[sid]?.takeIf { it["project"] == g.sid } ?: throw HttpError(404, detail("Not found."))

    private fun taskCreate(r: Req): Pair<Int, Any?> {
        val g = access(user(r), r.args[0], write = true).first
        stageOf(g, r.args[1])
        val b = body(r, TASK) + ("stage" to r.args[1])
        if (tasks.containsKey(b["sid"])) exists("task")
        tasks[b["sid"] as String] = b
        g.syncTimestamp = now()
        return 201 to b
    }

    private fun taskUpdate(r: Req): Pair<Int, Any?> {
        val g = access(user(r), r.args[0], write = true).first
        stageOf(g, r.args[1])
        if (tasks[r.args[2]]?.get("stage") != r.args[1]) throw HttpError(404, detail("Not found."))
        val b = body(r, TASK) + ("stage" to r.args[1])
        sameSid(b, r.args[2])
        tasks[r.args[2]] = b
        g.syncTimestamp = now()
        return 200 to b
    }

    // ------------------------------------------------------------------ members

    private fun memberMeUpdate(r: Req): Pair<Int, Any?> {
        val me = access(user(r), r.args[0]).second
        val b = body(r, "progress_index:l timestamp:l")
        me.progressIndex = b["progress_index"] as Long
        me.timestamp = b["timestamp"] as Long
        return 200 to b
    }

    private fun memberList(r: Req): Pair<Int, Any?> {
        val g = access(user(r), r.args[0]).first
        return 200 to g.members.map {
            linkedMapOf("email" to it.user.email, "role" to g.roleOf(it), "sid" to it.sid, "timestamp" to it.joined)
        }
    }

    private fun memberDelete(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val g = access(u, r.args[0]).first
        if (g.owner !== u) throw HttpError(403, detail("app_error_invitation_permission"))
        val m = g.members.find { it.sid == r.args[1] } ?: throw HttpError(404, detail("Not found."))
        if (m.user === g.owner) throw HttpError(400, detail("The owner can't be removed from the goal."))
        g.members -= m
        return 200 to detail("ok")
    }

    private fun leave(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val (g, m) = access(u, r.args[0])
        if (g.owner === u) throw HttpError(400, detail("The owner can't leave the goal."))
        g.members -= m
        return 200 to detail("ok")
    }

    // ------------------------------------------------------------------ favorites, subscriptions

    private fun favoriteList(r: Req): Pair<Int, Any?> {
        val u = user(r)
        return 200 to favorites.values.filter { it.first === u }.map { it.second }
    }

    private fun favoriteCreate(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val b = body(r, "sid:u stage_id:u? task_id:u? type:l sort_index:l status:l timestamp:l created:l")
        val target = if (b["type"] == 0L) "stage_id" else "task_id"
        if (b["type"] != 0L && b["type"] != 1L) throw HttpError(400, mapOf("type" to listOf("Must be 0 (stage) or 1 (task).")))
        if (b[target] == null) throw HttpError(400, mapOf(target to listOf("This field is required.")))
        if (favorites.containsKey(b["sid"])) throw HttpError(400, mapOf("sid" to listOf("favorite with this sid already exists.")))
        favorites[b["sid"] as String] = u to b
        return 201 to b
    }

    private fun favoriteUpdate(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val old = favorites[r.args[0]]?.takeIf { it.first === u } ?: throw HttpError(404, detail("Not found."))
        val b = body(r, "sort_index:l status:l timestamp:l created:l")
        favorites[r.args[0]] = u to old.second + b
        return 200 to b
    }

    private fun subscriptionList(r: Req): Pair<Int, Any?> =
        200 to subscriptions[user(r).email.lowercase()].orEmpty()

    /** This server cannot ask the store about a purchase, so no token is ever valid here. */
    private fun validatePurchase(r: Req): Pair<Int, Any?> {
        user(r)
        body(r, "product_id:s purchase_token:s")
        throw HttpError(400, detail("The purchase token can't be verified by this server."))
    }

    // ------------------------------------------------------------------ invitations

    private fun invitationJson(i: Invitation) = linkedMapOf(
        "sid" to i.sid, "inviting_email" to i.inviter.email, "project_id" to i.goal.sid,
        "project_name" to i.goal.data["name"], "recipient_email" to i.recipientEmail,
        "role" to i.role, "status" to i.status, "created" to i.created,
    )

    private fun invitationCreate(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val b = body(r, "project_id:u recipient_email:s role:l sid:u")
        val g = access(u, b["project_id"] as String).first
        val email = (b["recipient_email"] as String).trim()
        val role = (b["role"] as Long).toInt()
        when {
            g.owner !== u -> throw HttpError(403, detail("app_error_invitation_permission"))
            role !in 2..4 -> throw HttpError(400, detail("Invalid role."))
            !EMAIL.matches(email) -> throw HttpError(400, detail("Enter a valid email address."))
            email.equals(u.email, true) -> throw HttpError(400, detail("app_error_invitation_self"))
            g.members.any { it.user.email.equals(email, true) } ||
                invitations.values.any { it.goal === g && it.recipientEmail.equals(email, true) } ->
                throw HttpError(400, detail("app_error_invitation_already_invited"))
            g.members.size + invitations.values.count { it.goal === g && it.status == 0 } >= MAX_MEMBERS ->
                throw HttpError(400, detail("app_error_invitation_limit"))
            invitations.containsKey(b["sid"]) -> throw HttpError(400, detail("An invitation with this sid already exists."))
        }
        val i = Invitation(b["sid"] as String, g, u, email, role, now())
        invitations[i.sid] = i
        return 201 to invitationJson(i)
    }

    private fun invitationList(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val projectId = r.query["project_id"]
        val list = if (projectId != null) {
            val g = access(u, projectId).first
            invitations.values.filter { it.goal === g }
        } else {
            invitations.values.filter { it.inviter === u }
        }
        return 200 to list.map { invitationJson(it) }
    }

    private fun invitationsToMe(r: Req): Pair<Int, Any?> {
        val u = user(r)
        return 200 to invitations.values.filter { it.recipientEmail.equals(u.email, true) && it.status == 0 }.map { invitationJson(it) }
    }

    private fun invitationGet(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val i = invitations[r.args[0]]
        if (i == null || (i.goal.member(u) == null && !i.recipientEmail.equals(u.email, true)))
            throw HttpError(404, detail("Not found."))
        return 200 to invitationJson(i)
    }

    /** The invitation, for its goal's owner ([byOwner]) or for its recipient. */
    private fun invitation(r: Req, byOwner: Boolean): Invitation {
        val u = user(r)
        val i = invitations[r.args[0]] ?: throw HttpError(404, detail("Not found."))
        if (byOwner && i.goal.owner !== u) throw HttpError(403, detail("app_error_invitation_permission"))
        if (!byOwner && !i.recipientEmail.equals(u.email, true)) throw HttpError(404, detail("Not found."))
        return i
    }

    private fun invitationResend(r: Req): Pair<Int, Any?> {
        val i = invitation(r, byOwner = true)
        if (now() - i.sentAt < RESEND_WAIT_MS) throw HttpError(400, detail("app_error_invitation_resend_time"))
        i.sentAt = now()
        i.status = 0
        return 200 to detail("ok")
    }

    private fun invitationDelete(r: Req): Pair<Int, Any?> {
        invitations.remove(invitation(r, byOwner = true).sid)
        return 200 to detail("ok")
    }

    private fun invitationAccept(r: Req): Pair<Int, Any?> {
        val u = user(r)
        val i = invitation(r, byOwner = false)
        if (i.status != 0) throw HttpError(400, detail("The invitation is not pending."))
        if (i.goal.member(u) == null) i.goal.members += Member(newId(), u, i.role, now())
        invitations.remove(i.sid)
        return 200 to detail("ok")
    }

    private fun invitationReject(r: Req): Pair<Int, Any?> {
        val i = invitation(r, byOwner = false)
        if (i.status != 0) throw HttpError(400, detail("The invitation is not pending."))
        i.status = 1
        return 200 to detail("ok")
    }

    // ------------------------------------------------------------------ request bodies

    /**
     * Parses the body as a JSON object and checks it against [spec], "key:type" words with type
     * s (string), u (UUID string), l (integral number), f (number), b (boolean); a trailing "?"
     * makes a key optional. Returns the known keys only, numbers as Long or Double; 400 with
     * field errors when a key is missing or of the wrong type.
     */
    private fun body(r: Req, spec: String): Map<String, Any?> {
        val parsed = try { json.fromJson(r.text) } catch (e: Exception) { null }
        val src = parsed as? Map<*, *> ?: throw HttpError(400, detail("JSON parse error: a JSON object is expected."))
        val out = LinkedHashMap<String, Any?>()
        val errors = LinkedHashMap<String, List<String>>()
        for (word in spec.split(' ')) {
            val key = word.substringBefore(':')
            val type = word.substringAfter(':').removeSuffix("?")
            val v = src[key]
            if (v == null) {
                if (!word.endsWith("?")) errors[key] = listOf("This field is required.")
                else if (type == "f") out[key] = 0.0
                else if (type == "s") out[key] = ""
                continue
            }
            val value: Any? = when (type) {
                "s" -> v as? String
                "u" -> (v as? String)?.takeIf { runCatching { UUID.fromString(it) }.isSuccess }
                "b" -> v as? Boolean
                "f" -> (v as? Double)
                else -> (v as? Double)?.takeIf { it % 1.0 == 0.0 }?.toLong()
            }
            if (value == null) errors[key] = listOf(if (type == "u") "Must be a valid UUID." else "Not a valid value.")
            out[key] = value
        }
        if (errors.isNotEmpty()) throw HttpError(400, errors)
        return out
    }

    companion object {
        private const val PREFIX = "/api/v1/"
        private const val ACCESS_TTL_MS = 60 * 60 * 1000L
        private const val RESEND_WAIT_MS = 60 * 60 * 1000L
        private const val MAX_MEMBERS = 10
        private const val VIEWER = 4
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        private const val PROJECT = "created:l description:s end_date:l is_active:b is_staged:b is_dated:b " +
            "is_deleted:b is_done:b is_fail:b is_hidden:b is_notifications_enabled:b is_pin_top:b name:s color:s " +
            "pin_top_date:l sid:u sort_index:l start_date:l timestamp:l is_start_hard:b is_end_hard:b " +
            "goal_start:f? goal_end:f? goal_current:f? goal_measure:s?"
        private const val STAGE = "color:s created:l description:s end_date:l is_deleted:b is_project_end_date:b " +
            "is_remind:b is_favorite:b name:s remind_days:l remind_time:s sid:u project:u? sort_index:l " +
            "sort_favorite:l status:l timestamp:l is_end_hard:b"
        private const val TASK = "created:l description:s is_deleted:b is_favorite:b name:s percent:l sid:u " +
            "stage:u? sort_index:l sort_favorite:l status:l timestamp:l weight:l is_notification:b noti_date:l"

        private fun newId() = UUID.randomUUID().toString()
        private fun now() = System.currentTimeMillis()
        private fun detail(text: String) = mapOf("detail" to text)
        private fun p(path: String) = path.split('/')
    }
}

/** Starts the server standalone on the port given as the first argument (default: any free port). */
fun main(args: Array<String>) {
    val server = WingoServer().start(args.firstOrNull()?.toInt() ?: 0)
    println(server.baseUrl)
}
