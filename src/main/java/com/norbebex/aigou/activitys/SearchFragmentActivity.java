/*
 * Shows keyword search results for the "search_content" extra in a ProductGridFragment that
 * replaces the secondary_body container.
 */
package com.norbebex.aigou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norbebex.aigou.R;

import unnamed.KeywordGoods;
import unnamed.ProductGridFragment;

/**
 * 淘宝搜索显示列表页面
 * 
 * 
 */
public class SearchFragmentActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list);

		showHeader();

		Intent intent = getIntent();
		String searchContent = intent.getStringExtra("search_content");
		// A null or empty extra becomes "" before it reaches KeywordGoods.getInstance.
		if (TextUtils.isEmpty(searchContent)) {
			searchContent = "";
		}
		ProductGridFragment searchFragment = new ProductGridFragment(KeywordGoods.getInstance(searchContent));
		getSupportFragmentManager().beginTransaction().replace(R.id.secondary_body, searchFragment, null)
				.commit();
	}

}
