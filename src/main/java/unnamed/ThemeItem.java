/*
 * One banner, holding a link and an image address; getImageUrl returns the image address.
 */
package unnamed;

public final class ThemeItem extends ImageItem {
    final ThemeData owner;

    public String linkUrl;

    public String imageUrl;

    public ThemeItem(ThemeData themeData) {
        owner = themeData;
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }
}
