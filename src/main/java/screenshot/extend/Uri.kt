package screenshot.extend

import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils
import com.oplus.wrapper.os.UserHandle

/**
 * Creates a new [Uri] affixed with the given [userId]
 * @param userId the userId to affix to the input [Uri]
 * @return result [Uri]
 */
fun Uri?.withUserId(userId: Int) = this?.let {
    when {
        userId != UserHandle.USER_CURRENT
                && ContentResolver.SCHEME_CONTENT == scheme
                && TextUtils.isEmpty(userInfo) -> this
            .buildUpon()
            .encodedAuthority("$userId@${encodedAuthority}")
            .build()
        else -> this
    }
}

/**
 * Generate content [Uri] based on its [authority].
 * If [authority] is empty, return [Uri.EMPTY]
 */
fun contentUriOf(authority: String): Uri {
    return if (TextUtils.isEmpty(authority)) Uri.EMPTY else Uri.parse("content://$authority")
}
