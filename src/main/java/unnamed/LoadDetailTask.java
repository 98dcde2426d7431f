/*
 * Loads a product's detail data in the background and then fills the detail screen. doInBackground
 * fetches the item page, falling back to a Tmall page, and takes the seller id from it. It then
 * fetches the rating list, reshapes it into JSON, and stores ratings, description, share text and
 * image on the activity. onPostExecute only fills views from that stored state.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norbebex.aigou.activitys.ProductDetailActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoadDetailTask extends AsyncTask {
	public LoadDetailTask(ProductDetailActivity act) {
		this.activity = act;
	}

	protected Object doInBackground(Object... params) {
		// The helper is created and initialised once and kept on the activity for later runs.
		if (ProductDetailActivity.getDetailData(activity) == null) {
			ProductDetailActivity.setDetailData(activity, new TaobaoDetailHelper());
			ProductDetailActivity.getDetailData(activity).init(activity.getApplicationContext());
		}
		TaobaoDetailHelper detailData = ProductDetailActivity.getDetailData(activity);
		String itemId = ProductDetailActivity.getProduct(activity).id;
		ArrayList rates = null;

		String html = TaobaoDetailHelper.fetchHttpText("http://item.taobao.com/item.htm?id=" + itemId);
		detailData.isTmall = false;

		// A null page, or one with the not-found text, sends the request to the Tmall URL; isTmall
		// then picks the rate URL and parser below.
		if (html == null || html.indexOf("宝贝不存在") != -1) {
			html = TaobaoDetailHelper.fetchHttpText("http://detail.tmall.com/item.htm?id=" + itemId);
			detailData.isTmall = true;
		}

		String uid = null;
		if (html != null) {
			// The seller id comes from the microscope-data meta tag; without it uid stays null and
			// the URL gets the text "null".
			Pattern pattern = Pattern.compile("<meta.*?name=.microscope-data.*?>");
			Matcher matcher = pattern.matcher(html);
			if (matcher.find()) {
				String microscope = matcher.group();
				int beginIndex = microscope.indexOf("userid=");
				// Takes the text from "userid=" onward, then keeps only its first run of digits.
				// Without "userid=" the seller stays unknown.
				if (beginIndex != -1) {
					uid = microscope.substring(beginIndex, microscope.length());
					Pattern intPattern = Pattern.compile("\\d+");
					Matcher intMatcher = intPattern.matcher(uid);
					if (intMatcher.find()) {
						uid = intMatcher.group();
					}
				}
			}
		}

		String url = null;
		if (detailData.isTmall) {
			url = "http://rate.tmall.com/list_detail_rate.htm?spuId=&order=0&forShop=1&append=&currentPage=1&_ksTS=&callback=&itemId="
					+ itemId + "&sellerId=" + uid;
		} else {
			url = "http://rate.taobao.com/feedRateList.htm?siteID=&currentPageNum=1&rateType=&orderType=sort_weight&auctionNumId="
					+ itemId + "&userNumId=" + uid;
		}

		if (!TextUtils.isEmpty(url)) {
			String text = TaobaoDetailHelper.fetchHttpText(url);
			String json = null;
			boolean addBraces = false;
			// Strip or add the outer characters so the rate response parses as a JSON object
			if (!TextUtils.isEmpty(text)) {
				json = text.replace("\n", "").replace("\r", "").trim();
				// Text that does not open as JSON loses one leading character when its second
				// character is a bracket. Otherwise a brace is prepended, and addBraces makes the
				// end get one too.
				if (!TaobaoDetailHelper.isJsonBoundary(json, true)) {
					if (TaobaoDetailHelper.isJsonBracket(json.charAt(1), true)) {
						json = json.substring(1, json.length());
					} else {
						addBraces = true;
						json = json.trim();
						json = "{" + json;
					}
				}

				if (!addBraces) {
					if (!TaobaoDetailHelper.isJsonBoundary(json, false)) {
						// Mirrors the start: one trailing character is removed only when the one
						// before it is a closing bracket.
						if (TaobaoDetailHelper.isJsonBracket(json.charAt(json.length() - 2), false)) {
							json = json.substring(0, json.length() - 1);
						}
					}
				} else {
					json = json.trim();
					json = json + "}";
				}
			}

			if (!TextUtils.isEmpty(json)) {
				if (detailData.isTmall) {
					rates = TaobaoDetailHelper.parseRateList(json);
				} else {
					rates = TaobaoDetailHelper.parseComments(json);
				}
			}
		}
		// rates stays null when the rate text or the reshaped JSON is empty.
		ProductDetailActivity.setRateList(activity, rates);

		// An empty click URL from the helper falls back to the product's own click_url as the
		// share text.
		ProductDetailActivity.setWebContent(activity, detailData.fetchDescription(itemId));
		ProductDetailActivity.setShareText(activity, detailData.fetchClickUrl(itemId));
		if (TextUtils.isEmpty(ProductDetailActivity.getShareText(activity))) {
			ProductDetailActivity.setShareText(activity, ProductDetailActivity.getProduct(activity).click_url);
		}
		ProductDetailActivity.loadProductImage(activity);
		// onPostExecute ignores this result and reads only what was stored on the activity.
		return false;
	}

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		ProductDetailActivity.fillWebContent(activity);
		ProductDetailActivity.fillRates(activity);
		ProductDetailActivity.fillPrice(activity);
		ProductDetailActivity.fillTitle(activity);
	}

	final ProductDetailActivity activity;
}
