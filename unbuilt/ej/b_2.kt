/*
 * Groups CA certificates by subject name, keeping input order and holding each equal certificate
 * once. The lookup uses a certificate's issuer name to find candidates. It returns the first
 * candidate whose public key verifies that certificate's signature, or null if there is none.
 * Equality and hashing follow the grouped map.
 */
package ej

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes a set of CA certificates by subject and finds the issuer of a certificate by its signature.
 */
internal class b_2(vararg caCerts: X509Certificate) : e_2 {
  private val a: Map<X500Principal, Set<X509Certificate>>

  init {
    val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
    for (caCert in caCerts) {
      val x500Principal = caCert.subjectX500Principal
      var allCerts: MutableSet<X509Certificate>? = map[x500Principal]
      if (allCerts == null) {
        allCerts = LinkedHashSet()
        map.put(x500Principal, allCerts)
      }
      allCerts.add(caCert)
    }
    this.a = map
  }

  override fun a(cert: X509Certificate): X509Certificate? {
    val subject = cert.issuerX500Principal
    val subjectCerts = a[subject] ?: return null
    for (caCert in subjectCerts) {
      try {
        // Any verification exception skips to the next candidate with the same subject.
        cert.verify(caCert.publicKey)
        return caCert
      } catch (ignored: Exception) {
      }

    }
    return null
  }

  override fun equals(other: Any?): Boolean {
    return other === this || other is b_2 && other.a == a
  }

  override fun hashCode(): Int {
    return a.hashCode()
  }
}
