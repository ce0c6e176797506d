/*
 * ArrayAdapter with the platform's one-line list row, showing each station's name instead of
 * Shoutcast's toString.
 */
package util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ShoutcastListAdapter extends ArrayAdapter<Shoutcast> {

    public ShoutcastListAdapter(Context context, List<Shoutcast> shoutcasts) {
        super(context, android.R.layout.simple_list_item_1, shoutcasts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a single TextView, so the cast holds; super also recycles
        // convertView when it is given.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Overwrites the toString text super has set with the station name.
        view.setText(getItem(position).getName());
        return view;
    }
}
