/*
 * Analyse-button contract with one implementation per process, chosen once and then returned by
 * get(). Its methods are hooks called with a Context, a CaptureContext or the top activity's
 * package and activity names.
 */
package screenshot.pipeline;

import android.content.Context;

import app.analyse.SafeAnalyseButton;
import app.buildinfo.FeatureFlag;
import app.resources3.BrandChecker;
import app.screenshot.aimemory.AIMemoryButton;
import app.screenshot.request.ServiceLocator;
import com.oplus.screenshot.version.VersionCheck;
import screenshot.xiaobu.XiaoBuButtonHandler;

public interface AnalyseButton {

    class ButtonHolder {
        static volatile AnalyseButton instance;

        static {
            // This runs once, when get() first touches ButtonHolder. The first handler needs the
            // AI_MEMORY_ENABLE flag, VersionCheck.isAtLeast(37) and a brand that is not excluded;
            // every other case gets the second handler, and both are wrapped in SafeAnalyseButton.
            if (FeatureFlag.AI_MEMORY_ENABLE.isEnabled() &&
                    VersionCheck.isAtLeast(37) &&
                    !BrandChecker.isExcludedBrand()) {
                instance = new SafeAnalyseButton(new AIMemoryButton());
            } else {
                instance = new SafeAnalyseButton(new XiaoBuButtonHandler());
            }
        }

    }

    static AnalyseButton get() {
        return ButtonHolder.instance;
    }

    boolean isEnabled(CaptureContext config);

    void onCreate(Context context);

    int getNameRes(Context context);

    void execute(CaptureContext config);

    void onClear();

    void onStartTakeScreenshot(Context context);

    void waitForResultBeforeDisplay(Context context);

    void onCaptureBitmapError(Context context);

    void onCreateWithTopActivityInfo(Context context, ServiceLocator config, String packageName, String activityName);

}
