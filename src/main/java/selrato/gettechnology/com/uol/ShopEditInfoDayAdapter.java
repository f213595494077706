package selrato.gettechnology.com.uol;

import android.content.Context;
import android.widget.TextView;

/** Spinner adapter for the day list of the sign-up form; namesDay is the view of the selected entry. */
public class ShopEditInfoDayAdapter extends ShopEditInfoAdapter {

    public static TextView namesDay;

    public ShopEditInfoDayAdapter(Context context, String[] names) {
        super(context, names);
    }

    @Override
    protected void setSelectedView(TextView view) {
        namesDay = view;
    }
}
