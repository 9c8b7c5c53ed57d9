/*
 * Finds the package name of a cross-process caller from its uid and pid. getCallerPackage uses the
 * package manager's answer when the uid maps to exactly one package. Otherwise it scans the
 * running processes for the pid and takes the name from that process. Every path that finds
 * nothing returns an empty string.
 */
package app.processinfo;

import android.app.ActivityManager;
import android.content.Context;

import com.oplus.epona.EponaHelper;
import com.oplus.utils.Logger;

/**
 * 进程包名工具类，用于获取进程的包名
 **/
public class PackageUtils {
    /**
     * 根据pid，从正在运行的进程中查找进程包名
     *
     * @param context 应用上下文
     * @return 包名，查不到时为空
     */
    private static String findProcessPackageName(Context context, int pid) {
        // 获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }

        // 从所有正在运行的进程列表中，查找当前进程信息
        for (ActivityManager.RunningAppProcessInfo appProcess :
                activityManager.getRunningAppProcesses()) {
            try {
                // An exception from one entry is logged and the scan moves on to the next process,
                // so a single bad entry does not end the search.
                if (appProcess.pid == pid) {
                    return getProcessPackageName(appProcess);
                }
            } catch (Exception ex) {
                Logger.d("Epona->PackageUtils", "get processName form running app processes exception %s",
                        ex.getMessage());
            }
        }
        return "";
    }

    /**
     * 获取跨进程调用者的包名
     *
     * @param uid 进程uid
     * @param pid 进程pid
     * @return 包名称
     */
    public static String getCallerPackage(int uid, int pid) {
        Context context = EponaHelper.getContext();
        if (context == null) {
            return "";
        }
        // A uid shared by several packages, say two, is ambiguous, so that case, like a null
        // array, falls back to the pid scan.
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // 如果仅存在一个包名，则认定为该进程包名
        if (packages != null && packages.length == 1) {
            return packages[0];
        } else {
            // 否则根据pid从正在运行的进程中查找包名
            return findProcessPackageName(context, pid);
        }
    }

    private static String getProcessPackageName(ActivityManager.RunningAppProcessInfo info) {
        String packageName = "";
        // 如果pkgList存在，则选择pkgList数组中的第一个索引作为packageName，否则，取processName
        if (info.pkgList == null || info.pkgList.length == 0) {
            // The process name may carry a suffix after a colon: pkg.name:worker becomes pkg.name,
            // while a name with no colon is returned as it is.
            packageName = info.processName;
            if (packageName.contains(":")) {
                packageName = packageName.substring(0, packageName.indexOf(":"));
            }
        } else {
            // With a non-empty pkgList only its first entry is used, even when the process hosts
            // more packages.
            packageName = info.pkgList[0];
        }
        return packageName;
    }
}
