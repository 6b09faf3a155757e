package tv.cybenex.player

import android.util.Log

class Logger {

    /**
     * Nothing is printed until setEnabled(true) is called. Levels are android.util.Log priorities,
     * from VERBOSE = 2 to ASSERT = 7.
     */
    companion object LogFacade {
        private const val verboseLevel = 2
        private var debugLevel = 3
        private var infoLevel = 4
        private const val warnLevel = 5
        private var errorLevel = 6
        private const val assertLevel = 7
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

        private fun printLog(level: Int, tag: String, msg: String) {
            if (enabled) {
                Log.println(level, tag, msg)
            }
        }
    }
}
