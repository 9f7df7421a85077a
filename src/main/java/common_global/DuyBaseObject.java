package common_global;

/**
 * Base of the settings models, which are copied with clone.
 */
public class DuyBaseObject implements Cloneable {
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
