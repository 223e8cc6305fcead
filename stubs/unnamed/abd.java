// Stand-in for the obfuscated ad library's banner request (not rebuilt here); abd.a is its builder.
package unnamed;

public class abd {
	public static class a {
		public abd a() {
			return new abd();
		}
	}
}
