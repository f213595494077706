package selrato.gettechnology.com.uol.Application

import android.app.Activity
import android.os.Build
import android.support.v4.content.ContextCompat
import selrato.gettechnology.com.uol.R

/**
 * Shared look of the app's screens.
 */
class inclineActivity {
    companion object {
        /**
         * Gives the system navigation bar the app's dark primary colour (Android 5.0 and up; older
         * systems cannot colour it).
         */
        fun navigationbarColor(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
            }
        }
    }
}
