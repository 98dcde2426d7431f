package unnamed;

/**简单的字符串对儿*/
public final class StringPair {
	public String key;
	public String value;
}
