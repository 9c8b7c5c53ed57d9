/*
 * Carries the region lists of a region answer next to the base code and message. Either getter
 * returns null when its field was never filled.
 */
package com.oplus.stdmpp.pixelatesdk.cmm;

import java.util.List;

/**
 * Answer to a "region" request.
 */
public class RegionResponse extends BaseResponse {
    private List<Region> defaultRegions;
    private List<Region> optionRegions;

    public List<Region> getDefaultRegions() {
        return defaultRegions;
    }

    public List<Region> getOptionRegions() {
        return optionRegions;
    }
}
