/*
 * Lazily creates one shared instance with double-checked locking and sets it up once through init,
 * which stores the application context. Host logging and debug setup run only when the app's
 * package matches the target package, but the three helpers are built in every case. checkRule
 * forwards to the rule helper, so init must run first.
 */
package app.shield;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.shield.utils.DebugUtils;
import com.oplus.shield.utils.PLog;
import com.oplus.shield.utils.PlatformUtils;

import fe.HostInitializer;
import ge.PrimaryHelper;
import ge.SecondaryHelper;
import ge.SuperTextModel;

public class ShieldManager {

    private volatile static ShieldManager instance = null;
    private volatile boolean initialized = false;

    private Context appContext;
    private SuperTextModel ruleHelper;
    private PrimaryHelper primaryHelper ;
    private SecondaryHelper secondaryHelper;

    private ShieldManager(){

    }

    public static ShieldManager getInstance(){
        if(instance == null){
            synchronized (ShieldManager.class){
                if(instance == null){
                    instance = new ShieldManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return 返回目标初始化包名
     */
    private String getTargetPackage(){
        return PlatformUtils.useSystemCore() ? "com.oplus.systemcore" : PlatformConfig.getPlatformPackage();
    }

    public synchronized void init(Context context){
        if(initialized){
            return;
        }
        // The flag is set before any setup, so if a later step throws, further init calls return
        // without retrying.
        initialized = true;

        if (!(context instanceof Application)){
            context = context.getApplicationContext();
        }
        appContext = context;
        // The target is com.oplus.systemcore or the platform package, which can be null, in which
        // case the package name does not match.
        if(appContext != null && TextUtils.equals(appContext.getPackageName(), getTargetPackage())){
            HostInitializer.initialize();
            PLog.init(appContext);
            DebugUtils.getInstance().init(appContext);
        }
        this.primaryHelper = new PrimaryHelper(appContext);
        this.ruleHelper = new SuperTextModel(appContext);
        this.secondaryHelper = new SecondaryHelper(appContext);
    }

    public boolean isDebugOff(){
        return !DebugUtils.getInstance().isDebugEnabled();
    }

    public boolean checkRule(final String type, final int index) {
        return ruleHelper.checkRule(type, index);
    }
}
