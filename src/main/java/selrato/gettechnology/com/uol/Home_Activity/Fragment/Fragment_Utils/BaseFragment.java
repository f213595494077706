package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils;

import android.support.v4.app.Fragment;

/**
 * Common parent of the home tabs' fragments.
 */
public class BaseFragment extends Fragment {
}
