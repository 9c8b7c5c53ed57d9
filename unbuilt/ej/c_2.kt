package ej

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import net.melvono.tls.h_2

/** Cleans certificate chains. */
abstract class c_2 {

  /** Returns a cleaned chain for `chain`. */
  @Throws(SSLPeerUnverifiedException::class)
  abstract fun a(chain: List<Certificate>, hostname: String): List<Certificate>

  companion object {
    /** Returns a chain cleaner for `trustManager`. */
    fun a(trustManager: X509TrustManager): c_2 {
      return h_2.a.g().c(trustManager)
    }
  }
}
