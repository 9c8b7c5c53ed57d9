/*
 * Supplies a RecyclerView of gesture guide cards. The constructor picks one of three fixed item
 * families by device form (pad, unfolded, otherwise) and may include a split entry, so the list
 * never changes after construction. onCreateViewHolder inflates a card and caches its image and
 * title views in the holder, and onBindViewHolder fills them from the item at that position. Taps
 * on a card's image pass its GuideItem to whichever listener setOnItemClickListener last stored.
 */
package app.guide2

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.buildinfo.FeatureFlag
import app.device.utils.BigScreenFeatureUtils
import app.device.utils.DeviceLightUtils
import app.device.utils.DeviceUtils
import app.guide.DimenIds
import app.guide.DrawableIds
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.guide.ResLayout
import app.guide.ScreenshotStrings
import app.guide.state.TeachType
import com.oplus.screenshot.version.AndroidVersion
import screenshot.extend.getVisibleLineCount
import screenshot.extend.isFolded
import screenshot.extend.isTablet

/**
 * Receives the GuideItem whose image was tapped.
 */
private typealias OnItemClickListener = (GuideLearningAdapter.GuideItem) -> Unit

internal class GuideLearningAdapter(private val mContext: Context) : RecyclerView.Adapter<GuideLearningAdapter.ItemViewHolder>() {

