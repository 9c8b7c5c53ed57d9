/*
 * Declares named integer style identifiers for the coui progress bars, loading views,
 * load-progress widgets and rating bar, one public static int per name. The class holds no logic,
 * so choosing a style by size, theme or state is done elsewhere. The fields are not final, which
 * means they are read at run time, can be reassigned by any code, and cannot be switch case
 * labels.
 */
package app.garberex.res;

public final class CouiStyleIds {

    public static int COUIProgressHorizontal =  2131821011;

    public static int COUIRatingBarSmall =  2131821012;

    /**
     * The plain, Large and Medium circle progress bar styles are three distinct values, one per
     * size, and nothing here maps a size to its style.
     */
    public static int Widget_COUI_COUICircleProgressBar =  2131821780;

    public static int Widget_COUI_COUICircleProgressBar_Large =  2131821781;

    public static int Widget_COUI_COUICircleProgressBar_Medium =  2131821782;

    public static int Widget_COUI_COUICircularProgressBar =  2131821783;

    public static int Widget_COUI_COUICircularProgressBar_Large =  2131821784;

    /**
     * In this table only the Large and Medium circular styles have FollowTheme and OnImage
     * variants, each with its own value.
     */
    public static int Widget_COUI_COUICircularProgressBar_Large_FollowTheme =  2131821785;

    public static int Widget_COUI_COUICircularProgressBar_Large_OnImage =  2131821786;

    public static int Widget_COUI_COUICircularProgressBar_Medium =  2131821787;

    public static int Widget_COUI_COUICircularProgressBar_Medium_FollowTheme =  2131821788;

    public static int Widget_COUI_COUICircularProgressBar_Medium_OnImage =  2131821789;

    public static int Widget_COUI_COUICompProgressIndicator_SmallLottieViewStyleInMenu =  2131821790;

    public static int Widget_COUI_COUICompProgressIndicator_TipsTextView =  2131821791;

    public static int Widget_COUI_COUICompProgressIndicator_TipsTextView_Vertical =  2131821792;

    /**
     * The COUILoadProgress style and its InstallDownload, InstallDownloadCircle,
     * InstallDownloadLarge, InstallDownloadSmall and Transfer variants are six separate
     * identifiers.
     */
    public static int Widget_COUI_COUILoadProgress =  2131821799;

    public static int Widget_COUI_COUILoadProgress_InstallDownload =  2131821800;

    public static int Widget_COUI_COUILoadProgress_InstallDownloadCircle =  2131821801;

    public static int Widget_COUI_COUILoadProgress_InstallDownloadLarge =  2131821802;

    public static int Widget_COUI_COUILoadProgress_InstallDownloadSmall =  2131821803;

    public static int Widget_COUI_COUILoadProgress_Transfer =  2131821804;

    public static int Widget_COUI_COUILoadingView =  2131821805;

    public static int Widget_COUI_COUILoadingView_Large =  2131821806;

    public static int Widget_COUI_COUILoadingView_Medium =  2131821807;

    /**
     * The lottie loading view styles cover a plain and a Large size, each with Dark and Light
     * variants, six values in all.
     */
    public static int Widget_COUI_COUILottieLoadingView =  2131821808;

    public static int Widget_COUI_COUILottieLoadingView_Dark =  2131821809;

    public static int Widget_COUI_COUILottieLoadingView_Large =  2131821810;

    public static int Widget_COUI_COUILottieLoadingView_Large_Dark =  2131821811;

    public static int Widget_COUI_COUILottieLoadingView_Large_Light =  2131821812;

    public static int Widget_COUI_COUILottieLoadingView_Light =  2131821813;

    /**
     * Each of the plain, Large and Small ProgressBar styles has an Inverse variant, and Horizontal
     * and Small_Title are added on top, for eight values in all.
     */
    public static int Widget_COUI_ProgressBar =  2131821871;

    public static int Widget_COUI_ProgressBar_Horizontal =  2131821872;

    public static int Widget_COUI_ProgressBar_Inverse =  2131821873;

    public static int Widget_COUI_ProgressBar_Large =  2131821874;

    public static int Widget_COUI_ProgressBar_Large_Inverse =  2131821875;

    public static int Widget_COUI_ProgressBar_Small =  2131821876;

    public static int Widget_COUI_ProgressBar_Small_Inverse =  2131821877;

    public static int Widget_COUI_ProgressBar_Small_Title =  2131821878;
}
