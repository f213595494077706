package selrato.gettechnology.com.uol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter of the sign-up form's lists. Each subclass keeps the view of the selected entry
 * in its static field, so the form can tell whether the placeholder ("Day", "Month"…) is still shown.
 */
public abstract class ShopEditInfoAdapter extends ArrayAdapter<String> {

    public ShopEditInfoAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_spinner_item, names);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    protected abstract void setSelectedView(TextView view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view each time: the spinner also measures other entries through getView.
        TextView view = (TextView) super.getView(position, null, parent);
        if (!(parent instanceof AdapterView) || position == ((AdapterView<?>) parent).getSelectedItemPosition()) {
            setSelectedView(view);
        }
        return view;
    }
}
