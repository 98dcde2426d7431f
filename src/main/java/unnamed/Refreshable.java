/*
 * One no-argument callback; implementers decide what to redraw.
 */
package unnamed;

/**
 * 头像更新后的回调
 */
public interface Refreshable {

	void refresh();
}
