/*
 * Holds an ordered, duplicate-free list of link types and a strict flag, both set only through
 * Builder. Each chained Builder call changes one shared filter instance, and build() returns that
 * instance. createDefault gives phone, email and web with strict off.
 */
package com.oplus.supertext.core.view.supertext

import app.screenshot.ocr.LinkType

class LinkTypeFilter private constructor() {

    private val linkTypes = ArrayList<LinkType>()
    var isStrict = false
        private set

    fun containsLinkType(type: LinkType): Boolean {
        return linkTypes.contains(type)
    }

    companion object FilterFactory {

        fun createDefault(): LinkTypeFilter {
            return Builder()
                .addLinkType(LinkType.Phone)
                .addLinkType(LinkType.Email)
                .addLinkType(LinkType.Web)
                .setStrict(false)
                .build()
        }
    }

    class Builder {

        private val filter = LinkTypeFilter()

        fun addLinkType(type: LinkType): Builder {
            // Adding a type that is already present does nothing, so repeated adds keep a single
            // entry.
            if (!filter.linkTypes.contains(type)) {
                filter.linkTypes.add(type)
            }
            return this
        }

        fun setStrict(strict: Boolean): Builder {
            filter.isStrict = strict
            return this
        }

        fun build(): LinkTypeFilter {
            // Returns the same instance on every call, so later Builder calls still change a
            // filter that was already built.
            return filter
        }
    }
}
