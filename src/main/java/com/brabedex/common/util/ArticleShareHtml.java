/*
 * Builds the HTML shown when an article is shared. The first article item supplies the title,
 * publish time, author name, content and link. A "more" list is built from the related articles,
 * and StringUtils.fillTemplate merges everything into the caller's template. The escape helpers
 * protect values placed into HTML attributes, element text and inline JavaScript handlers.
 */
package com.brabedex.common.util;

import android.content.Context;

import com.brabedex.wemedia.info.ArticleItem;
import com.brabedex.wemedia.info.SharePrefer;

import java.util.List;

public class ArticleShareHtml {
	private static String[] separators = { "——————————", //
			"\\+\\+\\+\\+\\+\\+\\+\\+\\+\\+", //
			"\\.\\.\\.\\.\\.\\.\\.\\.\\.\\.", //
			"==========", //
	};
	/**
	 * Returns null when the template or the article list is null. Otherwise only element 0 of
	 * articleInfoList is read, so an empty list fails on get(0). The content text sits in
	 * shareTitle until the filled template replaces it. The argument order passed to fillTemplate
	 * must match what that method expects.
	 */
	public static String buildShareContent(Context context,String HtmlTemplet,
			List articleInfoList, SharePrefer sharePrefer, List correlationArticles) {
		if(HtmlTemplet==null||articleInfoList==null){
			return null;
		}
		String referenceLList = ArticleShareHtml.buildReferenceList(correlationArticles);
		String http = ((ArticleItem)articleInfoList.get(0)).getUrl();
		String sourceLink = buildSourceLink(http);
		String title =  ((ArticleItem)articleInfoList.get(0)).getTitle();
		String time = ((ArticleItem)articleInfoList.get(0)).getPublish_time();
		String shareTitle = ((ArticleItem)articleInfoList.get(0)).getContent();
		String name =((ArticleItem)articleInfoList.get(0)).getUser().getName();
		shareTitle = StringUtils.fillTemplate(title, TimeUtils.formatTimestamp(time), name, HtmlTemplet,
				shareTitle, referenceLList, sourceLink);
		return shareTitle;
	}
	/**
	 * The link is HTML-escaped because it goes inside a double-quoted href attribute.
	 */
	public static String buildSourceLink(String articleLink) {
		return "<a href=\"" + escapeHtml(articleLink)
				+ "\"> 此文来源于网络,点击查看原文 </a>";
	}

	/**
	 * String.valueOf turns null into the text "null". For example, a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJsString(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\u003c"); break;
			case '>': sb.append("\\u003e"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public static String buildReferenceList(List correlationArticles) {
		
		// A null or empty list yields an empty string, so the template gets no reference block.
		if(correlationArticles!=null&&correlationArticles.size()>0){
			String referenceLList = "\t<span class=\"article_ref\">更多碉堡内容</span>"+ "<div class=\"article\">" + " <ul>";
			for(int i=0;i<correlationArticles.size();i++){
				// The url is JS-escaped first and then HTML-escaped, because it sits in a quoted
				// JS string inside a double-quoted onclick attribute, and the browser removes the
				// HTML layer before running the script. The id is inserted without quotes, as a
				// bare argument to getArticleId.
				referenceLList=referenceLList +
						"<p "+" onclick=\"getArticleId("+escapeHtml(((ArticleItem)correlationArticles.get(i)).getId())+",'"+escapeHtml(escapeJsString(((ArticleItem)correlationArticles.get(i)).getUrl()))+"')"+"\"> <img src=\"file:///android_asset/ref_article_right.png\" style=\"height: 15px;width: 15px; margin-right:5px;\"/>"+
						escapeHtml(((ArticleItem)correlationArticles.get(i)).getTitle()) + "</p>";
				
			}
			referenceLList = referenceLList +  "</ul>" + "\t</div>";
			return referenceLList;
		}else{
			return "";
		}
		
	}
}
