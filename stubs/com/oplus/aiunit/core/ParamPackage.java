// Stand-in for the AI unit SDK's parameter package.
package com.oplus.aiunit.core;

import java.util.HashMap;
import java.util.Map;

public class ParamPackage {
    private final Map<String, Object> params = new HashMap<>();

    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }
}
