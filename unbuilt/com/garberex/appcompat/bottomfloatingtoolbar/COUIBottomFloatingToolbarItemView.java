package com.garberex.appcompat.bottomfloatingtoolbar;

import resources.DimenRes;
import resources.AttrRes;
import resources.IdRes;
import resources.LayoutRes;
import res.coui.RedDotStringIds;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.state.COUIMaskRippleDrawable;

/**
 * ItemView of {@link COUIBottomFloatingToolbarMenuView}
 *
 * @see COUIBottomFloatingToolbarMenuView
 */
public class COUIBottomFloatingToolbarItemView extends FrameLayout {
    /**
     * ID of the group that is item associated. Could be {@link android.view.Menu#NONE}
     */
    private int mGroupId;

    /**
     * Icon of the menu item, shown when it is set.
     */
    private final ImageView mIcon;

    /**
     * Title of the menu item, only shown when the item has no icon.
     */
    private final TextView mTitle;

    /**
     * Red dot shown at the top corner of the item.
     */
    private final COUIHintRedDot mCOUIHintRedDot;

    /**
     * MaskRippleDrawable added to the background of itemview to provide touch feedback.
     */
    private final COUIMaskRippleDrawable mMaskRippleDrawable;

    /**
     * The layout of redDot.
     */
    private final Rect mRedDotRect;

    /**
     * Offset of the red dot from the top corner of the item.
     */
    private final int mDefRedDotOffset = getResources().getDimensionPixelSize(DimenRes.coui_floating_toolbar_red_dot_offset);

    /**
     * Description of red dot, which will be appended to Accessibility.
     */
    private final String mRedDotDescription = getResources().getString(RedDotStringIds.red_dot_description);

    /**
     * Whether or not the RedDot should be show.
     */
    private boolean mShowRedDot = false;

    public COUIBottomFloatingToolbarItemView(Context context) {
        this(context, null);
    }

    public COUIBottomFloatingToolbarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.couiFloatingToolbarStyle);
    }

    public COUIBottomFloatingToolbarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public COUIBottomFloatingToolbarItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(LayoutRes.coui_floating_toolbar_item,this, true);

        mIcon =  (ImageView) findViewById(IdRes.floating_tool_bar_item_icon_view);
        mTitle = (TextView) findViewById(IdRes.floating_tool_bar_item_text_view);
        mCOUIHintRedDot = (COUIHintRedDot) findViewById(IdRes.red_dot);
        mRedDotRect = new Rect();

        setClickable(true);
        setFocusable(true);
        mMaskRippleDrawable = new COUIMaskRippleDrawable(context);
        mMaskRippleDrawable.setCustomRippleMask();
        mMaskRippleDrawable.setDrawableEnabled(true);
        setBackground(mMaskRippleDrawable);
        setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        setMinimumWidth(getResources().getDimensionPixelSize(DimenRes.coui_floating_toolbar_item_height));
        setMinimumHeight(getResources().getDimensionPixelSize(DimenRes.coui_floating_toolbar_item_height));
    }

    /**
     * Apply info from {@link ToolbarItemInfo}
     *
     * @param info ItemInfo to apply
     */
    void apply(ToolbarItemInfo info) {
        setId(info.getItemId());
        setIcon(info.getIcon());
        setTitle(info.getTitle());
        setGroupId(info.getGroupId());
        setContentDescription(info.getContentDescription());
        setShowRedDot(info.isShowRedDot());
        setEnabled(info.isEnabled());
    }

    /**
     * Whether the {@link COUIBottomFloatingToolbarItemView} has icon.
     *
     * @return true if has icon, otherwise false
     */
    private boolean hasIcon() {
        return mIcon.getDrawable() != null;
    }

    /**
     * Get the ID of the group that is item associated. Could be {@link android.view.Menu#NONE}
     *
     * @return ID of the group that is item associated. Could be {@link android.view.Menu#NONE}
     */
    public int getGroupId() {
        return mGroupId;
    }

    /**
     * Get the icon that shown on the {@link COUIBottomFloatingToolbarItemView}
     *
     * @return the icon that shown on the {@link COUIBottomFloatingToolbarItemView}
     */
    public Drawable getIcon() {
        return mIcon.getDrawable();
    }

    /**
     * Get whether to show the red dot
     *
     * @return whether to show the red dot
     */
    public boolean getShowRedDot() {
        return mShowRedDot;
    }

    /**
     * Get the title of the {@link COUIBottomFloatingToolbarItemView}
     *
     * @return the title that shown on the {@link COUIBottomFloatingToolbarItemView}
     */
    public CharSequence getTitle() {
        return mTitle.getText();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        if (getContentDescription() == null || getContentDescription().length() == 0) {
            info.setContentDescription(mTitle.getText() + (mShowRedDot ? "," + mRedDotDescription : ""));
        }
        info.setClassName("android.widget.Button");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutRedDot();
    }


    /**
     * Layout the red dot.
     */
    private void layoutRedDot() {
        mCOUIHintRedDot.setVisibility(mShowRedDot ? VISIBLE : GONE);
        if (!mShowRedDot) {
            return;
        }

        if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            mRedDotRect.set(-mCOUIHintRedDot.getMeasuredWidth() / 2, -mCOUIHintRedDot.getMeasuredHeight() / 2,
                    mCOUIHintRedDot.getMeasuredWidth() / 2, mCOUIHintRedDot.getMeasuredHeight() / 2);
            mRedDotRect.offset(mDefRedDotOffset, mDefRedDotOffset);
        } else {
            mRedDotRect.set(getWidth() - mCOUIHintRedDot.getMeasuredWidth() / 2,
                    -mCOUIHintRedDot.getMeasuredHeight() / 2,
                    getWidth() + mCOUIHintRedDot.getMeasuredWidth() / 2,
                    mCOUIHintRedDot.getMeasuredHeight() / 2);
            mRedDotRect.offset(-mDefRedDotOffset, mDefRedDotOffset);
        }
        mCOUIHintRedDot
                .layout(mRedDotRect.left, mRedDotRect.top, mRedDotRect.right, mRedDotRect.bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTitleOrIcon();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Decide to show the icon or the title.
     */
    private void measureTitleOrIcon() {
        if (hasIcon()) {
            mTitle.setVisibility(GONE);
            mIcon.setVisibility(VISIBLE);
            mMaskRippleDrawable.setCircleRippleMask(
                    getResources().getDimensionPixelSize(
                            DimenRes.coui_floating_toolbar_mask_view_icon_radius));
        } else {
            mIcon.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mMaskRippleDrawable.setCustomRippleMask();
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        mIcon.setEnabled(enabled);
        mTitle.setEnabled(enabled);

        //not enabled, not show red dot
        if (!enabled) {
            setShowRedDot(false);
        }
    }

    /**
     * Set the ID of the group that is item associated. Could be {@link android.view.Menu#NONE}
     *
     * @param groupId ID of the group that is item associated. Could be {@link android.view.Menu#NONE}
     */
    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }

    /**
     * Set the icon that shown on the {@link COUIBottomFloatingToolbarItemView}
     *
     * @param drawable the icon that shown on the {@link COUIBottomFloatingToolbarItemView}
     */
    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    /**
     * Set whether to show the red dot
     *
     * @param showRedDot whether to show the red dot
     */
    public void setShowRedDot(boolean showRedDot) {
        mShowRedDot = showRedDot;
        mCOUIHintRedDot.setVisibility(showRedDot ? VISIBLE : GONE);
    }

    /**
     * Set the title of the {@link COUIBottomFloatingToolbarItemView}
     *
     * @param title the title that shown on the {@link COUIBottomFloatingToolbarItemView}
     */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}
