package screenshot.pipeline;

import android.content.Context;

import app.screenshot.request.ServiceLocator;
import app.screenshot.util.FileData;

public interface CaptureContext {

    boolean isEnabled();

    String getPackageName();

    String getTaskId();

    ServiceLocator getConfig();

    FileData getLogger();

    CaptureMode getMode();

    Context getContext();

}
