/*
 * Routes tagged log messages through one AppLogger, which maps each call to an android.util.Log
 * priority and writes it with Log.println. Output is gated by the constant enabled flag, which is
 * false, so every call returns without printing.
 */
package tv.cybenex.video.utils

import android.util.Log

object AppLog {
    private const val enabled = false

    private val verboseLevel: Int = Log.VERBOSE
    private val debugLevel: Int = Log.DEBUG
    private val infoLevel: Int = Log.INFO
    private val warnLevel: Int = Log.WARN
    private val errorLevel: Int = Log.ERROR
    private val assertLevel: Int = Log.ASSERT

    /**
     * Shared instance behind the top-level shortcuts; other files also call it directly, as in
     * AppLog.logger.verbose.
     */
    val logger: AppLogger = AppLogger()

    private val isEnabled: Boolean
        get() = enabled

    fun verbose(tag: String, msg: String) = logger.verbose(tag, msg)
    fun debug(tag: String, msg: String) = logger.debug(tag, msg)
    fun info(tag: String, msg: String) = logger.info(tag, msg)
    fun error(tag: String, msg: String) = logger.error(tag, msg)
    fun log(tag: String, msg: String) = logger.log(tag, msg)

    class AppLogger {
        fun info(tag: String, msg: String) {
            printLog(infoLevel, tag, msg)
        }
        fun verbose(tag: String, msg: String) {
            printLog(verboseLevel, tag, msg)
        }
        fun debug(tag: String, msg: String) {
            printLog(debugLevel, tag, msg)
        }
        fun error(tag: String, msg: String) {
            printLog(errorLevel, tag, msg)
        }
        fun d(tag: String, msg: String) {
            printLog(debugLevel, tag, msg)
        }
        fun log(tag: String, msg: String) {
            printLog(debugLevel, tag, msg)
        }
        // Only method that writes output; level must be one of the Log priority constants held
        // above.
        private fun printLog(level: Int, tag: String, msg: String) {
            if (isEnabled) {
                Log.println(level, tag, msg)
            }
        }
    }
}
