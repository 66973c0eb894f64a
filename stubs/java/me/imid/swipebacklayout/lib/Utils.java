// Stand-in for SwipeBackLayout's Utils: the hidden platform call that makes an activity translucent is not used,
// so the swiped-away content shows the window background instead of the activity below.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {
    public static void convertActivityToTranslucent(Activity activity) {
    }
}
