/*
 * Static helpers that find an activity's title bar view and set its title text and left button.
 * Each setter first runs checkMainTitle, so it accepts only the view whose id is main_title and
 * throws InvalidParameterException for null or any other view. Only after that check does it look
 * up the text view or button inside the title bar.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbebex.aigou.R;

import java.security.InvalidParameterException;

/**
 * MainTitle的辅助工具
 */
public final class MainTitleHelper {
	
	/**
	 * 检查mainTitle这个View的是否为有效的MainTitleLayout.xml
	 * @param mainTitle 要检查的View
	 * @throws InvalidParameterException 抛出的参数有误异常
	 */
	public static void checkMainTitle(View mainTitle){
		if(mainTitle==null || R.id.main_title != mainTitle.getId())
			throw new InvalidParameterException("This is not MainTitleLayout,or null");
	}
	
	/**
	 * 查找并得到当前在用的MainTitleLayout.xml(<入口>.xml中必须使用这个名称给它的id)
	 * 如果关联当前Activity的MainTitleLayout.xml已更名，那么用这个方法取不到此布局
	 * @param activity 当前的Activity
	 * @return 查找的视图（activity为null时返回null)
	 */
	public static View findMainTitle(Activity activity){
		if(activity != null)
			return activity.findViewById(R.id.main_title);
		return null;
	}
	
	/**
	 * 设置标题文本(主标题)
	 * @param mainTitle 设置的这个MainTitle
	 * @param title 标题文本
	 */
	public static void setTitleText(View mainTitle,String title){
		checkMainTitle(mainTitle);
		TextView main_title_text=(TextView)mainTitle.findViewById(R.id.main_title_text);
		// A null or empty title leaves the current text unchanged.
		if(!TextUtils.isEmpty(title))
			main_title_text.setText(title);
	}
	
	/**
	 * 设置标题文本(主标题)，标题文本将从系统资源文件中读取
	 * @param mainTitle 设置的这个MainTitle
	 * @param resId 标题文本字符串的资源Id
	 */
	public static void setTitleRes(View mainTitle,int resId){
		checkMainTitle(mainTitle);
		TextView main_title_text=(TextView)mainTitle.findViewById(R.id.main_title_text);
		main_title_text.setText(resId);
	}
	
	/**
	 * 设置左按钮的事件
	 * @param mainTitle 设置的这个MainTitle
	 * @param listner 点击侦听器
	 */
	public static void setLeftButtonListener(View mainTitle,View.OnClickListener listner){
		checkMainTitle(mainTitle);
		
		ImageButton main_title_leftbut=(ImageButton)mainTitle.findViewById(R.id.main_title_leftbut);
		// A null listener hides the button entirely; a later non-null listener makes it visible
		// again and attaches the listener.
		if(listner==null)
			main_title_leftbut.setVisibility(View.GONE);
		else{
			main_title_leftbut.setVisibility(View.VISIBLE);
			main_title_leftbut.setOnClickListener(listner);
		}
	}
}
