package unnamed;

/**
 * 宝贝的一条评价
 */
public final class ProductRate {

	/** 评价人 */
	public String user;
	/** 评价内容 */
	public String content;
}
