/*
 * Maps the two network kinds to ConnectivityManager type numbers: 0 is mobile and 1 is wifi.
 */
package unnamed;

public enum NetworkType {
    WIFI(1),
    MOBILE(0);
    
    private int typeValue;

    public final int getTypeValue() {
        return typeValue;
    }

    private NetworkType(int typeValue) {
        this.typeValue = typeValue;
    }
}
