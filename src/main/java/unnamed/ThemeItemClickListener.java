package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norbebex.aigou.activitys.WebBrowserActivity;

final class ThemeItemClickListener
  implements View.OnClickListener
{
  ThemeItemClickListener(CommendThemeAdapter paramCommendThemeAdapter)
  {
    this.owner = paramCommendThemeAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    ThemeItem localThemeItem = this.owner.owner.commendData.getTheme(i);
    ThemeData localThemeData = this.owner.owner.commendData;
    String str = localThemeItem.linkUrl;
    if ((localThemeData.activity != null) && (!TextUtils.isEmpty(str)))
    {
      if (str.startsWith("http://") || str.startsWith("https://"))
      {
        Intent localIntent2 = new Intent(localThemeData.activity, WebBrowserActivity.class);
        localIntent2.putExtra("url", str);
        localThemeData.activity.startActivity(localIntent2);
      }
      else if (str.length() > 8)
      {
        // other links carry an activity class name after an 8-character prefix
        String str2 = str.substring(8);
        try
        {
          Intent localIntent1 = new Intent(localThemeData.activity, Class.forName(str2));
          localThemeData.activity.startActivity(localIntent1);
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
        }
      }
    }
  }

  final CommendThemeAdapter owner;
}
