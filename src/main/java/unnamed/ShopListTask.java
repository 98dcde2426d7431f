/*
 * Fetches one page of shops for RadioCollectSelShop in the background and appends it to the
 * fragment's list. fetchList advances the fragment's page counter before the request and puts it
 * back on failure. onPostExecute clears the loading flag, then either adds the page and refreshes
 * the adapter, or shows a text hint when the list is still empty.
 */
package unnamed;

import android.os.AsyncTask;

import com.norbebex.aigou.fragment.RadioCollectSelShop;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class ShopListTask extends AsyncTask {
  public ShopListTask(RadioCollectSelShop shop)
  {
    this.shop = shop;
  }

  private ArrayList fetchList()
  {
    String username = RadioCollectSelShop.getUsername(this.shop);
    int page = RadioCollectSelShop.getPage(this.shop);
    // The page is advanced before the request; with page 3, the request asks for page 3 and the
    // counter reads 4 unless the request fails.
    RadioCollectSelShop.setPage(this.shop, page + 1);
    HttpResponse response = HttpHelper.execute(new HttpGet(ShopApi.buildStarShopUrl(username, page)));
    if (response != null)
    {
      try
      {
        String json = EntityUtils.toString(response.getEntity());
        return ShopApi.parseStarShopList(json);
      }
      catch (ParseException e)
      {
      }
      catch (IOException e)
      {
      }
    }
    // a failed page is asked for again by the next load
    RadioCollectSelShop.setPage(this.shop, page);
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
    ArrayList list = (ArrayList)result;
    super.onPostExecute(list);
    RadioCollectSelShop.clearLoading(this.shop);
    if (list != null)
    {
      RadioCollectSelShop.getLoadWait(this.shop).hide();
      RadioCollectSelShop.getItems(this.shop).addAll(list);
      RadioCollectSelShop.getAdapter(this.shop).notifyDataSetChanged();
      // Fewer than 20 results marks the list exhausted, while a page of exactly 20 does not.
      if (list.size() < 20)
        RadioCollectSelShop.markExhausted(this.shop);
    }
    else if (RadioCollectSelShop.getItems(this.shop).size() == 0)
    {
      // Reached only when the fetch failed and nothing is listed; a failure after earlier pages
      // leaves the list unchanged.
      RadioCollectSelShop.getLoadWait(this.shop).setHintText("亲，请检查网络后重试!");
    }
  }

  final RadioCollectSelShop shop;
}
