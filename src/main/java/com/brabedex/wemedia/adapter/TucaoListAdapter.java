/*
 * Binds an array of NewsChanelTuCao articles into cards, with an optional header view in slot 0
 * that shifts every article index by one. getView fills each card's text and counts and gives
 * fresh listener objects to the share, comment, bomb and detail areas. Those listeners read and
 * change the package-private articles, context, holder and sharePopup fields directly. addArticles
 * appends only articles with new ids, setArticles recycles and then replaces the array, and
 * showCommentInput drives the input panel held in GrooveActivity's static fields.
 */
package com.brabedex.wemedia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.common.sharing.TextSharePopup;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.GrooveActivity;
import com.brabedex.wemedia.info.NewsChanelTuCao;
import com.brabedex.wemedia.view.TTNewsTuCaoListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * NewsChanelTuCao Adapter
 */
public class TucaoListAdapter extends ImageRecyclingAdapter {

	/**
	 * Replaced on every showCommentInput call to run the keyboard task.
	 */
	private Timer timer;
	/**
	 * Static, so the last tapped comment id is shared by all instances; CommentClickListener
	 * writes it.
	 */
	public static String lastCommentId = "0";
	Context context;

	NewsChanelTuCao[] articles;

	private  TTNewsTuCaoListView listView;

	TextSharePopup sharePopup;
	/**
	 * Points at the holder bound most recently in getView; CommentFocusListener reads it.
	 */
	TucaoViewHolder holder = null;


	private boolean hasHeaderView;


	/**
	 * Does nothing when GrooveActivity's inputPanel is null. Otherwise it shows the panel, clears
	 * the text, sets commentType to 1, sets the hint and requests focus on the edit field. Only
	 * then does it toggle the keyboard on a timer thread with zero delay.
	 */
	public void showCommentInput() {
		if (GrooveActivity.inputPanel != null) {
			GrooveActivity.inputPanel.setVisibility(View.VISIBLE);
			GrooveActivity.inputEdit.setText("");
			GrooveActivity.commentType = 1;
			GrooveActivity.inputHint.setText(R.string.show_first_comment);
			GrooveActivity.inputEdit.requestFocus();
			timer = new Timer();
			timer.schedule(new ShowInputMethodTask(this), 0);

		}

	}

	public TucaoListAdapter(TTNewsTuCaoListView listView,NewsChanelTuCao[] newsTuCao,Context context) {
		this.listView = listView;
		this.context = context;
		this.articles = newsTuCao;
		this.hasHeaderView = false;
	}

	@Override
	public void setHeaderView(View view) {
		// A null view is ignored, and once a header is set the flag stays true for this adapter.
		if (view != null) {
			this.headerView = view;
			hasHeaderView = true;
			super.notifyDataSetChanged();
		}

	}

	public void addArticles(NewsChanelTuCao[] newArticles) {
		// A null batch does nothing. When there is no current array, the batch is used as it is,
		// without deduplication.
		if(newArticles==null){
			return;
		}
		Logger.printLog("articles" + (newArticles == null));

		if(articles==null){
			articles = newArticles;
			//***增加内容之后-刷新
			super.notifyDataSetChanged();
			return;
		}


		Logger.printLog("mNewsTuCao" + (articles == null));

		List<NewsChanelTuCao> tmpArticles = new ArrayList<NewsChanelTuCao>();

		// Keeps each new article whose id matches none already present; existing ids [1, 2] with
		// incoming [2, 3] give [1, 2, 3]. Ids repeated within the incoming batch are all kept,
		// since they are checked only against the old array. The check is quadratic in the two
		// lengths.
		for (int i = 0; i < newArticles.length; i++) {
			int j = 0;
			for (; j < articles.length; j++) {
				if (newArticles[i].getId() == articles[j].getId())
					break;
			}
			if (j >= articles.length)
				tmpArticles.add(newArticles[i]);
		}
		Logger.printLog("tmpArticles-size---" + tmpArticles.size());
		// No refresh happens when every incoming id was already present.
		if (tmpArticles.size() >= 1) {
			NewsChanelTuCao[] newschanles2 = new NewsChanelTuCao[articles.length + tmpArticles.size()];
			// Copies the old articles first and the new ones after, so existing cards keep their
			// indices.
			for (int i = 0; i < articles.length + tmpArticles.size(); i++) {
				if (i < articles.length) {
					newschanles2[i] = articles[i];
				} else {
					newschanles2[i] = tmpArticles.get(i - articles.length);
				}
			}
			articles = newschanles2;
			Logger.printLog("mNewsTuCao-size---" + articles.length);
			//***增加内容之后-刷新
			super.notifyDataSetChanged();
		}

	}

