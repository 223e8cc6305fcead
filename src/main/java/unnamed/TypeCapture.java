package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclassed anonymously, as in new TypeCapture<ArrayList<AppItem>>() {}, so that T stays recorded
 * in the generic superclass; type is that T.
 */
public abstract class TypeCapture<T> {
	public final Type type = ((ParameterizedType) getClass().getGenericSuperclass())
			.getActualTypeArguments()[0];
}
