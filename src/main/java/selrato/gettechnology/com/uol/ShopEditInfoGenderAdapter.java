package selrato.gettechnology.com.uol;

import android.content.Context;
import android.widget.TextView;

/** Spinner adapter for the gender list of the sign-up form; namesgender is the view of the selected entry. */
public class ShopEditInfoGenderAdapter extends ShopEditInfoAdapter {

    public static TextView namesgender;

    public ShopEditInfoGenderAdapter(Context context, String[] names) {
        super(context, names);
    }

    @Override
    protected void setSelectedView(TextView view) {
        namesgender = view;
    }
}
