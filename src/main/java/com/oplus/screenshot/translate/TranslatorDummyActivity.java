/*
 * Forwards an image Uri from the starting intent to the translate filter of Google Lens and closes
 * itself when Lens returns. The only content is an empty full-screen view. The activity finishes
 * at once if the intent or its Uri is missing. It shows a toast if Lens cannot be started or
 * returns any code other than RESULT_OK. The result launcher is registered as a field initializer
 * so it exists before the activity starts, as the Activity Result API requires.
 */
package com.oplus.screenshot.translate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.res2.StringIds;
import log.LogHub;

public class TranslatorDummyActivity extends AppCompatActivity {
    /**
     * Key of the Parcelable Uri extra that the caller must put on the starting intent.
     */
    public static final String PARAM_URI = "uri";
    private static final String TAG = "TranslatorDummyActivity";
    private static final String DEFAULT_TRANSLATOR_PACKAGE = "com.google.android.googlequicksearchbox";
    // Opens the image in Google Lens with the translate filter and reports the result code
    private final ActivityResultLauncher<Uri> mUriActivityResultLauncher = registerForActivityResult(new ActivityResultContract<Uri, Integer>() {
        @Override
        public Intent createIntent(Context context, Uri uri) {
            // Grants read access to the Lens package up front, because the returned intent carries
            // no grant flag of its own.
            grantUriPermission(DEFAULT_TRANSLATOR_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri lensUri = Uri.parse("google://lens").buildUpon()
                .appendQueryParameter("image_uri", uri.toString())
                .appendQueryParameter("filter", "translate")
                .build();
            // Because the package is set, only that app can resolve this intent, so launch throws
            // ActivityNotFoundException when it is absent.
            return new Intent(Intent.ACTION_VIEW)
                    .setData(lensUri)
                    .setPackage(DEFAULT_TRANSLATOR_PACKAGE);
        }

        @Override
        public Integer parseResult(int resultCode, Intent intent) {
            // Keeps only the result code and drops any returned data intent.
            return resultCode;
        }
    }, new ActivityResultCallback<Integer>() {
        @Override
        public void onActivityResult(Integer input) {
            LogHub.info(TAG, "google lens return: " + input);
            // Any code other than RESULT_OK, including RESULT_CANCELED, counts as failure.
            if (input != Activity.RESULT_OK) {
                Toast.makeText(TranslatorDummyActivity.this, StringIds.lens_api_unavailable,
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View v = new View(this);
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(v);
        // Edge-to-edge drawing puts the view under the system bars, so its padding follows their
        // insets. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(v, (vv, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            vv.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
            return insets;
        });

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Uri uri = intent.getParcelableExtra(PARAM_URI);
        if (uri == null) {
            finish();
            return;
        }

        try {
            // On success the callback finishes the activity later, so onCreate does not finish
            // here.
            mUriActivityResultLauncher.launch(uri);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, StringIds.lens_api_unavailable, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
