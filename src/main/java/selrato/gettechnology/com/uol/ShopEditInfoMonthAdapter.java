package selrato.gettechnology.com.uol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter for the month list of the sign-up form. namesMonth is the view of the selected entry,
 * so the form can tell whether the "Month" placeholder is still shown.
 */
public class ShopEditInfoMonthAdapter extends ArrayAdapter<String> {

    public static TextView namesMonth;

    public ShopEditInfoMonthAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_spinner_item, names);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view each time: the spinner also measures other entries through getView.
        TextView view = (TextView) super.getView(position, null, parent);
        if (!(parent instanceof AdapterView) || position == ((AdapterView<?>) parent).getSelectedItemPosition()) {
            namesMonth = view;
        }
        return view;
    }
}
