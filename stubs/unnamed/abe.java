// Stand-in for the obfuscated ad library's banner size; c is the size Activity1 asks for.
package unnamed;

public class abe {
	public static final abe c = new abe();
}
