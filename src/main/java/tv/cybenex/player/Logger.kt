/*
 * Routes log lines to android.util.Log behind one shared on/off switch. Each of the four public
 * methods passes a fixed level to printLog, which prints only while enabled is true.
 */
package tv.cybenex.player

import android.util.Log

class Logger {

    /**
     * Nothing is printed until setEnabled(true) is called. Levels are android.util.Log priorities,
     * from Log.VERBOSE to Log.ASSERT.
     */
    companion object LogFacade {
        private const val verboseLevel = Log.VERBOSE
        private var debugLevel = Log.DEBUG
        private var infoLevel = Log.INFO
        private const val warnLevel = Log.WARN
        private var errorLevel = Log.ERROR
        private const val assertLevel = Log.ASSERT
        private var enabled = false

        fun info(tag: String, msg: String) {
            printLog(infoLevel, tag, msg)
        }

        fun debug(tag: String, msg: String) {
            printLog(debugLevel, tag, msg)
        }

        fun warn(tag: String, msg: String) {
            printLog(warnLevel, tag, msg)
        }

        fun error(tag: String, msg: String) {
            printLog(errorLevel, tag, msg)
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /**
         * While disabled, messages are dropped rather than kept, so lines logged before
         * setEnabled(true) never appear.
         */
        private fun printLog(level: Int, tag: String, msg: String) {
            if (enabled) {
                Log.println(level, tag, msg)
            }
        }
    }
}
