package unnamed;

/**
 * Keys and defaults of the options that Activity1, Activity2, Activity3 and Vca share through the
 * preference file named after the package.
 */
public final class Prefs {
	public static final String soundEnabled = "soundEnabled";
	public static final String vibrateEnabled = "vibrateEnabled";
	public static final String flashEnabled = "flashEnabled";
	public static final String screenOffOnly = "screenOffOnly";
	public static final String volume = "volume";
	public static final String ringtoneIndex = "ringtoneIndex";

	// The alert rings, vibrates and lights the torch by default, whatever the screen state.
	public static final boolean soundEnabledDefault = true;
	public static final boolean vibrateEnabledDefault = true;
	public static final boolean flashEnabledDefault = true;
	public static final boolean screenOffOnlyDefault = false;
}
