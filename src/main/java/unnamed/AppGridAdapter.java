package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The more-apps grid on the start screen: one cell per app, showing its name.
 */
public class AppGridAdapter extends ArrayAdapter<AppItem> {

	public AppGridAdapter(Context context, List<AppItem> apps) {
		super(context, android.R.layout.simple_list_item_1, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) super.getView(position, convertView, parent);
		cell.setText(getItem(position).name);
		return cell;
	}
}
