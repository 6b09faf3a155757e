/*
 * Wraps the platform's default SSL socket factory: each createSocket overload hands its arguments
 * to the delegate, then passes the new socket through tls, which narrows the enabled protocols.
 * Cipher suite lists come straight from the delegate.
 */
package tv.cybenex.video.utils

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Socket factory for the backend: the platform's default trust (the JVM's or device's trust store),
 * with only TLS 1.2 and newer enabled on every socket.
 */
class TlsSocketFactory : SSLSocketFactory() {
    /**
     * Null key managers, trust managers and random source make the context use the platform
     * defaults for each.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over an already connected socket; with autoClose set, closing the TLS socket also
     * closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        tls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = tls(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        tls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = tls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        tls(delegate.createSocket(address, port, localAddress, localPort))

    /**
     * The unconnected socket is restricted here, before connect runs the handshake.
     */
    override fun createSocket(): Socket = tls(delegate.createSocket())

    private fun tls(socket: Socket): Socket {
        // Plain sockets are returned untouched.
        if (socket is SSLSocket) {
            // Only protocols the socket supports are kept, so a socket supporting neither version
            // ends with an empty enabled list.
            socket.enabledProtocols = socket.supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }.toTypedArray()
        }
        return socket
    }
}
