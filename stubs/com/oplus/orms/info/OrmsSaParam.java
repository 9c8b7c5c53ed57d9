// Stand-in for the maker's older resource-scheduling scene parameters (hidden framework API).
package com.oplus.orms.info;

public class OrmsSaParam {
    public String action;
    public int timeout;
}
