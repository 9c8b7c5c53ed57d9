/*
 * Handles TLS socket setup on Android by choosing among several socket providers. Construction
 * gathers the candidates and keeps only those reporting isSupported; TLS-extension and
 * selected-protocol calls then go to the first kept provider whose matches accepts the socket. The
 * companion builds an instance only when ALPN is available.
 */
package net.melvono.tls

import android.annotation.SuppressLint
import android.security.NetworkSecurityPolicy
import net.tls.CertificateChainCleaner
import net.Protocol
import net.melvono.tls.socket.AndroidSocketProvider
import net.melvono.tls.socket.ChainCleanerProvider
import net.melvono.tls.socket.ConscryptProvider
import net.melvono.tls.socket.EditHandler
import net.melvono.tls.socket.GmsProvider
import net.melvono.tls.socket.Jdk9Provider
import net.melvono.tls.socket.TypeAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * Platform that delegates TLS socket configuration to the first supported
 * provider able to handle a given socket.
 */
class AndroidSocketAdapter() : Platform() {
    private val providers: List<EditHandler>

    init {

        // listOfNotNull drops only a null from AndroidSocketProvider.create(); the TypeAdapter
        // wrappers are never null and are screened by the isSupported filter instead. List order
        // sets priority for the firstOrNull lookups.
        val possibleProviders: List<EditHandler> =
            listOfNotNull(
                AndroidSocketProvider.create(),
                TypeAdapter(ConscryptProvider.create()),
                TypeAdapter(Jdk9Provider.create()),
                TypeAdapter(GmsProvider.create())
            )

        providers = possibleProviders.filter { it.isSupported }

    }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // Falls back to the base Platform cleaner when buildCleaner returns null.
        return ChainCleanerProvider.buildCleaner(trustManager)
            ?: super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        val provider = providers.firstOrNull { p -> p.matches(sslSocket) }
        // With no matching provider nothing is configured and no error is raised.
        provider?.configureTls(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(
        sslSocket: SSLSocket
    ): String? {
        // Returns null when no provider matches the socket.
        return providers.firstOrNull {
                p -> p.matches(sslSocket)
        }?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Read once when the companion is initialized; isSupported does not check again
         * afterwards.
         */
        private val alpnSupported = Platform.isAlpnAvailable

        fun buildIfSupported(): Platform? {
            if (isSupported) {
                return AndroidSocketAdapter()
            }
            return null

        }

        val isSupported: Boolean
            get() = alpnSupported
    }
}
