package compat.api

/** The under-display fingerprint icon, which an area screenshot hides while it shows. */
interface FingerprintApi {
    fun hideFingerprintIcon()
}
