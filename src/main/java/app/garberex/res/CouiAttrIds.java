/*
 * Holds a fixed table of named integer identifiers for the coui attribute set, one public static
 * int per name, with no behavior. The fields get their values once, when the class is first
 * initialized. They are not final, so they are not compile-time constants. Callers therefore read
 * them at run time rather than copying them in. They cannot serve as switch case labels or
 * annotation values, and any code in the process can reassign them.
 */
package app.garberex.res;

/**
 * Declared final so it cannot be subclassed, but with no private constructor the implicit public
 * one still allows instances, which hold no state of their own.
 */
public final class CouiAttrIds {
    /**
     * A mutable static field with no volatile or locking, so if some code reassigns it, another
     * thread is only sure to see the new value through other synchronization.
     */
    public static int brightness =  2130968743;

    public static int couiAutoPlay =  2130968974;

    /**
     * couiCircle* and couiCircular* are separate families with different values (couiCircleMax is
     * 2130969017, couiCircularMax is 2130969028), so one name cannot stand in for the other.
     */
    public static int couiCircleMax =  2130969017;

    public static int couiCircleProgress =  2130969018;

    public static int couiCircleProgressBarBgCircleColor =  2130969019;

    public static int couiCircleProgressBarColor =  2130969020;

    public static int couiCircleProgressBarHeight =  2130969021;

    public static int couiCircleProgressBarLargeStyle =  2130969022;

    public static int couiCircleProgressBarMediumStyle =  2130969023;

    public static int couiCircleProgressBarStyle =  2130969024;

    public static int couiCircleProgressBarType =  2130969025;

    public static int couiCircleProgressBarWidth =  2130969026;

    public static int couiCircularErrorDrawableTint =  2130969027;

    public static int couiCircularMax =  2130969028;

    public static int couiCircularPauseDrawableTint =  2130969029;

    public static int couiCircularProgress =  2130969030;

    public static int couiCircularProgressBarColor =  2130969031;

    public static int couiCircularProgressBarHeight =  2130969032;

    public static int couiCircularProgressBarLargeStyle =  2130969033;

    public static int couiCircularProgressBarMediumStyle =  2130969034;

    public static int couiCircularProgressBarSize =  2130969035;

    public static int couiCircularProgressBarStyle =  2130969036;

    public static int couiCircularProgressBarTrackColor =  2130969037;

    public static int couiCircularProgressBarType =  2130969038;

    public static int couiCircularProgressBarWidth =  2130969039;

    public static int couiDefaultDrawable =  2130969141;

    public static int couiHorizontalProgressBarBackgroundColor =  2130969200;

    public static int couiHorizontalProgressBarProgressColor =  2130969201;

    public static int couiHorizontalProgressBarStyle =  2130969202;

    public static int couiHorizontalProgressNeedRadius =  2130969203;

    /**
     * The couiInstall* run keeps one value per field and none is computed from another, so editing
     * one never shifts the rest.
     */
    public static int couiInstallDefaultColor =  2130969214;

    public static int couiInstallGiftBg =  2130969215;

    public static int couiInstallLoadProgressCircleStyle =  2130969216;

    public static int couiInstallLoadProgressLargeStyle =  2130969217;

    public static int couiInstallLoadProgressSmallStyle =  2130969218;

    public static int couiInstallLoadProgressStyle =  2130969219;

    public static int couiInstallPadding =  2130969220;

    public static int couiInstallTextsize =  2130969221;

    public static int couiInstallTextview =  2130969222;

    public static int couiInstallViewHeight =  2130969223;

    public static int couiInstallViewWidth =  2130969224;

    public static int couiLoadProgressColor =  2130969238;

    public static int couiLoadProgressStyle =  2130969239;

    public static int couiLoadingType =  2130969240;

    public static int couiLoadingViewBgCircleColor =  2130969241;

    public static int couiLoadingViewColor =  2130969242;

    public static int couiLoadingViewHeight =  2130969243;

    public static int couiLoadingViewLargeStyle =  2130969244;

    public static int couiLoadingViewMediumStyle =  2130969245;

    public static int couiLoadingViewStyle =  2130969246;

    public static int couiLoadingViewType =  2130969247;

    public static int couiLoadingViewWidth =  2130969248;

    public static int couiLottieLoadingJsonName =  2130969249;

    public static int couiLottieLoadingRawRes =  2130969250;

    public static int couiLottieLoadingViewHeight =  2130969251;

    public static int couiLottieLoadingViewStyle =  2130969252;

    public static int couiLottieLoadingViewWidth =  2130969253;

    /**
     * couiMax and couiProgress are distinct from the family-specific couiCircleMax,
     * couiCircularMax, couiCircleProgress and couiCircularProgress, which hold other values.
     */
    public static int couiMax =  2130969258;

    public static int couiProgress =  2130969289;

    public static int couiProgressbarBackgroundColorDisabled =  2130969290;

    public static int couiProgressbarBackgroundColorNormal =  2130969291;

    public static int couiProgressbarProgressColorDisabled =  2130969292;

    public static int couiRepeatCount =  2130969297;

    public static int couiSeekBarProgressColorDisabled =  2130969353;

    public static int couiSmallLottieLoadingViewHeight =  2130969383;

    public static int couiSmallLottieLoadingViewWidth =  2130969384;

    public static int couiState =  2130969389;

    public static int couiStyle =  2130969398;

    public static int couiTextFix =  2130969486;

    public static int couiThemeColor =  2130969492;

    public static int couiThemeColorSecondary =  2130969493;

    public static int couiThemeTextColor =  2130969495;

    public static int couiTransferProgressStyle =  2130969532;

    public static int couiUploadProgressStyle =  2130969535;

    /**
     * The underscore-named coui_state_* fields are separate from camel-case couiState, so a lookup
     * has to use the exact name.
     */
    public static int coui_state_default =  2130969577;

    public static int coui_state_fail =  2130969578;

    public static int coui_state_ing =  2130969579;

    public static int coui_state_wait =  2130969581;

    public static int disabledColor =  2130969700;

    public static int loadingButtonNeedVibrate =  2130970118;

    /**
     * Last entry; nothing in the class lists its members, so a new identifier added here is
     * reachable only through its field name.
     */
    public static int loadingTips =  2130970121;
}
