/*
 * Callback that receives the index of the selected item.
 */
package unnamed;

public interface OnSelectListener {
	void onSelect(int index);
}
