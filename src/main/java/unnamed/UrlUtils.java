/*
 * String helpers for query strings: appending name=value pairs, URL-encoding with a default
 * charset, and splitting a URL's query into a map.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public final class UrlUtils {
	public static void appendParam(StringBuilder url,String name,Object value){
		// The value is joined by string concatenation without encoding, so null becomes "null".
		String rq = name+"="+value;
		
		// Adds "?" if there is none, then picks the separator from the last char; e.g. "a?x=1"
		// plus ("y", 2) gives "a?x=1&y=2".
		if(url.indexOf("?") == -1)
			url.append('?');
		char lastChar = url.charAt(url.length()-1);

		if(lastChar == '?' || lastChar == '&')
			url.append(rq);
		else
			url.append("&"+rq);
	}
	
	public static String urlEncode(String rq,String charset){
		String result=null;
		// A null or empty charset falls back to AppConfig.charset; an unsupported charset makes
		// the method return null.
		charset=TextUtils.isEmpty(charset)? AppConfig.charset:charset;
		
		try {
			result=URLEncoder.encode(rq,charset);
		} catch (UnsupportedEncodingException e) {}
		
		return result;
	}

	/**
	 * 解析出url参数中的键值对
	 * 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
	 * @param URL  url地址
	 * @return  url请求参数的键值对
	 */
	public static HashMap parseQuery(String URL){
		HashMap mapRequest=null;
		
	    String[] arrSplit=null;
	   
	    String strUrlParam=URL;
	    if(TextUtils.isEmpty(strUrlParam)){
	        return null;
	    }
	    
	    mapRequest=new HashMap();
	    //每个键值为一组
	    arrSplit=strUrlParam.split("[?]");
	    if(arrSplit.length==2){
	    	strUrlParam=arrSplit[1];
	    }
	    
	    arrSplit=strUrlParam.split("[&]");
	    for(String strSplit:arrSplit){
	        String[] arrSplitEqual=null;         
	        arrSplitEqual= strSplit.split("[=]");
	        
	        //解析出键值
	        if(arrSplitEqual==null || arrSplitEqual.length!=2){
	        	continue;
	        }
	        mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);            
	    }      
	    return mapRequest;      
	}
}
