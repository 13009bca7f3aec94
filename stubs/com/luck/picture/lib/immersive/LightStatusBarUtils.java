// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves:
// switches the status bar icons between dark and light.
package com.luck.picture.lib.immersive;

import android.app.Activity;
import android.view.View;

public class LightStatusBarUtils {
    public static void setLightStatusBar(Activity activity, boolean isMarginStatusBar, boolean isTransStatusBar,
                                         boolean isDarkStatusBarBlack, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isTransStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
