/*
 * Plain holder for a share count, points and a time value.
 */
package unnamed;

/**
 * 分享信息对象
 *
 */
public final class ShareInfo {

	public int count;
	
	public int points;
	
	public long time;
	
}
