/*
 * Callback receiving a FirstTypeCategory together with an action resource id.
 */
package unnamed;

public interface OnActionListener {
	void onAction(FirstTypeCategory category,int actionResId);
}
