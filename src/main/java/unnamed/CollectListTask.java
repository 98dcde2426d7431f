/*
 * Loads one page of the user's favourite shops off the main thread and appends it to
 * RadioCollectShop. doInBackground builds the request URL from the user name, key and current
 * page, then fetches and parses the response. onPostExecute clears the loading flag, updates the
 * list and page counter, and shows a hint when nothing came back.
 */
package unnamed;

import android.os.AsyncTask;

import com.norbebex.aigou.R;
import com.norbebex.aigou.fragment.RadioCollectShop;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class CollectListTask extends AsyncTask
{
  public CollectListTask(RadioCollectShop shop)
  {
    this.shop = shop;
  }

  private ArrayList fetchList()
  {
    String url = ShopApi.buildUserFavUrl(RadioCollectShop.getUserInfo(this.shop).username, null, "list", String.valueOf(RadioCollectShop.getPage(this.shop)), RadioCollectShop.getUserInfo(this.shop).mykey);
    HttpResponse response = HttpHelper.execute(new HttpGet(url));
    // A missing response, a parse failure or an I/O failure each yields null, which onPostExecute
    // handles as a failed load.
    if (response != null)
    {
      try
      {
        String content = EntityUtils.toString(response.getEntity());
        ArrayList shops = ShopApi.parseStarShopList(content);
        // Shops that are already collected are removed from the parsed page before it is returned.
        RadioCollectShop.removeCollected(shops);
        return shops;
      }
      catch (ParseException e)
      {
      }
      catch (IOException e)
      {
      }
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return fetchList();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    ArrayList shops = (ArrayList)result;
    super.onPostExecute(shops);
    // Loading state is cleared on every outcome, whether the load succeeded or not.
    RadioCollectShop.clearLoading(this.shop);
    if (shops != null)
    {
      // An empty page, with nothing in the adapter either, shows the empty-collection image
      // instead of the list.
      if ((shops.size() == 0) && (RadioCollectShop.getAdapter(this.shop).getCount() <= 0))
      {
        RadioCollectShop.getLoadWait(this.shop).setHintByImg(R.drawable.collect_hint);
      }
      else
      {
        RadioCollectShop.getLoadWait(this.shop).hide();
        RadioCollectShop.getItems(this.shop).addAll(shops);
        RadioCollectShop.setPage(this.shop, RadioCollectShop.getPage(this.shop) + 1);
        RadioCollectShop.getAdapter(this.shop).notifyDataSetChanged();
        // A page shorter than 20 entries is taken as the last one; for example, a page of 12 shops
        // is appended and then the list is marked exhausted.
        if (shops.size() < 20)
          RadioCollectShop.markExhausted(this.shop);
      }
    }
    else if (RadioCollectShop.getItems(this.shop).size() == 0)
    {
      RadioCollectShop.getLoadWait(this.shop).setHintText("亲，请检查网络后重试!");
    }
  }

  final RadioCollectShop shop;
}