    /**
     * The view!! throws when a null view is passed. imageView and titleView stay null until
     * onCreateViewHolder assigns them.
     */
    class ItemViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var imageView: ImageView? = null
        var titleView: TextView? = null
    }

    private var onItemClickListener: OnItemClickListener? = null

    private var inflater: LayoutInflater? = null
    private val items: MutableList<GuideItem> = ArrayList()
    /**
     * Both sizes come from getDimension, which returns pixels, so binding applies them with
     * COMPLEX_UNIT_PX.
     */
    private val normalTextSize: Float
    private val smallTextSize: Float
    /**
     * Value type compared on all four fields, with hashCode built from the same fields. The
     * screenshot items of different families share type and text but are unequal because their
     * drawables differ.
     */
    class GuideItem(@TeachType val type: Int, val textRes: Int, val imageRes: Int, val darkImageRes: Int) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GuideItem) return false
            if (type != o.type) return false
            if (textRes != o.textRes) return false
            if (imageRes != o.imageRes) return false
            return darkImageRes == o.darkImageRes
        }

        override fun hashCode(): Int {
            var ret = type.hashCode()
            ret = 31 * ret + textRes.hashCode()
            ret = 31 * ret + imageRes.hashCode()
            ret = 31 * ret + darkImageRes.hashCode()
            return ret

        }

        override fun toString(): String {
            return "Item(type=$type, textId=$textRes, imgId=$imageRes, darkImg=$darkImageRes)"
        }
    }

    /**
     * Entries are added in a fixed order: screenshot, optional split, area, longshot. When split
     * is left out, every later position moves up by one. The pad check runs first, so a pad never
     * reaches the unfolded branch. The split entry needs isSplitSupported plus isFolded on a pad,
     * isSplitSupported alone when unfolded, and the feature flag plus a legacy light device
     * otherwise.
     */
    init {
        // The cast throws if the service is not a LayoutInflater; onCreateViewHolder relies on
        // this field having been set.
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        items.clear()
        if (DeviceUtils.isPad(mContext)) {
            items.add(PAD_SCREENSHOT)
            if (isSplitSupported() && mContext.isFolded()) {
                items.add(PAD_SPLIT)
            }
            items.add(PAD_AREA)
            items.add(PAD_LONGSHOT)
        } else if (DeviceUtils.isUnfolded(mContext)) {
            items.add(UNFOLD_SCREENSHOT)
            if (isSplitSupported()) {
                items.add(UNFOLD_SPLIT)
            }
            items.add(UNFOLD_AREA)
            items.add(UNFOLD_LONGSHOT)
        } else {
            items.add(SCREENSHOT)
            if (FeatureFlag.SPLIT_GUIDE.isEnabled && DeviceLightUtils.isLegacyLightDevice(mContext)) {
                items.add(SPLIT)
            }
            items.add(AREA)
            items.add(LONGSHOT)
        }
        val resources = mContext.resources
        normalTextSize = resources.getDimension(DimenIds.guide_gestures_edit_option_menu_item_title_size)
        smallTextSize = resources.getDimension(DimenIds.guide_gestures_edit_option_menu_item_smaller_title_size)
    }

    /**
     * Needs Android 13 (TIRAMISU) or later and isConfidentialSplitEnabled returning true; both
     * must hold.
     */
    private fun isSplitSupported(): Boolean = AndroidVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU) && BigScreenFeatureUtils.isConfidentialSplitEnabled(mContext)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // Tablets show the darkImageRes drawable and every other device the imageRes one.
        if (mContext.isTablet) {
            holder.imageView?.setImageResource(item.darkImageRes)
        } else {
            holder.imageView?.setImageResource(item.imageRes)
        }
        holder.titleView?.setText(item.textRes)
        // Both branches set a size because holders are recycled. Without the else, a title that
        // shrank for an earlier multi-line item would keep the smaller size.
        if (holder.titleView != null) {
            if (holder.titleView!!.getVisibleLineCount() > 1) {
                holder.titleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            } else {
                holder.titleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
            }
        }
        // Set again on each bind so the lambda captures this position's item. It reads the
        // listener field at tap time, so a listener set after binding still applies, and a null
        // listener makes the tap do nothing.
        holder.imageView?.setOnClickListener { onItemClickListener?.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself; inflater!!
        // relies on init having set the field.
        val view = inflater!!.inflate(ResLayout.guide_gestures_page_learning_item, parent, false)
        val holder = ItemViewHolder(view)
        // A missing id yields null, and the cast then throws here rather than leaving the field
        // null.
        holder.imageView = view.findViewById<View>(ResId.image) as ImageView
        holder.titleView = view.findViewById<View>(ResId.title) as TextView
        return holder
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Three families of four items each; they share type values and titles and differ only in
     * their normal and night drawables.
     */
    companion object {
        private val SCREENSHOT = GuideItem(1, ScreenshotStrings.tips_teach_screenshot_title, DrawableIds.guide_gestures_learning_screenshot, DrawableIds.guide_gestures_learning_screenshot_night)
        private val AREA = GuideItem(6, ScreenshotStrings.tech_gesture_tips_area_screenshot_gesture_feature, DrawableIds.guide_gestures_learning_area, DrawableIds.guide_gestures_learning_area_night)
        private val LONGSHOT = GuideItem(8, ScreenshotStrings.tips_teach_longshot_title, DrawableIds.guide_gestures_learning_longshot, DrawableIds.guide_gestures_learning_longshot_night)
        private val SPLIT = GuideItem(16, ScreenshotStrings.guide_title_split_screenshot, DrawableIds.guide_gestures_learning_split, DrawableIds.guide_gestures_learning_split_night)

        private val UNFOLD_SCREENSHOT = GuideItem(1, ScreenshotStrings.tips_teach_screenshot_title, DrawableIds.guide_gestures_learning_screenshot_unfold, DrawableIds.guide_gestures_learning_screenshot_unfold_night)
        private val UNFOLD_SPLIT = GuideItem(16, ScreenshotStrings.guide_title_split_screenshot, DrawableIds.guide_gestures_learning_split_unfold, DrawableIds.guide_gestures_learning_split_unfold_night)
        private val UNFOLD_AREA = GuideItem(6, ScreenshotStrings.tech_gesture_tips_area_screenshot_gesture_feature, DrawableIds.guide_gestures_learning_area_unfold, DrawableIds.guide_gestures_learning_area_unfold_night)
        private val UNFOLD_LONGSHOT = GuideItem(8, ScreenshotStrings.tips_teach_longshot_title, DrawableIds.guide_gestures_learning_longshot_unfold, DrawableIds.guide_gestures_learning_longshot_unfold_night)

        private val PAD_SCREENSHOT = GuideItem(1, ScreenshotStrings.tips_teach_screenshot_title, DrawableIds.guide_gestures_learning_screenshot_pad, DrawableIds.guide_gestures_learning_screenshot_pad_night)
        private val PAD_SPLIT = GuideItem(16, ScreenshotStrings.guide_title_split_screenshot, DrawableIds.guide_gestures_learning_split_pad, DrawableIds.guide_gestures_learning_split_pad_night)
        private val PAD_AREA = GuideItem(6, ScreenshotStrings.tech_gesture_tips_area_screenshot_gesture_feature, DrawableIds.guide_gestures_learning_area_pad, DrawableIds.guide_gestures_learning_area_pad_night)
        private val PAD_LONGSHOT = GuideItem(8, ScreenshotStrings.tips_teach_longshot_title, DrawableIds.guide_gestures_learning_longshot_pad, DrawableIds.guide_gestures_learning_longshot_pad_night)
    }
}
