/*
 * Turns a JSON object into a ProjectResponse and writes a ProjectResponse back as JSON, for the
 * thirty keys listed in options. fromJson reads each known key into a nullable local and rejects
 * an explicit JSON null on every key except "me". It tracks six fields that may be left out in the
 * bitmask mask0. When all six were present, it calls the constructor directly. Otherwise it calls
 * ProjectResponse's defaults-aware constructor through reflection, passing the mask so that absent
 * fields take their declared defaults. toJson writes all thirty keys in a fixed order, using the
 * same shared sub-adapters that fromJson reads with.
 */
package com.telletor.wingoplan.data.api.models.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every sub-adapter is resolved from the given Moshi once, at construction, and reused on every
 * call. Adding a property to ProjectResponse means changing options, the fromJson locals and
 * branches, both construction paths, the reflective signature, the mask bits and toJson together.
 */
@Suppress("unused")
class ProjectResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectResponse>() {

    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * branches in fromJson; moving a key would send its value into the wrong local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created", "description", "end_date", "is_active", "is_deleted", "is_done", "is_fail",
        "is_group", "is_hidden", "is_notifications_enabled", "is_pin_top", "is_staged",
        "is_dated", "name", "color", "pin_top_date", "sid", "sort_index", "start_date",
        "sync_timestamp", "timestamp", "is_start_hard", "is_end_hard", "goal_start", "goal_end",
        "goal_current", "goal_measure", "role", "me", "stages"
    )

    /**
     * There is one adapter per value type, and it is shared by every key of that type: longAdapter
     * serves seven keys, stringAdapter five, booleanAdapter twelve, and floatAdapter the three
     * goal values.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isActive")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "goalStart")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "role")
    /**
     * The type is declared nullable because "me" is the only key whose JSON null fromJson accepts
     * and passes through to the constructor.
     */
    private val nullableMemberMeResponseAdapter: JsonAdapter<MemberMeResponse?> =
        moshi.adapter(MemberMeResponse::class.java, emptySet(), "me")
    /**
     * The element type is built with Types.newParameterizedType because a plain List class would
     * erase StageResponse and leave Moshi unable to choose an element adapter.
     */
    private val listOfStageResponseAdapter: JsonAdapter<List<StageResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, StageResponse::class.java),
        emptySet(), "stages"
    )

    @Volatile
    private var constructorRef: Constructor<ProjectResponse>? = null

    /**
     * The fixed text names the target type, so this adapter can be told apart when it appears in
     * logs or error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ProjectResponse)"

    /**
     * Keys may come in any order; if a key repeats, the later value overwrites the earlier one,
     * and clearing a mask bit a second time changes nothing. A required key that is absent fails
     * only after the whole object is read, through Util.missingProperty, and the first such key in
     * constructor order is the one reported.
     */
    override fun fromJson(reader: JsonReader): ProjectResponse {
        // null in these locals means the key was never seen, because an explicit JSON null is
        // rejected as soon as it is read.
        var created: Long? = null
        var description: String? = null
        var endDate: Long? = null
        var isActive: Boolean? = null
        var isDeleted: Boolean? = null
        var isDone: Boolean? = null
        var isFail: Boolean? = null
        var isGroup: Boolean? = null
        var isHidden: Boolean? = null
        var isNotificationsEnabled: Boolean? = null
        var isPinTop: Boolean? = null
        var isStaged: Boolean? = null
        var isDated: Boolean? = null
        var name: String? = null
        var color: String? = null
        var pinTopDate: Long? = null
        var sid: String? = null
        var sortIndex: Long? = null
        var startDate: Long? = null
        var syncTimestamp: Long? = null
        var timestamp: Long? = null
        var isStartHard: Boolean? = null
        var isEndHard: Boolean? = null
        // These three, like role, start non-null because newInstance unboxes them into primitive
        // float and int parameters, and a null there would fail even when the mask tells the
        // constructor to ignore the slot.
        var goalStart: Float? = 0f
        var goalEnd: Float? = 0f
        var goalCurrent: Float? = 0f
        var goalMeasure: String? = null
        var role: Int? = 0
        var me: MemberMeResponse? = null
        var stages: List<StageResponse>? = null
        // Bit n stands for constructor parameter n, and a set bit tells ProjectResponse's
        // default-arguments constructor to use that parameter's declared default. Only goal_start
        // through role (bits 23 to 27) and stages (bit 29) ever clear their bit.
        var mask0 = -1 // bits: every slot not set by JSON

        reader.beginObject()
        while (reader.hasNext()) {
            // The result is -1 for a name not in options, or otherwise that name's index.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    created = longAdapter.fromJson(reader)
                    // An explicit JSON null fails here immediately, naming both the Kotlin
                    // property and the JSON key.
                    if (created == null) {
                        throw Util.unexpectedNull("created", "created", reader)
                    }
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                2 -> {
                    endDate = longAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "end_date", reader)
                    }
                }
                3 -> {
                    isActive = booleanAdapter.fromJson(reader)
                    if (isActive == null) {
                        throw Util.unexpectedNull("isActive", "is_active", reader)
                    }
                }
                4 -> {
                    isDeleted = booleanAdapter.fromJson(reader)
                    if (isDeleted == null) {
                        throw Util.unexpectedNull("isDeleted", "is_deleted", reader)
                    }
                }
                5 -> {
                    isDone = booleanAdapter.fromJson(reader)
                    if (isDone == null) {
                        throw Util.unexpectedNull("isDone", "is_done", reader)
                    }
                }
                6 -> {
                    isFail = booleanAdapter.fromJson(reader)
                    if (isFail == null) {
                        throw Util.unexpectedNull("isFail", "is_fail", reader)
                    }
                }
                7 -> {
                    isGroup = booleanAdapter.fromJson(reader)
                    if (isGroup == null) {
                        throw Util.unexpectedNull("isGroup", "is_group", reader)
                    }
                }
                8 -> {
                    isHidden = booleanAdapter.fromJson(reader)
                    if (isHidden == null) {
                        throw Util.unexpectedNull("isHidden", "is_hidden", reader)
                    }
                }
                9 -> {
                    isNotificationsEnabled = booleanAdapter.fromJson(reader)
                    if (isNotificationsEnabled == null) {
                        throw Util.unexpectedNull(
                            "isNotificationsEnabled",
                            "is_notifications_enabled", reader
                        )
                    }
                }
                10 -> {
                    isPinTop = booleanAdapter.fromJson(reader)
                    if (isPinTop == null) {
                        throw Util.unexpectedNull("isPinTop", "is_pin_top", reader)
                    }
                }
                11 -> {
                    isStaged = booleanAdapter.fromJson(reader)
                    if (isStaged == null) {
                        throw Util.unexpectedNull("isStaged", "is_staged", reader)
                    }
                }
                12 -> {
                    isDated = booleanAdapter.fromJson(reader)
                    if (isDated == null) {
                        throw Util.unexpectedNull("isDated", "is_dated", reader)
                    }
                }
                13 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                14 -> {
                    color = stringAdapter.fromJson(reader)
                    if (color == null) {
                        throw Util.unexpectedNull("color", "color", reader)
                    }
                }
                15 -> {
                    pinTopDate = longAdapter.fromJson(reader)
                    if (pinTopDate == null) {
                        throw Util.unexpectedNull("pinTopDate", "pin_top_date", reader)
                    }
                }
                16 -> {
                    sid = stringAdapter.fromJson(reader)
                    if (sid == null) {
                        throw Util.unexpectedNull("sid", "sid", reader)
                    }
                }
                17 -> {
                    sortIndex = longAdapter.fromJson(reader)
                    if (sortIndex == null) {
                        throw Util.unexpectedNull("sortIndex", "sort_index", reader)
                    }
                }
                18 -> {
                    startDate = longAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "start_date", reader)
                    }
                }
                19 -> {
                    syncTimestamp = longAdapter.fromJson(reader)
                    if (syncTimestamp == null) {
                        throw Util.unexpectedNull("syncTimestamp", "sync_timestamp", reader)
                    }
                }
                20 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                21 -> {
                    isStartHard = booleanAdapter.fromJson(reader)
                    if (isStartHard == null) {
                        throw Util.unexpectedNull("isStartHard", "is_start_hard", reader)
                    }
                }
                22 -> {
                    isEndHard = booleanAdapter.fromJson(reader)
                    if (isEndHard == null) {
                        throw Util.unexpectedNull("isEndHard", "is_end_hard", reader)
                    }
                }
                23 -> {
                    goalStart = floatAdapter.fromJson(reader)
                    if (goalStart == null) {
                        throw Util.unexpectedNull("goalStart", "goal_start", reader)
                    }
                    // goal_start is parameter 23, so this clears bit 23: for example, -1
                    // (0xFFFFFFFF) becomes 0xFF7FFFFF.
                    mask0 = mask0 and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    goalEnd = floatAdapter.fromJson(reader)
                    if (goalEnd == null) {
                        throw Util.unexpectedNull("goalEnd", "goal_end", reader)
                    }
                    // Clears bit 24 for goalEnd, parameter 24.
                    mask0 = mask0 and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    goalCurrent = floatAdapter.fromJson(reader)
                    if (goalCurrent == null) {
                        throw Util.unexpectedNull("goalCurrent", "goal_current", reader)
                    }
                    // Clears bit 25 for goalCurrent, parameter 25.
                    mask0 = mask0 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    goalMeasure = stringAdapter.fromJson(reader)
                    if (goalMeasure == null) {
                        throw Util.unexpectedNull("goalMeasure", "goal_measure", reader)
                    }
                    // Clears bit 26 for goalMeasure, parameter 26.
                    mask0 = mask0 and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    role = intAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                    // Clears bit 27 for role, parameter 27.
                    mask0 = mask0 and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    // This is the one key whose null is kept rather than rejected; mask0 is left
                    // as it is.
                    me = nullableMemberMeResponseAdapter.fromJson(reader)
                }
                29 -> {
                    stages = listOfStageResponseAdapter.fromJson(reader)
                    if (stages == null) {
                        throw Util.unexpectedNull("stages", "stages", reader)
                    }
                    // Clears bit 29 for stages, parameter 29.
                    mask0 = mask0 and 0xDFFFFFFF.toInt()
                }
            }
        }
        // Consumes the closing brace, so the caller's reader continues after this object.
        reader.endObject()
        // 0xD07FFFFF is -1 with bits 23 to 27 and 29 cleared, so it matches only when all six
        // defaultable keys were read. For example, JSON carrying only goal_start and stages of
        // those six leaves 0xDF7FFFFF, which fails this test and goes to the reflective path
        // below.
        if (mask0 == 0xD07FFFFF.toInt()) {
            // Reaching this branch proves that each `!!` below holds: goalStart, goalEnd,
            // goalCurrent and role start non-null, and goalMeasure and stages were read and
            // null-checked, since their mask bits are clear.
            @Suppress("UNCHECKED_CAST")
            return ProjectResponse(
                created = created ?: throw Util.missingProperty("created", "created", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
                isActive = isActive ?: throw Util.missingProperty("isActive", "is_active", reader),
                isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
                isDone = isDone ?: throw Util.missingProperty("isDone", "is_done", reader),
                isFail = isFail ?: throw Util.missingProperty("isFail", "is_fail", reader),
                isGroup = isGroup ?: throw Util.missingProperty("isGroup", "is_group", reader),
                isHidden = isHidden ?: throw Util.missingProperty("isHidden", "is_hidden", reader),
                isNotificationsEnabled = isNotificationsEnabled
                    ?: throw Util.missingProperty(
                        "isNotificationsEnabled", "is_notifications_enabled", reader
                    ),
                isPinTop = isPinTop ?: throw Util.missingProperty("isPinTop", "is_pin_top", reader),
                isStaged = isStaged ?: throw Util.missingProperty("isStaged", "is_staged", reader),
                isDated = isDated ?: throw Util.missingProperty("isDated", "is_dated", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader),
                pinTopDate = pinTopDate ?: throw Util.missingProperty("pinTopDate", "pin_top_date", reader),
                sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
                sortIndex = sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
                syncTimestamp = syncTimestamp ?: throw Util.missingProperty("syncTimestamp", "sync_timestamp", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                isStartHard = isStartHard ?: throw Util.missingProperty("isStartHard", "is_start_hard", reader),
                isEndHard = isEndHard ?: throw Util.missingProperty("isEndHard", "is_end_hard", reader),
                goalStart = goalStart!!,
                goalEnd = goalEnd!!,
                goalCurrent = goalCurrent!!,
                goalMeasure = goalMeasure!!,
                role = role!!,
                me = me,
                stages = stages!!
            )
        }

        // The parameter types must match ProjectResponse's default-arguments constructor exactly:
        // the thirty property types in declaration order, then an int mask, then the marker type.
        // A mismatch makes getDeclaredConstructor throw NoSuchMethodException at the first parse
        // that needs defaults.
        this.constructorRef = (this.constructorRef ?: ProjectResponse::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
            String::class.java, Long::class.javaPrimitiveType, String::class.java,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, MemberMeResponse::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it })

        // Required values are still checked here, so a missing required key throws before the
        // constructor runs. Slots whose mask bit is set carry whatever the locals hold, and the
        // constructor replaces those values with the defaults; with the example mask 0xDF7FFFFF,
        // goalEnd, goalCurrent, goalMeasure and role take their defaults.
        val result = constructorRef!!.newInstance(
            created ?: throw Util.missingProperty("created", "created", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
            isActive ?: throw Util.missingProperty("isActive", "is_active", reader),
            isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader),
            isDone ?: throw Util.missingProperty("isDone", "is_done", reader),
            isFail ?: throw Util.missingProperty("isFail", "is_fail", reader),
            isGroup ?: throw Util.missingProperty("isGroup", "is_group", reader),
            isHidden ?: throw Util.missingProperty("isHidden", "is_hidden", reader),
            isNotificationsEnabled ?: throw Util.missingProperty(
                "isNotificationsEnabled", "is_notifications_enabled", reader
            ),
            isPinTop ?: throw Util.missingProperty("isPinTop", "is_pin_top", reader),
            isStaged ?: throw Util.missingProperty("isStaged", "is_staged", reader),
            isDated ?: throw Util.missingProperty("isDated", "is_dated", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            color ?: throw Util.missingProperty("color", "color", reader),
            pinTopDate ?: throw Util.missingProperty("pinTopDate", "pin_top_date", reader),
            sid ?: throw Util.missingProperty("sid", "sid", reader),
            sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
            startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
            syncTimestamp ?: throw Util.missingProperty("syncTimestamp", "sync_timestamp", reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            isStartHard ?: throw Util.missingProperty("isStartHard", "is_start_hard", reader),
            isEndHard ?: throw Util.missingProperty("isEndHard", "is_end_hard", reader),
            goalStart, goalEnd, goalCurrent, goalMeasure, role,
            me, stages, mask0, /* DefaultConstructorMarker */ null
        )
        // The reflective result is returned as built; nothing is checked after construction.
        return result
    }

    /**
     * Every property is written with no default-skipping, so output always carries all thirty
     * keys, even where a value equals its default.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectResponse?) {
        // Writing a null ProjectResponse throws here rather than emitting JSON null; callers that
        // need null output must wrap this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as options, which keeps the written names and the
        // read names visibly side by side.
        writer.beginObject()
        writer.name("created");         longAdapter.toJson(writer, value_.created)
        writer.name("description");     stringAdapter.toJson(writer, value_.description)
        writer.name("end_date");        longAdapter.toJson(writer, value_.endDate)
        writer.name("is_active");       booleanAdapter.toJson(writer, value_.isActive)
        writer.name("is_deleted");      booleanAdapter.toJson(writer, value_.isDeleted)
        writer.name("is_done");         booleanAdapter.toJson(writer, value_.isDone)
        writer.name("is_fail");         booleanAdapter.toJson(writer, value_.isFail)
        writer.name("is_group");        booleanAdapter.toJson(writer, value_.isGroup)
        writer.name("is_hidden");       booleanAdapter.toJson(writer, value_.isHidden)
        writer.name("is_notifications_enabled"); booleanAdapter.toJson(writer, value_.isNotificationsEnabled)
        writer.name("is_pin_top");      booleanAdapter.toJson(writer, value_.isPinTop)
        writer.name("is_staged");       booleanAdapter.toJson(writer, value_.isStaged)
        writer.name("is_dated");        booleanAdapter.toJson(writer, value_.isDated)
        writer.name("name");            stringAdapter.toJson(writer, value_.name)
        writer.name("color");           stringAdapter.toJson(writer, value_.color)
        writer.name("pin_top_date");    longAdapter.toJson(writer, value_.pinTopDate)
        writer.name("sid");             stringAdapter.toJson(writer, value_.sid)
        writer.name("sort_index");      longAdapter.toJson(writer, value_.sortIndex)
        writer.name("start_date");      longAdapter.toJson(writer, value_.startDate)
        writer.name("sync_timestamp");  longAdapter.toJson(writer, value_.syncTimestamp)
        writer.name("timestamp");       longAdapter.toJson(writer, value_.timestamp)
        writer.name("is_start_hard");   booleanAdapter.toJson(writer, value_.isStartHard)
        writer.name("is_end_hard");     booleanAdapter.toJson(writer, value_.isEndHard)
        writer.name("goal_start");      floatAdapter.toJson(writer, value_.goalStart)
        writer.name("goal_end");        floatAdapter.toJson(writer, value_.goalEnd)
        writer.name("goal_current");    floatAdapter.toJson(writer, value_.goalCurrent)
        writer.name("goal_measure");    stringAdapter.toJson(writer, value_.goalMeasure)
        writer.name("role");            intAdapter.toJson(writer, value_.role)
        // A null "me" is handed to its adapter as it is, so whether it is written as JSON null
        // depends on that adapter.
        writer.name("me");              nullableMemberMeResponseAdapter.toJson(writer, value_.me)
        writer.name("stages");          listOfStageResponseAdapter.toJson(writer, value_.stages)
        writer.endObject()
    }
}
