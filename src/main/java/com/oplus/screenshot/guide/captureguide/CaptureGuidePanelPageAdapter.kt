/*
 * Supplies the pages of a guide pager: each page shows a title, a summary and an animation taken
 * from a GuideAnimItem list that GuideAnimFactory fills according to a guide state. Binding stores
 * each page's root view in a position-keyed map and tags the view with its position.
 * onPageSelected uses these to stop the pages that are not selected and start the selected one.
 * Playback consults an optional CaptureGuideAutoPlayer: while it reports auto-play enabled, the
 * end of an animation asks it to play the next page, so setAutoPlayCallback must be called before
 * pages are selected for chaining to happen.
 */
package com.oplus.screenshot.guide.captureguide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.anim.EffectiveAnimationView
import screenshot.extend.isTablet
import app.res4.GuideAnimFactory
import app.res4.GuideAnimItem
import log.LogHub
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.guide.ResLayout

/**
 * page adapter for load multiple animations
 */
class CaptureGuidePanelPageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "CaptureGuidePanelPageAdapter"
    }

    /**
     * Root views of bound pages keyed by adapter position; onPageSelected reads it, and an entry
     * is only replaced when the same position is bound again.
     */
    private val itemViews = SparseArray<View>()
    private val items = arrayListOf<GuideAnimItem>()
    private var autoPlayCallback: CaptureGuideAutoPlayer? = null

    override fun getItemCount(): Int {
        return items.size
    }

    fun loadGuideItemsType3(context: Context) {
        GuideAnimFactory.addGuideItems(context, items, 2, -1)
    }

    fun loadGuideItemsType2(context: Context) {
        GuideAnimFactory.addGuideItems(context, items, 1, -1)
    }

    fun loadGuideItemsType0(context: Context) {
        GuideAnimFactory.addGuideItems(
            context, items, 27, 1
        )
    }

    fun loadGuideItemsType1( context: Context) {
        GuideAnimFactory.addGuideItems(
            context, items, 16, -1
        )
    }

    /**
     * judge as multiple pages and hit the page indicator
     */
    fun hasMultiplePages(): Boolean {
        return items.size > 1
    }

    fun onPageSelected(position: Int) {
        LogHub.debug(TAG, "onPageSelected", "position=$position")
        for (index in 0 until itemCount) {
            itemViews[index]?.let {
                val animView = it.findViewById<EffectiveAnimationView>(ResId.panel_scroll_guide_anim)
                // A view whose tag is missing or not an Int counts as not selected and is stopped.
                // Example with three bound pages and position 1: the views tagged 0 and 2 are
                // stopped and the view tagged 1 is played.
                if (it.tag !is Int || position != it.tag) {
                    stopAnimation(animView)
                    LogHub.debugLazy(TAG) { "stop:stop$index" }
                } else {
                    playAnimation(animView, position)
                }
            }
        }
    }

    /**
     * play the animation
     */
    fun playAnimation(animView: EffectiveAnimationView, position: Int) {
        // isAutoPlay ends up null when no callback is set, false when auto-play is off, and true
        // when it is on and position is the current page; with auto-play on and any other page,
        // the method returns before touching the view.
        val isAutoPlay = autoPlayCallback?.let {
            if (it.isAutoPlayEnabled()) {
                if (!it.isCurrentPage(position)) {
                    LogHub.info(TAG, "Not current , ignore")
                    return
                } else {
                    it.isAutoPlayEnabled()
                }
            } else {
                it.isAutoPlayEnabled()
            }
        }

        // Only with auto-play off does the animation loop forever; otherwise the repeat count set
        // in onBindViewHolder stays, so the animation can end and the next page can start.
        if (isAutoPlay == false) {
            animView.setRepeatCount(-1)
        }

        LogHub.debugLazy(TAG) { "anim play $animView" }
        animView.cancelAnimation()
        animView.progress = 0f
        // Rewinding and replacing the listeners keeps end listeners from earlier plays from piling
        // up on a replayed view.
        animView.removeAllAnimatorListeners()
        animView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                LogHub.info(TAG, "onAnimationEnd")
                // Auto-play is checked again at the end, so a drag that turned it off during
                // playback stops the chain.
                autoPlayCallback?.let {
                    if (it.isAutoPlayEnabled()) {
                        it.playNext()
                    }
                }
            }
        })
        animView.playAnimation()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogHub.debug(TAG, "onBindViewHolder", "position=$position")
        val pageViewHolder: PageViewHolder = holder as PageViewHolder
        pageViewHolder.titleView.text = context.getString(items[position].titleId)
        pageViewHolder.summaryView.text = context.getString(items[position].textId)
        // The per-item repeat limit is set here, and playAnimation may later replace it with an
        // endless loop.
        pageViewHolder.animationView.repeatCount = items[position].autoRepeatLimit
        pageViewHolder.animationView.imageAssetsFolder = items[position].assetsPath
        // Tablets load animIdInDark and other devices load animId.
        pageViewHolder.animationView.setAnimation(
            if (context.isTablet) { items[position].animIdInDark }
            else { items[position].animId }
        )
        // A recycled view may still be running the previous page's animation, so it is stopped and
        // rewound; the page stays still until onPageSelected plays it.
        if (pageViewHolder.animationView.isAnimating) {
            pageViewHolder.animationView.cancelAnimation()
        }
        pageViewHolder.animationView.progress = 0f
        holder.itemView.tag = position//use in callback for chosen position to play anim
        itemViews.put(position, holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(ResLayout.panel_pager_multiple_page_guides, parent, false)
        )
    }

    fun setAutoPlayCallback(callback: CaptureGuideAutoPlayer?) {
        this.autoPlayCallback = callback
    }

    /**
     * The list is cleared first, so a second call replaces the pages instead of appending. A
     * guideState outside 0 to 3 leaves no pages, and itemCount becomes zero.
     */
    fun setDataList(context: Context, guideState: Int) {
        LogHub.info(TAG, "setDataList: $guideState")
        this.items.clear()
        when (guideState) {
            0 -> {
                loadGuideItemsType0(context)
            }
            1 -> {
                loadGuideItemsType1(context)
            }
            2 -> {
                loadGuideItemsType2(context)
            }
            3 -> {
                loadGuideItemsType3(context)
            }
        }
        this.notifyDataSetChanged()
    }

    fun stopAnimation(animView: EffectiveAnimationView) {
        if (animView.isAnimating) {
            LogHub.info(TAG, "anim stop")
            // Listeners are removed before cancelling so the end listener from playAnimation
            // cannot ask the auto-player for the next page of a stopped view; a view that is not
            // animating is left untouched.
            animView.removeAllAnimatorListeners()
            animView.cancelAnimation()
            animView.progress = 0f
        }
    }

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ResId.page_title)
        val summaryView: TextView = itemView.findViewById(ResId.summary)
        val animationView: EffectiveAnimationView =
            itemView.findViewById(ResId.panel_scroll_guide_anim)
    }
}
