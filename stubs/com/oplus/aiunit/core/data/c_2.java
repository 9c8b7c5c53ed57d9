// Stand-in for the AI unit SDK's detector parameters: a() packs them.
package com.oplus.aiunit.core.data;

import com.oplus.aiunit.core.ParamPackage;

public abstract class c_2 {
    public abstract ParamPackage a();
}
