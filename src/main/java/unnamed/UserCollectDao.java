/*
 * SQLite store of products each user has marked as favourites, one row per user and product id.
 * addCollect inserts or overwrites a row with the current time. isCollected and removeCollect find
 * rows by the same pair. getProducts returns a user's rows newest first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 本机收藏的产品，按用户和产品ID保存
 */
public final class UserCollectDao extends SQLiteOpenHelper {

	/**
	 * This order must match the fields array in addCollect and the cursor indexes 0 to 5 in
	 * getProducts.
	 */
	private static final String[] COLUMNS = { "id", "title", "price", "coupon_price", "pic_url", "click_url" };

	public UserCollectDao(Context context) {
		super(context, "user_collect.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key allows only one row per user and product.
		db.execSQL("CREATE TABLE collect (user TEXT, id TEXT, title TEXT, price TEXT, coupon_price TEXT,"
				+ " pic_url TEXT, click_url TEXT, time INTEGER, PRIMARY KEY (user, id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isCollected(String user, ProductItem item) {
		Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM collect WHERE user = ? AND id = ?",
				new String[] { user, item.id });
		try {
			// True when at least one row matches; finally closes the cursor even on return.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public void addCollect(String user, ProductItem item) {
		ContentValues values = new ContentValues();
		values.put("user", user);
		// The save time, which getProducts sorts on.
		values.put("time", System.currentTimeMillis());
		String[] fields = { item.id, item.title, item.price, item.coupon_price, item.pic_url, item.click_url };
		for (int i = 0; i < COLUMNS.length; i++) {
			values.put(COLUMNS[i], fields[i]);
		}
		// replace overwrites an existing pair, so adding again refreshes its data and moves it to
		// the front of the list.
		getWritableDatabase().replace("collect", null, values);
	}

	public void removeCollect(String user, ProductItem item) {
		getWritableDatabase().delete("collect", "user = ? AND id = ?", new String[] { user, item.id });
	}

	/** 最近收藏的在前; synchronized like close(), so the store is not closed under the read */
	public synchronized ArrayList<ProductItem> getProducts(String user) {
		ArrayList<ProductItem> list = new ArrayList<ProductItem>();
		// The columns come back in COLUMNS order, which the indexes below rely on.
		Cursor c = getReadableDatabase().query("collect", COLUMNS, "user = ?", new String[] { user }, null, null,
				"time DESC");
		while (c.moveToNext()) {
			ProductItem item = new ProductItem();
			item.id = c.getString(0);
			item.title = c.getString(1);
			item.price = c.getString(2);
			item.coupon_price = c.getString(3);
			item.pic_url = c.getString(4);
			item.click_url = c.getString(5);
			list.add(item);
		}
		c.close();
		return list;
	}
}
