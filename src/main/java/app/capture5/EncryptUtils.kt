/*
 * Turns package names into lowercase hex MD5 digests. encryptComponentName takes the package of a
 * ComponentName and hands it to encryptPackageName. That method rejects null or empty input,
 * hashes the UTF-8 bytes through encryptToMd5 and logs the name with its digest lazily at debug
 * level. Empty input and a missing algorithm give null rather than an exception.
 */
package app.capture5

import android.annotation.SuppressLint
import android.content.ComponentName
import android.text.TextUtils
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import log.LogHub

object EncryptUtils {
    @SuppressLint("UnsafeHashAlgorithmDetector")
    @JvmStatic
    fun encryptToMd5(message: String?): String? {
        try {
            if (message == null) {
                return null
            }
            // If the provider has no md5 algorithm, NoSuchAlgorithmException is thrown. It is
            // logged as fatal and the method returns null.
            val messageDigest: MessageDigest = MessageDigest.getInstance("md5")
            val md5Bytes: ByteArray =
                messageDigest.digest(message.toByteArray(StandardCharsets.UTF_8))
            return md5Bytes.toHex()
        } catch (e: NoSuchAlgorithmException) {
            LogHub.fatalWithSubTagAndThrowable("EncryptUtils", "encryptToMd5", "failed to load md5", e)
            return null
        }
    }

    @JvmStatic
    fun encryptComponentName(name: ComponentName?): String? {
        // A null ComponentName becomes a null package name, which encryptPackageName rejects with
        // an error log.
        return encryptPackageName(name?.packageName)
    }

    @JvmStatic
    fun encryptPackageName(packageName: String?): String? {
        if (TextUtils.isEmpty(packageName)) {
            LogHub.errorWithSubTag("EncryptUtils", "queryEncryptName ERROR", "no package name")
            return null
        }
        val encryptedName = encryptToMd5(packageName)
        LogHub.debugLazyWithSubTag("EncryptUtils", "queryEncryptName") {
            "pkgName=$packageName, encrypt=$encryptedName"
        }
        return encryptedName
    }

    /**
     * Each byte is masked to 0..255 before printing, so negative bytes don't sign-extend: -1
     * becomes ff, and 15 prints as f and is padded to 0f. That gives two characters per byte, 32
     * for an MD5 digest.
     */
    private fun ByteArray.toHex(): String {
        val builder = StringBuilder()
        for (byte in this) {
            val hex = Integer.toHexString(0xff and byte.toInt())
            if (hex.length == 1) {
                builder.append("0").append(hex)
            } else {
                builder.append(hex)
            }
        }
        return builder.toString().lowercase(Locale.getDefault())
    }
}
