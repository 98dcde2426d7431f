package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norbebex.aigou.activitys.MineFuncChangeBuy;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class LoadNextPageTask extends AsyncTask {
  final MineFuncChangeBuy activity;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return fetchPage();
  }

  @Override
  protected final void onPostExecute(Object paramObject) {
    ArrayList localArrayList = (ArrayList)paramObject;
    super.onPostExecute(localArrayList);
    if ((localArrayList != null) && (localArrayList.size() > 0)) {
      this.activity.productList.addAll(localArrayList);
      this.activity.adapter.notifyDataSetChanged();
      return;
    }
    if (localArrayList == null) {
      Toast.makeText(this.activity, "加载失败,检查网络后重试!", 0).show();
      return;
    }
    MineFuncChangeBuy.markLastPage(this.activity);

    Toast.makeText(this.activity, "最后一页了", 0).show();
  }

  public LoadNextPageTask(MineFuncChangeBuy paramMineFuncChangeBuy) {
    this.activity = paramMineFuncChangeBuy;
  }

  private ArrayList fetchPage() {
    int page = MineFuncChangeBuy.getPage(this.activity);
    MineFuncChangeBuy.setPage(this.activity, page + 1);
    String url = LovegouApi.buildProductListUrl(String.valueOf(page), String.valueOf(AppConfig.pageSize));
    HttpResponse httpResponse = HttpHelper.execute(new HttpGet(url));
    ArrayList localArrayList = null;
    if (httpResponse != null) {
      try {
        localArrayList = LovegouApi.parseProductList(EntityUtils.toString(httpResponse.getEntity()));
      } catch (ParseException localParseException) {
      } catch (IOException localIOException) {
      }
    }
    if (localArrayList == null) {
      // a failed page is asked for again by the next load
      MineFuncChangeBuy.setPage(this.activity, page);
    }
    return localArrayList;
  }
}
