/*
 * Name, phone, address holder; SnsPlatform reuses it for token data.
 */
package unnamed;

/**姓名，手机号，地址组成的对象*/
public final class StringTriple {
	public String name;
	public String phone;
	public String address;
}
