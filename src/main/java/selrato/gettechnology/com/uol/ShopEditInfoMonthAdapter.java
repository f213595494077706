package selrato.gettechnology.com.uol;

import android.content.Context;
import android.widget.TextView;

/** Spinner adapter for the month list of the sign-up form; namesMonth is the view of the selected entry. */
public class ShopEditInfoMonthAdapter extends ShopEditInfoAdapter {

    public static TextView namesMonth;

    public ShopEditInfoMonthAdapter(Context context, String[] names) {
        super(context, names);
    }

    @Override
    protected void setSelectedView(TextView view) {
        namesMonth = view;
    }
}
