package unnamed;

/**
 * 数据加载完成的监听器
 */
public interface DataListener {
	/**
	 * 数据已加载完成时
	 */
	void onDataLoaded();
}
