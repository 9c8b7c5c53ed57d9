package com.oplus.stdmpp.pixelatesdk;

import java.util.List;

/**
 * Sensitive regions found in an image: those to pixelate by default and those the user may add.
 */
public class ParseResult {
    public final List<SensitiveRegion> defaultRegions;
    public final List<SensitiveRegion> optionRegions;

    public ParseResult(List<SensitiveRegion> defaultRegions, List<SensitiveRegion> optionRegions) {
        this.defaultRegions = defaultRegions;
        this.optionRegions = optionRegions;
    }
}
