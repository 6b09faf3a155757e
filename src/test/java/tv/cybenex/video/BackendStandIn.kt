package tv.cybenex.video

import org.junit.rules.ExternalResource
import tv.cybenex.stubs.backend.BackendServer
import java.security.Provider
import java.security.Security

/**
 * The backend stand-in for a test: one server for the whole test JVM, trusted by it. Robolectric puts
 * Conscrypt first, whose default trust ignores javax.net.ssl.trustStore, so it steps aside during the test.
 */
class BackendStandIn : ExternalResource() {
    companion object {
        val server: BackendServer by lazy { BackendServer.start().also { it.trustInThisJvm() } }
    }

    private var conscrypt: Provider? = null

    override fun before() {
        server
        conscrypt = Security.getProvider("Conscrypt")
        conscrypt?.let { Security.removeProvider(it.name) }
    }

    override fun after() {
        conscrypt?.let { Security.insertProviderAt(it, 1) }
    }
}
