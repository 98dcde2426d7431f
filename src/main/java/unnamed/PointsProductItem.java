/*
 * Product with two extra string fields for points-mall listings.
 */
package unnamed;

/**
 * 积分商城的产品
 *
 */
public final class PointsProductItem extends ProductItem {

	private static final long serialVersionUID = 1L;
	
	public String jifenbao;
	public String num;
}
