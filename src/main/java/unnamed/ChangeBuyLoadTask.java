/*
 * Loads one page of points products in the background and merges it into MineFuncChangeBuyView.
 * fetchPage advances the view's page counter before the request and rolls it back when nothing
 * parses. onPostExecute appends the results, reports errors or the end of the list, and calls
 * markLoadFinished last.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norbebex.aigou.view.MineFuncChangeBuyView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public final class ChangeBuyLoadTask extends AsyncTask {
    final MineFuncChangeBuyView view;

    @Override
    protected final Object doInBackground(Object... params) {
        return this.fetchPage();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<PointsProductItem> items = (ArrayList<PointsProductItem>) result;
        super.onPostExecute(items);
        // A non-empty page is appended even when it is shorter than AppConfig.pageSize; the end is
        // only detected by a later empty or failed page.
        if (items != null && items.size() > 0) {
            MineFuncChangeBuyView.getItems(this.view).addAll(items);
            MineFuncChangeBuyView.getAdapter(this.view).notifyDataSetChanged();
        } else if (items == null && MineFuncChangeBuyView.getItems(this.view).size() > 0) {
            Toast.makeText(this.view.getContext(), "加载失败,检查网络后重试!", Toast.LENGTH_SHORT).show();
        } else if (items == null || items.size() < AppConfig.pageSize) {
            MineFuncChangeBuyView.markAllLoaded(this.view);
            if (MineFuncChangeBuyView.getItems(this.view).size() > 0) {
                Toast.makeText(this.view.getContext(), "最后一页了", Toast.LENGTH_SHORT).show();
            } else {
                this.view.removeAllViews();
                MineFuncChangeBuyView.showErrorView(this.view);
            }
        }
        // Runs for every outcome.
        MineFuncChangeBuyView.markLoadFinished(this.view);
    }

    public ChangeBuyLoadTask(MineFuncChangeBuyView view) {
        this.view = view;
    }

    private ArrayList<PointsProductItem> fetchPage() {
        int page = MineFuncChangeBuyView.getPage(view);
        // The counter moves on before the request: with the counter at 3, page 3 is requested and
        // the counter is left at 4.
        MineFuncChangeBuyView.setPage(view, page + 1);
        String url = LovegouApi.buildProductListUrl(String.valueOf(page), String.valueOf(AppConfig.pageSize));
        HttpResponse resp = HttpHelper.execute(new HttpGet(url));
        ArrayList<PointsProductItem> items = null;
        if (resp != null) {
            try {
                String content = EntityUtils.toString(resp.getEntity());
                items = LovegouApi.parseProductList(content);
            } catch (ParseException e) {
            } catch (IOException e) {
            }
        }
        if (items == null) {
            // a failed page is asked for again by the next load
            MineFuncChangeBuyView.setPage(view, page);
        }
        return items;
    }
}
