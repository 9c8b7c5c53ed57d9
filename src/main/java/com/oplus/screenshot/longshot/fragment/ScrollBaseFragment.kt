/*
 * Abstract base type for the long-screenshot fragments; it adds nothing to BaseFragment.
 */
package com.oplus.screenshot.longshot.fragment

import com.oplus.screenshot.common.fragment.BaseFragment

abstract class ScrollBaseFragment : BaseFragment()
