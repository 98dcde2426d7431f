/*
 * Keeps pending shop favourite changes in two shared static lists: collectList holds shops to add,
 * and deleteList holds shops already favourited on the server that are to be removed. isCollected
 * combines the server's has flag with these lists, and syncNow turns both lists into add and del
 * requests for the logged-in user. init must run before the other methods, which use the lists
 * without null checks.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 店铺收藏的本地改动：collectList待收藏，deleteList待取消，离开页面时由syncNow提交到服务器
 */
public final class FavoriteSync {

	public static List collectList;

	public static List deleteList;

	/**
	 * Only the first call creates the lists; later calls keep any pending changes.
	 */
	public static void init() {
		if (collectList == null) {
			collectList = new ArrayList();
			deleteList = new ArrayList();
		}
	}

	/**
	 * Matches by id with equals, so every stored item needs a non-null id.
	 */
	public static boolean containsId(List list, UserInfoItem item) {
		for (Object o : list) {
			if (((UserInfoItem) o).id.equals(item.id)) {
				return true;
			}
		}
		return false;
	}

	public static void removeFromList(List list, UserInfoItem item) {
		// Walks backwards so that removing an entry does not skip the next one; every entry with
		// the id is removed.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (((UserInfoItem) list.get(i)).id.equals(item.id)) {
				list.remove(i);
			}
		}
	}

	/** 服务器上已收藏 */
	public static boolean hasFlag(UserInfoItem item) {
		return "1".equals(item.has);
	}

	/** 计入本地改动后是否显示为已收藏 */
	public static boolean isCollected(UserInfoItem item) {
		// Example: has "1" with the id in deleteList gives false; has "0" with the id in
		// collectList gives true.
		return containsId(collectList, item) || (hasFlag(item) && !containsId(deleteList, item));
	}

	/** 取消收藏：撤销待收藏的，服务器上已收藏的记入deleteList */
	public static void removeFavorite(UserInfoItem item) {
		// A shop not favourited on the server only needs its pending add dropped; no del request
		// is queued for it.
		if (hasFlag(item) && !containsId(deleteList, item)) {
			deleteList.add(item);
		}
		removeFromList(collectList, item);
	}

	/** 在后台提交待收藏和待取消的店铺，提交后清空 */
	public static void syncNow() {
		UserAccount user = LoginHelper.loadUser();
		if (collectList == null || TextUtils.isEmpty(user.username)) {
			return;
		}
		final ArrayList<String> urls = new ArrayList<String>();
		if (collectList.size() > 0) {
			urls.add(ShopApi.buildUserFavUrl(user.username, joinIds(collectList), "add", null, user.mykey));
		}
		if (deleteList.size() > 0) {
			urls.add(ShopApi.buildUserFavUrl(user.username, joinIds(deleteList), "del", null, user.mykey));
		}
		// The lists are cleared on the calling thread after the URLs are built, so changes made
		// during the upload wait for the next sync.
		collectList.clear();
		deleteList.clear();
		new Thread() {
			@Override
			public void run() {
				for (String url : urls) {
					HttpResponse response = HttpHelper.execute(new HttpGet(url));
					try {
						if (response != null) {
							// The body is read and discarded; failures are ignored and nothing is
							// retried.
							EntityUtils.toString(response.getEntity());
						}
					} catch (Exception e) {
					}
				}
			}
		}.start();
	}

	private static String joinIds(List list) {
		StringBuilder sb = new StringBuilder();
		for (Object o : list) {
			// Example: ids 12 and 34 give "12,34"; an empty list gives an empty string.
			sb.append(sb.length() == 0 ? "" : ",").append(((UserInfoItem) o).id);
		}
		return sb.toString();
	}
}
