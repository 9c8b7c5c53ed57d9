// Stand-in for the OS view-extract SDK: present, as on a stock device (the info collection host does the extraction).
package com.oplus.viewextract;

public final class ViewExtractSDK {
    private ViewExtractSDK() {
    }
}
