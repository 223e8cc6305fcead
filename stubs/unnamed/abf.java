// Stand-in for the obfuscated ad library's banner view: an empty view that never loads an ad.
package unnamed;

import android.content.Context;
import android.view.View;

public class abf extends View {
	public abf(Context context) {
		super(context);
	}

	public void setAdSize(abe size) {
	}

	public void setAdUnitId(String unitId) {
	}

	public void a(abd request) {
	}
}
