/*
 * Callback receiving an id and whether it was switched on.
 */
package unnamed;

public interface OnToggleListener {
	void onToggle(int id, boolean isOn);
}
