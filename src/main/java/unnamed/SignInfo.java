/*
 * Plain holder for one sign-in date and its display text.
 */
package unnamed;

/**签到信息*/
public final class SignInfo  {

	public String date;
	
	public String signText;
}
