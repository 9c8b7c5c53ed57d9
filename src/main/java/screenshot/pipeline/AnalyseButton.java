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

    boolean canCapture(CaptureContext config);

    void prepare(Context context);

    int getStatus(Context context);

    void configure(CaptureContext config);

    void reset();

    void release(Context context);

    void startCapture(Context context);

    void stopCapture(Context context);

    void report(Context context, ServiceLocator config, String reason, String taskId);

}
