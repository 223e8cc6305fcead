// Stand-in for the obfuscated library's base activity of Activity1 and Activity2: a plain Activity.
package unnamed;

import android.app.Activity;

public class da extends Activity {
}
