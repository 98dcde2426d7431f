package unnamed;

/**
 * 接收结果的监听器
 */
public interface OnResultListener {
	/**
	 * 当结果已产生时<br>
	 * 
	 * @param success false为失败
	 */
	void onResult(boolean success);
}
