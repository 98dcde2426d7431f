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
  public ShopListTask(RadioCollectSelShop paramRadioCollectSelShop)
  {
    this.shop = paramRadioCollectSelShop;
  }

  private ArrayList fetchList()
  {
    String str = RadioCollectSelShop.getUsername(this.shop);
    RadioCollectSelShop localRadioCollectSelShop = this.shop;
    int i = RadioCollectSelShop.getPage(localRadioCollectSelShop);
    RadioCollectSelShop.setPage(localRadioCollectSelShop, i + 1);
    HttpResponse localHttpResponse = HttpHelper.execute(new HttpGet(ShopApi.buildStarShopUrl(str, i)));
    if (localHttpResponse != null)
    {
      try
      {
        String str2 = EntityUtils.toString(localHttpResponse.getEntity());
        return ShopApi.parseStarShopList(str2);
      }
      catch (ParseException localParseException)
      {
      }
      catch (IOException localIOException)
      {
      }
    }
    // a failed page is asked for again by the next load
    RadioCollectSelShop.setPage(localRadioCollectSelShop, i);
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchList();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    super.onPostExecute(localArrayList);
    RadioCollectSelShop.clearLoading(this.shop);
    if (localArrayList != null)
    {
      RadioCollectSelShop.getLoadWait(this.shop).hide();
      RadioCollectSelShop.getItems(this.shop).addAll(localArrayList);
      RadioCollectSelShop.getAdapter(this.shop).notifyDataSetChanged();
      if (localArrayList.size() < 20)
        RadioCollectSelShop.markExhausted(this.shop);
    }
    else if (RadioCollectSelShop.getItems(this.shop).size() == 0)
    {
      RadioCollectSelShop.getLoadWait(this.shop).setHintText("亲，请检查网络后重试!");
    }
  }

  final RadioCollectSelShop shop;
}
