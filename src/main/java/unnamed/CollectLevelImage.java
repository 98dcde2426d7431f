/*
 * Image-loader request for a shop's level image: it keeps the item id alongside and returns the
 * level value passed in as the URL to fetch.
 */
package unnamed;

import com.norbebex.aigou.fragment.RadioCollectShop;

public final class CollectLevelImage extends ImageItem
{
  public String itemId;
  String imageUrl;

  public CollectLevelImage(RadioCollectShop paramRadioCollectShop, String paramString1, String paramString2)
  {
    this.shop = paramRadioCollectShop;
    this.itemId = paramString1;
    this.imageUrl = paramString2;
  }

  @Override
  public final String getImageUrl()
  {
    return this.imageUrl;
  }

  final RadioCollectShop shop;
}
