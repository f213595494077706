package selrato.gettechnology.com.uol;

import android.content.Context;
import android.widget.TextView;

/** Spinner adapter for the year list of the sign-up form; namesyear is the view of the selected entry. */
public class ShopEditInfoYearAdapter extends ShopEditInfoAdapter {

    public static TextView namesyear;

    public ShopEditInfoYearAdapter(Context context, String[] names) {
        super(context, names);
    }

    @Override
    protected void setSelectedView(TextView view) {
        namesyear = view;
    }
}
