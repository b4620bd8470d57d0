/*
 * Holds one integer identifier that the app uses for a layout.
 */
package app.res;

public final class ResourceIds {
	public static final int layoutId = 2131427340;
}
