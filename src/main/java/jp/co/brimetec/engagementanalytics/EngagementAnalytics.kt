/*
 * Builds analytics log items from app events and fans each one out to every registered send
 * service, flushing a service once its buffered size reaches a byte threshold. Each instance holds
 * fixed device and app fields, the current user, ext values and a session string that is replaced
 * when the gap between events exceeds a timeout. The companion object creates and stores a single
 * shared instance from parsed or given config, optionally registering a Firehose send service.
 * `initialize` must run before `instance` or `installEvent` is used, and `logger` and
 * `enableTrueTime` should be set before `initialize` so that the time adjuster picks them up.
 */
package jp.co.brimetec.engagementanalytics

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import jp.co.brimetec.engagementanalytics.configparser.ConfigParser
import jp.co.brimetec.engagementanalytics.jwt.JwtUtil
import jp.co.brimetec.engagementanalytics.jwt.MGReJwtUtil
import jp.co.brimetec.engagementanalytics.logger.Logger
import jp.co.brimetec.engagementanalytics.logger.LoggerImpl
import jp.co.brimetec.engagementanalytics.logger.NoOpLoggerImpl
import jp.co.brimetec.engagementanalytics.model.Action
import jp.co.brimetec.engagementanalytics.model.Category
import jp.co.brimetec.engagementanalytics.model.CustomFields
import jp.co.brimetec.engagementanalytics.model.Label
import jp.co.brimetec.engagementanalytics.model.Value
import jp.co.brimetec.engagementanalytics.prefs.Prefs
import jp.co.brimetec.engagementanalytics.prefs.PrefsImpl
import jp.co.brimetec.engagementanalytics.sendservice.FirehoseSetting
import jp.co.brimetec.engagementanalytics.sendservice.KinesisFirehoseSendService
import jp.co.brimetec.engagementanalytics.sendservice.SendServiceInterface
import jp.co.brimetec.engagementanalytics.system.DefaultSystem
import jp.co.brimetec.engagementanalytics.system.SystemInterface
import jp.co.brimetec.engagementanalytics.system.TrueTimeAdjuster

/**
 * EngagementAnalytics logging
 */
