/*
 * Callback set for reporting a run's start, status, messages and final result; most callbacks also
 * carry a position.
 */
package tv.cybenex.player

interface EventReporter {
    fun onStart()

    fun onStatus(position: Int, status: String)

    fun onMessage(message: String)

    fun onResult(result: Boolean, message: String)

    fun onWarning(position: Int, message: String)

    fun onNotice(position: Int, message: String)

    fun onDebug(position: Int, message: String)

    fun onInfo(position: Int, message: String)

    fun onFailure(position: Int, message: String)
}
