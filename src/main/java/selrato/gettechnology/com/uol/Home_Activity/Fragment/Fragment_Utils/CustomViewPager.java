/*
 * Adds to ViewPager only the constructor taking Context and AttributeSet, the one layout inflation
 * calls; all paging behaviour is ViewPager's own.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home screen's pager, declared in activity_devlight_nav.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
