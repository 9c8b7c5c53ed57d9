/*
 * Holds seven download-related strings, each starting empty, and copies them into a
 * caller-supplied Bundle under fixed namespaced keys so a reader of that Bundle can get them back
 * by the same keys.
 */
package app.download.bundle;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadBundle {
    private String aliasName = "";
    private String title = "";
    private String description = "";
    private String termDownloadRetry = "";
    private String termInstallRetry = "";
    private String termDownloading = "";
    private String termDownloadComplete = "";

    /**
     * Writes every field into body, replacing any values already stored under these keys, and
     * returns the same Bundle so calls can be chained; a null body throws on the first putString.
     */
    public final Bundle fillBundle(Bundle body) {
        body.putString("ai::download::key::alias_name", this.aliasName);
        body.putString("ai::download::key::title", this.title);
        body.putString("ai::download::key::description", this.description);
        body.putString("ai::download::key::term_download_retry", this.termDownloadRetry);
        body.putString("ai::download::key::term_install_retry", this.termInstallRetry);
        body.putString("ai::download::key::term_downloading", this.termDownloading);
        body.putString("ai::download::key::term_download_complete", this.termDownloadComplete);
        return body;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Single shared Companion; the marker argument is ignored and the private constructor does the
     * work.
     */
    public static final Companion Companion = new Companion(null);
}
