/*
 * Receives named player and ad events, each with optional data.
 */
package tv.cybenex.player

interface ApolloEventListener {
    fun onApolloEvent(event: String, data: Any? = null)
    fun onAdEvent(event: String, data: Any? = null)
}
