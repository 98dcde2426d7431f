/*
 * Callback receiving a switch's new checked state.
 */
package unnamed;

/**
 * 开关状态改变的回调
 */
public interface BooleanCallback {
	void onCheckedChanged(boolean checked);
}
