/*
 * Inflates the record layout into itself and, in the constructor, fills its container with rows.
 * One single-line row is added per JSON array element when the record string is non-empty. A
 * single "无记录" row is added whenever the container ends up with no children.
 */
package com.norbebex.aigou.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbebex.aigou.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的“购币”记录界面显示
 */
public class MineFuncGouBiView extends FrameLayout
{
    /**
     * 为LinearLayout，将所有记录在这个界面中显示
     */
    private LinearLayout container;

    public MineFuncGouBiView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        loadRecords();
    }

    public MineFuncGouBiView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadRecords();
    }

    public MineFuncGouBiView(Context context)
    {
        super(context);
        loadRecords();
    }

    /**
     * 加载购币记录<br/>
     * <p/>
     * 没有记录时显示“无记录”
     */
    private void loadRecords()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.mine_func_goubiinfo, this);
        // The cast requires the view with this id in the inflated layout to be a LinearLayout.
        container = (LinearLayout) findViewById(R.id.mine_func_goubiinfo_container);

        // 加载记录前，首先需要清除以前的记录
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }
        String stringGoubiInfo = null;
        if (!TextUtils.isEmpty(stringGoubiInfo)) {
            try {
                JSONArray array = new JSONArray(stringGoubiInfo);
                for (int i = 0; i < array.length(); i++) {
                    // optString gives an empty string for a missing key instead of throwing.
                    // getJSONObject throws if an element is not an object, which ends the loop.
                    JSONObject o = array.getJSONObject(i);
                    String time = o.optString("time");
                    String type = o.optString("type");
                    String num = o.optString("num");

                    TextView tv = new TextView(getContext());
                    tv.setTextColor(getResources().getColor(R.color.default_black));
                    tv.setTextSize(16);
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    // 记录格式：[时间,通过类型获得数量个购币]
                    tv.setText(new StringBuilder(time).append(",通过").append(type).append("获得").append(num).append("个购币").toString());
                    container.addView(tv);

                }
            } catch (JSONException e) {
                // ignore
            }
        }
        // This runs after any parsing, so it also covers an empty array and a parse that failed
        // before the first row was added.
        if (container.getChildCount() == 0) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(getResources().getColor(R.color.default_black));
            tv.setTextSize(16);
            tv.setText("无记录");
            container.addView(tv);
        }
    }

}
