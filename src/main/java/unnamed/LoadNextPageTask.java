/*
 * Loads one more page of products for MineFuncChangeBuy. fetchPage advances the activity's page
 * counter before the request and rolls it back when no list comes back, so the counter names the
 * next page to fetch. onPostExecute separates three outcomes: a non-empty list is appended and the
 * adapter refreshed, null means a failed request, and an empty list marks the last page.
 */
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
  protected final Object doInBackground(Object[] params) {
    return fetchPage();
  }

  @Override
  protected final void onPostExecute(Object result) {
    ArrayList products = (ArrayList)result;
    super.onPostExecute(products);
    if ((products != null) && (products.size() > 0)) {
      this.activity.productList.addAll(products);
      this.activity.adapter.notifyDataSetChanged();
      return;
    }
    if (products == null) {
      Toast.makeText(this.activity, "加载失败,检查网络后重试!", Toast.LENGTH_SHORT).show();
      return;
    }
    // Only an empty, non-null list reaches this line. After it, the adapter's isLastPage check
    // stops further loads.
    MineFuncChangeBuy.markLastPage(this.activity);

    Toast.makeText(this.activity, "最后一页了", Toast.LENGTH_SHORT).show();
  }

  public LoadNextPageTask(MineFuncChangeBuy activity) {
    this.activity = activity;
  }

  private ArrayList fetchPage() {
    int page = MineFuncChangeBuy.getPage(this.activity);
    // Incremented before the network call. For example, page 3 is requested while the counter
    // already reads 4, and a failure below resets it to 3.
    MineFuncChangeBuy.setPage(this.activity, page + 1);
    String url = LovegouApi.buildProductListUrl(String.valueOf(page), String.valueOf(AppConfig.pageSize));
    HttpResponse httpResponse = HttpHelper.execute(new HttpGet(url));
    ArrayList products = null;
    if (httpResponse != null) {
      try {
        products = LovegouApi.parseProductList(EntityUtils.toString(httpResponse.getEntity()));
      } catch (ParseException e) {
      } catch (IOException e) {
      }
    }
    if (products == null) {
      // a failed page is asked for again by the next load
      MineFuncChangeBuy.setPage(this.activity, page);
    }
    return products;
  }
}
