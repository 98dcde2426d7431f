package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norbebex.aigou.activitys.WebBrowserActivity;

final class ThemeItemClickListener
  implements View.OnClickListener
{
  ThemeItemClickListener(CommendThemeAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  public final void onClick(View v)
  {
    // The position comes from the tag set in CommendThemeAdapter.getView.
    int position = ((Integer)v.getTag()).intValue();
    ThemeItem theme = this.owner.owner.commendData.getTheme(position);
    ThemeData data = this.owner.owner.commendData;
    String link = theme.linkUrl;
    // Nothing opens when the link is empty or after the fragment's onDestroy has cleared
    // data.activity.
    if ((data.activity != null) && (!TextUtils.isEmpty(link)))
    {
      if (link.startsWith("http://") || link.startsWith("https://"))
      {
        Intent intent = new Intent(data.activity, WebBrowserActivity.class);
        intent.putExtra("url", link);
        data.activity.startActivity(intent);
      }
      else if (link.length() > 8)
      {
        // other links carry an activity class name after an 8-character prefix
        String className = link.substring(8);
        try
        {
          // An unknown class name is caught, and the click then does nothing.
          Intent intent = new Intent(data.activity, Class.forName(className));
          data.activity.startActivity(intent);
        }
        catch (ClassNotFoundException e)
        {
        }
      }
    }
  }

  final CommendThemeAdapter owner;
}