	public void setArticles(NewsChanelTuCao[] newArticles) {
		// Recycles through the superclass before swapping the array, then redraws; a null array
		// leaves only the header, if any, in the count.
		super.recycleAll();
		articles = newArticles;
		//***设置内容之后，刷新
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// With a header and 10 articles this returns 11; with no articles and no header it returns
		// 0.
		int count = 0;
		//***头部会额外增加一项内容
		if(hasHeaderView){
			count ++;
		}
		//***返回总的数量
		if(articles != null) {
			count += articles.length;
		}
		return count;

	}

	@Override
	public Object getItem(int position) {

		// Always null, and getItemId always returns 0, so callers read articles directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Refreshes the inherited visible range from the list on every bind.
		if(listView != null){
			firstVisible = listView.getFirstVisiblePosition();
			lastVisible = listView.getLastVisiblePosition();
		}
		if (hasHeaderView && position == 0) {
			return headerView;
		}
		// A recycled view with no tag is not reused; a new card is inflated in its place.
		if (convertView == null
				|| convertView.getTag() == null) {
			holder = new TucaoViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_tucao_card, null);

			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.news_tucao_comment_holder);
			holder.fromView = (TextView) convertView
					.findViewById(R.id.news_tucao_content_from);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.news_tucao_content_title);
			holder.likeView = (TextView) convertView
					.findViewById(R.id.news_tucao_like);
			holder.shareView = (TextView) convertView
					.findViewById(R.id.news_tucao_share);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.news_tucao_comment);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.news_tucao_comment_image);
			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.news_tucao_share_holder);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.news_tucao_content);
			holder.inputView = (ImageView) convertView
					.findViewById(R.id.news_tucao_comment_input_holder);
			holder.bombLayout = (LinearLayout) convertView
					.findViewById(R.id.news_tucao_like_holder);
			holder.bombIcon = (ImageView) convertView.findViewById(R.id.news_tucao_like_image);

			convertView.setTag(holder);

		} else {

			holder = (TucaoViewHolder) convertView.getTag();
		}
		// Listeners are rebuilt on every bind because a recycled card now stands for a different
		// position.
		// The header slot is skipped, so the index into articles is one less when a header is set.
		int destPosition = hasHeaderView ? position - 1 : position;
		holder.shareLayout.setOnClickListener(new ShareClickListener(this, destPosition));
		holder.commentLayout.setOnClickListener(new CommentClickListener(this, destPosition));
		holder.commentLayout.setOnFocusChangeListener(new CommentFocusListener(this));
		holder.bombLayout.setOnClickListener(new BombClickListener(this, destPosition));
		holder.detailLayout.setOnClickListener(new DetailClickListener(this, destPosition));

		//***只有在adapter的position有效之后才显示
		if(destPosition >= 0 && articles != null && destPosition < articles.length){
			holder.fromView.setText(articles[destPosition].getFrom());
			String title = articles[destPosition].getTitle();
			String content = articles[destPosition].getContent();
			// An empty title shows only the content; otherwise the title is wrapped in # marks
			// ahead of the content.
			if(android.text.TextUtils.isEmpty(title)) {
				holder.titleView.setText(content);
			} else {
				String mTitle = "#"+title+"#"+content;
				SpannableStringBuilder spannableTitle = new SpannableStringBuilder(mTitle);
				// Colours the wrapped title including both # marks. Title "abc" gives "#abc#" plus
				// the content, so indices 0 to 4, that is title.length() + 2 = 5 characters, are
				// coloured.
				spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#4fa5e0")),0,title.length()+2,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.titleView.setText(spannableTitle);
			}
			holder.likeView.setText(articles[destPosition].getLikeTimes() + "");
			holder.shareView.setText(articles[destPosition].getShareTimes() + "");
			// A count of zero leaves the comment label blank instead of showing 0.
			if (articles[destPosition].getCommentTimes() == 0) {
				holder.commentView.setText("");
			} else {
				holder.commentView.setText(articles[destPosition].getCommentTimes()
						+ "");
			}
			if (articles[destPosition].isIsbomb()) {
				holder.bombIcon.setImageResource(R.drawable.tucao_like);
			} else {
				holder.bombIcon.setImageResource(R.drawable.tucao_unlike);
			}
		}

		return convertView;
	}

}
