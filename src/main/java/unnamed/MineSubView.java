/*
 * One no-argument callback; each implementer decides what refreshing reloads.
 */
package unnamed;

/**
 * “我的”页面中可刷新的功能页
 */
public interface MineSubView {

	void onRefresh();
}
