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
  public CollectListTask(RadioCollectShop paramRadioCollectShop)
  {
    this.shop = paramRadioCollectShop;
  }

  private ArrayList fetchList()
  {
    String str1 = ShopApi.buildUserFavUrl(RadioCollectShop.getUserInfo(this.shop).username, null, "list", String.valueOf(RadioCollectShop.getPage(this.shop)), RadioCollectShop.getUserInfo(this.shop).mykey);
    HttpResponse localHttpResponse = HttpHelper.execute(new HttpGet(str1));
    if (localHttpResponse != null)
    {
      try
      {
        String str2 = EntityUtils.toString(localHttpResponse.getEntity());
        ArrayList localArrayList = ShopApi.parseStarShopList(str2);
        RadioCollectShop.removeCollected(localArrayList);
        return localArrayList;
      }
      catch (ParseException localParseException)
      {
      }
      catch (IOException localIOException)
      {
      }
    }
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
    RadioCollectShop.clearLoading(this.shop);
    if (localArrayList != null)
    {
      if ((localArrayList.size() == 0) && (RadioCollectShop.getAdapter(this.shop).getCount() <= 0))
      {
        RadioCollectShop.getLoadWait(this.shop).setHintByImg(R.drawable.collect_hint);
      }
      else
      {
        RadioCollectShop.getLoadWait(this.shop).hide();
        RadioCollectShop.getItems(this.shop).addAll(localArrayList);
        RadioCollectShop.setPage(this.shop, RadioCollectShop.getPage(this.shop) + 1);
        RadioCollectShop.getAdapter(this.shop).notifyDataSetChanged();
        if (localArrayList.size() < 20)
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