open class EngagementAnalytics internal constructor(
    private val fixedParam: FixedParam,
    userInfo: UserInfo?,
    isDebug: Boolean,
    private val systemInterface: SystemInterface = DefaultSystem()
) {
    lateinit var prefs: Prefs

    /**
     * The session is fixed when the instance is built and replaced only by `startNewSession`,
     * which `getCurrentTimeMillis` also calls on timeout.
     */
    private var session: String = createSessionString()
    private val sendServices = mutableListOf<SendServiceInterface>()
    private val ext = Ext.create()
    /**
     * Holds the time of the last registered event, starting at construction time, so the first
     * event's gap is measured from when the instance was created.
     */
    private var lastEventMillsAt: Long = systemInterface.currentTimeMillis()

    /**
     * イベント送信間隔が指定秒数を超えたら、新しい session を作成します.
     */
    var sessionTimeoutSec: Long = DEFAULT_SESSION_TIMEOUT_SEC
        set(value) {
            // Zero or negative values are ignored with a warning and the previous timeout is kept,
            // so the session timeout is always positive.
            if (value > 0) {
                field = value
            } else {
                instanceLogger.log("warning: sessionTimeoutSec must be greater than 0")
            }
        }

    /**
     * buffer size
     */
    var bufferSizeByte: Long = DEFAULT_THRESHOLD_FLUSH_BYTE
        set(value) {
            // Negative sizes clamp to 0. With 0, any non-negative buffering size meets the
            // threshold in `registerEvent`, so each service is flushed after every event.
            field = if (value < 0)
                0
            else
                value
        }

    /**
     * Debug builds log through `LoggerImpl` and others discard messages. `setLogger` or the
     * companion `logger` can replace this later.
     */
    private var instanceLogger: Logger = if (isDebug) {
        LoggerImpl()
    } else {
        NoOpLoggerImpl()
    }

    var userCode: String? = null
    var userId: String? = null

    /**
     * registered SendServices
     */
    val services: List<SendServiceInterface>
        get() {
            // Returns a copy, so callers can't change the registered list and looping over it
            // while services change is not affected.
            return sendServices.toList()
        }

    /**
     * Add SendService
     * @return self
     */
    fun addService(service: SendServiceInterface): EngagementAnalytics {
        // Duplicates are detected by `hashCode` only, so a second service whose hash code matches
        // a registered one is silently skipped, even if it is not equal.
        val targetHashCode = service.hashCode()
        val hashCodes = sendServices.map { it.hashCode() }
        if (hashCodes.contains(targetHashCode)) {
            // already contains, do nothing
            return this
        }

        // The service gets the logger in place at this moment. A later `setLogger` call does not
        // update services that were already added.
        service.logger = instanceLogger

        sendServices.add(service)

        // userId, userCode が入っているならセットする
        if (hasUserInfo) {
            // User info is pushed only when both code and id are non-blank. Otherwise the service
            // is not told about any user until `setUser` is called.
            service.onSetUserInfo(UserInfo(userCode, userId))
        }

        return this
    }

    /**
     * Remove SendService
     */
    fun removeService(service: SendServiceInterface): EngagementAnalytics {
        // `stop` is called even when the service was never registered.
        service.stop()
        sendServices.remove(service)
        return this
    }

    /**
     * remove all SendService
     */
    fun removeAllServices(): EngagementAnalytics {
        // Every service is stopped before the list is cleared, so no service stays running once it
        // is removed.
        for (ssi in sendServices) {
            ssi.stop()
        }
        sendServices.clear()
        return this
    }

    /**
     * Runs after the property initializers above it. No services exist yet, so the user values are
     * only stored here and are pushed when services are added.
     */
    init {
        if (userInfo != null) {
            userCode = userInfo.userCode
            userId = userInfo.userId
        }
    }

    private fun createSessionString(): String {
        return systemInterface.sessionString()
    }

    private fun log(message: String) {
        instanceLogger.log(message)
    }

    /**
     * set user_code and user_id after logged-in.
     */
    fun setUser(userInfo: UserInfo?): EngagementAnalytics {
        // A null `userInfo` clears both values, and every service is notified even then. This
        // differs from `addService`, which pushes only complete user info.
        userCode = userInfo?.userCode
        userId = userInfo?.userId
        for (service in services) {
            service.onSetUserInfo(userInfo)
        }
        return this
    }

    val currentSession: String
        get() = session

    /**
     * send a screen-name
     */
    fun sendScreenName(screenView: ScreenView) {
        // The screen name becomes the event category and the action is always "view".
        sendScreenName(screenView.screenName, screenView.label, screenView.value, screenView.customFields)
    }

    /**
     * send a screen-name
     */
    fun sendScreenName(
        screenName: String,
        label: String? = null,
        value: String? = null,
        customFields: CustomFields? = null,
    ) {
        registerEvent(screenName, ACTION_SCREEN_NAME_STRING, label, value, customFields)
    }

    /**
     * set logger of engagement-analytics instance.
     */
    fun setLogger(logger: Logger) {
        this.instanceLogger = logger
    }

    /**
     * send an event
     */
    @Deprecated("use sendEvent(Category, Action, Label?, Value?)")
    fun sendEvent(category: String, action: String, label: String? = null, value: String? = null) {
        registerEvent(category, action, label, value, null)
    }

    fun sendEvent(
        category: Category,
        action: Action,
        label: Label? = null,
        value: Value? = null,
        customFields: CustomFields? = null,
    ) {
        registerEvent(category.category, action.action, label?.label, value?.value, customFields)
    }

    /**
     * Label and value are wrapped even when they are null, and the event goes through the typed
     * overload with the "BuiltIn" log type.
     */
    fun sendEvent(event: Event) {
        return sendEvent(
            Category(event.category),
            Action(event.action),
            Label(event.label),
            Value(event.value),
            event.customFields,
        )
    }

    /**
     * Only the session string changes here. `lastEventMillsAt` is left as it is, so timeout checks
     * still use the previous event time.
     */
    fun startNewSession(clearExtValues: Boolean = false) {
        if (clearExtValues) {
            this.clearExtValues()
            log("ext values cleared")
        }
        session = createSessionString()
        log("new session started")
    }

    fun setExtValue(key: Ext.Type, value: String?) {
        ext.setValue(key, value)
    }

    fun getExtValue(key: Ext.Type): String? {
        return ext.getValue(key)
    }

    /**
     * Ext values can be addressed either by `Ext.Type` or by a numeric id. Both forms go to the
     * same `ext` store.
     */
    fun setExtValue(id: Int, value: String?) {
        ext.setValue(id, value)
    }

    fun getExtValue(id: Int): String? {
        return ext.getValue(id)
    }

    /**
     * clear EXT values
     */
    fun clearExtValues() {
        ext.clear()
    }

    /**
     * @param action Action
     * @param label Label
     * @param value Value
     */
    @Deprecated("use sendApplicationEvent(Action, Label?, Value?)")
    fun sendApplicationEvent(action: String, label: String? = null, value: String? = null) {
        // Passes the deprecated form's arguments to the typed overload without custom fields.
        sendApplicationEvent(Action(action), Label(label), Value(value))
    }

    fun sendApplicationEvent(
        action: Action,
        label: Label? = null,
        value: Value? = null,
        customFields: CustomFields? = null,
    ) {
        // When `bufferSizeByte` is 0, `registerEvent` has already flushed every service, so the
        // extra flush of all services runs only when a positive threshold could have left
        // application events in a buffer.
        sendEvent(Category(CATEGORY_APPLICATION_STRING), action, label, value, customFields)
        if (bufferSizeByte > 0) {
            flush()
        }
    }

    /**
     * report the application is started to install first.
     */
    fun installEvent() {
        // `prefs` must have been assigned, which `initialize` does. Otherwise this throws. The
        // flag is set after sending, so the install event is sent at most once per stored
        // preference state.
        if (!prefs.isInstalled) {
            sendApplicationEvent(Action("start"), Label("install"))
            prefs.isInstalled = true
        }
    }

    /**
     * send push-event
     */
    fun pushEvent(id: String) {
        sendApplicationEvent(Action("start"), Label("push"), Value(id))
    }

    /**
     * send in-store event
     */
    fun inStoreEvent(storeCode: String? = null) {
        sendApplicationEvent(Action("start"), Label("in_store"), Value(storeCode))
    }

    /**
     * send login event
     */
    fun loginEvent() {
        // A missing user is only warned about, and the "member" event is still sent.
        if (!hasUserInfo) {
            instanceLogger.log("[WARNING] ***** loginEvent should be called with user_id and user_code *****")
        }
        sendApplicationEvent(Action("user_type"), Label("member"))
    }

    /**
     * send logout event
     */
    fun logoutEvent() {
        if (!hasUserInfo) {
            instanceLogger.log("[WARNING] ***** logoutEvent should be called with user_id and user_code *****")
        }
        sendApplicationEvent(Action("user_type"), Label("guest"))
    }

    /**
     * send newUser event
     */
    fun newUserEvent() {
        sendApplicationEvent(Action("start"), Label("new_user"))
    }

    fun sendCustomEvent(
        category: String,
        action: String,
        label: String? = null,
        value: String? = null,
        customFields: CustomFields? = null,
        logType: String = "Custom",
    ) {
        // Custom events use the given log type, which defaults to "Custom", where built-in events
        // use "BuiltIn".
        registerEvent(category, action, label, value, customFields, logType)
    }

    fun sendCustomEvent(event: Event, logType: String = "Custom") {
        return sendCustomEvent(
            event.category,
            event.action,
            event.label,
            event.value,
            event.customFields,
            logType,
        )
    }

    fun flush() {
        // Exceptions from a service's flush propagate here and stop the loop, unlike in
        // `registerEvent`, which catches them per service.
        for (ssi in sendServices) {
            flush(ssi)
        }
    }

    private fun createLogItem(
        category: String,
        action: String,
        label: String? = null,
        value: String? = null,
        customFields: CustomFields? = null,
        logType: String,
    ): LogItem {
        // Must run before `session` is read below. A timeout detected here starts a new session,
        // so the item carries the new session string.
        val currentTimeMillis = getCurrentTimeMillis()
        // Example: at 1234567 ms, `datetime` is 1234 (whole seconds) and `ext2` is "1234567". The
        // stored ext value 2 is never sent, because the millisecond timestamp always fills that
        // slot.
        return LogItem(
            tenant = fixedParam.tenant,
            service = fixedParam.service,
            env = fixedParam.env,
            appVer = fixedParam.appVer,
            os = fixedParam.os,
            osVer = fixedParam.osVer,
            sdk = fixedParam.sdk,
            model = fixedParam.model,
            userId = userId,
            userCode = userCode,
            datetime = currentTimeMillis / 1000,
            session = session,
            category = category,
            action = action,
            label = label,
            value = value,
            ext1 = ext.getValue(1),
            ext2 = currentTimeMillis.toString(),
            ext3 = ext.getValue(3),
            ext4 = ext.getValue(4),
            ext5 = ext.getValue(5),
            ext6 = ext.getValue(6),
            ext7 = ext.getValue(7),
            ext8 = ext.getValue(8),
            ext9 = ext.getValue(9),
            ext10 = ext.getValue(10),
            ext11 = ext.getValue(11),
            ext12 = ext.getValue(12),
            ext13 = ext.getValue(13),
            ext14 = ext.getValue(14),
            ext15 = ext.getValue(15),
            ext16 = ext.getValue(16),
            ext17 = ext.getValue(17),
            ext18 = ext.getValue(18),
            ext19 = ext.getValue(19),
            ext20 = ext.getValue(20),
            customFields = customFields?.keyValues,
            logType = logType,
        )
    }

    private fun registerEvent(
        category: String,
        action: String,
        label: String? = null,
        value: String? = null,
        customFields: CustomFields? = null,
        logType: String = "BuiltIn",
    ) {
        // The item is built once and the same object is passed to every service.
        val item = createLogItem(category, action, label, value, customFields, logType)
        for (ssi in sendServices) {
            // A failing service is logged and skipped, so the other services still receive the
            // item.
            try {
                ssi.recordLog(item)
            } catch (e: Exception) {
                instanceLogger.logWarn(e)
            }

            instanceLogger.log("current buffering size = ${ssi.bufferingSize}, bufferSize = $bufferSizeByte, $ssi")
            // Each service is checked against the threshold separately, so only services whose own
            // buffer has reached `bufferSizeByte` are flushed.
            if (ssi.bufferingSize >= bufferSizeByte) {
                try {
                    flush(ssi)
                } catch (e: Exception) {
                    instanceLogger.logWarn(e)
                }
            }
        }

        log("registered: ${item.toJsonString()}")
    }

    private fun flush(service: SendServiceInterface) {
        log("$service flushing: buffer size = ${service.bufferingSize}")
        service.flush()
    }

    private val hasUserInfo: Boolean
        get() {
            // Both values must be non-null and non-blank. For example, a code with a blank id
            // counts as having no user.
            if (userCode.isNullOrBlank()) {
                return false
            }
            if (userId.isNullOrBlank()) {
                return false
            }
            return true
        }

    private fun getCurrentTimeMillis(newSession: Boolean = false): Long {
        val currentTimeMillis = systemInterface.currentTimeMillis()

        // The gap must be strictly greater than the timeout. With the default 1800 s, a gap of
        // 1,800,001 ms starts a new session but 1,800,000 ms does not.
        if (newSession || currentTimeMillis - lastEventMillsAt > sessionTimeoutSec * 1000) {
            startNewSession()
        }

        // Updated on every event, so a session times out only after a period with no events, not
        // after a fixed length.
        lastEventMillsAt = currentTimeMillis
        return currentTimeMillis
    }

    /**
     * Values that stay the same for the life of an instance and are copied into every log item.
     */
    internal data class FixedParam(
        val tenant: String,
        val service: String,
        val env: String,
        val appVer: String,
        val os: String,
        val osVer: String,
        val sdk: String,
        val model: String,
    )

    companion object {
        const val ACTION_SCREEN_NAME_STRING = "view"
        const val CATEGORY_APPLICATION_STRING = "application"
        /**
         * 30 minutes, that is 1800 seconds.
         */
        private const val DEFAULT_SESSION_TIMEOUT_SEC: Long = 30 * 60
        private var _instance: EngagementAnalytics? = null
        private const val DEFAULT_THRESHOLD_FLUSH_BYTE: Long = 0

        @JvmStatic
        @Throws(RuntimeException::class)
        fun initialize(context: Context, configXml: Int, userInfo: UserInfo? = null, isDebug: Boolean = false): EngagementAnalytics {
            val parsedConfig = ConfigParser.toConfig(context, configXml)
            // A null parse result throws `NullPointerException` here. The Firehose setting from
            // the XML is passed on, so a service may be registered.
            return initialize(context, parsedConfig!!.config, parsedConfig.firehoseSetting, userInfo, isDebug)
        }

        @JvmStatic
        fun initialize(context: Context, config: Config, userInfo: UserInfo? = null, isDebug: Boolean = false): EngagementAnalytics {
            // No Firehose setting is passed, so the returned instance has no send services until
            // `addService` is called.
            return initialize(context, config, null, userInfo, isDebug)
        }

        @JvmStatic
        @Throws(RuntimeException::class)
        fun initialize(
            context: Context,
            config: Config,
            firehoseSetting: FirehoseSetting? = null,
            userInfo: UserInfo? = null,
            isDebug: Boolean = false,
        ): EngagementAnalytics {
            // Reads the companion's current flags, so `enableTrueTime` and `logger` set after this
            // call do not reach `TrueTimeAdjuster`.
            TrueTimeAdjuster.enable = enableTrueTime
            TrueTimeAdjuster.logger = logger

            val fixedParam = FixedParam(
                config.tenant,
                config.service,
                config.env,
                getAppVersion(context),
                os,
                osVer,
                sdk,
                model,
            )
            // Debug logging is used only when it is requested and the app is built as debuggable.
            val actualIsDebug = isDebug && isAppDebug(context)
            val wrapper = EngagementAnalytics(fixedParam, userInfo, actualIsDebug)
            try {
                if (firehoseSetting != null) {
                    val service = KinesisFirehoseSendService.createService(
                        context,
                        firehoseSetting.identityPoolId,
                        firehoseSetting.streamName,
                        firehoseSetting.region,
                    )
                    wrapper.addService(service)
                }
            } catch (e: RuntimeException) {
                logger?.logWarn(e)
            }

            val prefs = PrefsImpl(context)
            wrapper.prefs = prefs

            // A companion logger replaces the instance's debug or no-op logger. A service added
            // above has already been given the earlier one.
            logger?.let {
                wrapper.setLogger(it)
            }

            // Any previous instance is replaced without stopping its services.
            _instance = wrapper
            return _instance!!
        }

        /**
         * get singleton instance.
         *
         * @return EngagementAnalytics
         */
        @JvmStatic
        val instance: EngagementAnalytics
            get() {
                if (_instance == null) {
                    // Accessing the instance before `initialize`, or after `clearInstance`, fails
                    // here.
                    throw IllegalStateException("Must initialize EngagementAnalytics before using getInstance()")
                }

                return _instance!!
            }

        /**
         * logger for all the instance
         */
        var logger: Logger? = null
            set(logger) {
                // Setting a non-null logger also updates the current instance. Setting null leaves
                // the instance's logger as it is.
                field = logger
                if (logger != null) {
                    _instance?.setLogger(logger)
                }
            }

        /**
         * enable TrueTime sync, get precise time.
         */
        var enableTrueTime: Boolean = false

        @JvmStatic
        fun tokenToEngagementAnalyticsUser(token: String?): UserInfo? {
            token ?: return null

            return when {
                // The EAP token check runs first, so a token matching both formats is read as EAP.
                // A token matching neither, or one whose payload can't be read, gives null.
                JwtUtil.isEapToken(token) -> {
                    val payload = JwtUtil.toPayload(token)
                    payload?.let {
                        UserInfo(
                            userCode = it.code,
                            userId = it.userId?.toString(),
                        )
                    }
                }
                MGReJwtUtil.isMGReToken(token) -> {
                    val payload = MGReJwtUtil.toPayload(token)
                    payload?.let {
                        UserInfo(
                            userCode = it.tenantCode,
                            userId = it.mgreId,
                        )
                    }
                }
                else -> null
            }
        }

        private fun isAppDebug(context: Context): Boolean {
            if (context.applicationContext == null) {
                return false
            }
            // Checks the debuggable bit in the application flags. A missing application context is
            // treated as not debuggable.
            return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }

        private fun getAppVersion(context: Context): String {
            val pm = context.packageManager ?: return "x.y.z"
            // From API 33 (TIRAMISU) the `PackageInfoFlags` overload is used, and the int-flags
            // overload is used on older versions. Both fall back to the same placeholder string
            // when the version name is null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0),
                ).versionName ?: "x.y.z"
            } else {
                pm.getPackageInfo(context.packageName, 0).versionName ?: "x.y.z"
            }
        }

        private val os: String
            get() = "android"

        private val osVer: String
            get() = Build.VERSION.RELEASE ?: "1.2.3-test"

        private val sdk: String
            get() = "1.1.0"

        private val model: String
            get() = Build.MODEL ?: "model_unit_test"

        fun clearInstance() {
            // Only drops the stored reference. The old instance's services are not stopped, and
            // `instance` throws until `initialize` runs again.
            _instance = null
        }
    }
}
