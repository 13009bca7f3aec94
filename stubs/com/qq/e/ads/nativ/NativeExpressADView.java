// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the view of a loaded native
// express ad. The stand-in never loads one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NativeExpressADView extends FrameLayout {
    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();
}
