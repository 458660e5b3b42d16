/*
 * Binds LetterBean items from the BaseListAdapter list into letter_catagory_item rows, showing the
 * friend name, last message, unread badge, date and avatar. Every bind attaches a new
 * LetterClickListener holding the row position. updateLastMessage later writes a new message into
 * the bean and view recorded at currentView and position, and hides the badge.
 */
package com.brabedex.wemedia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.LetterBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Private letter threads. currentView and position record the last clicked row so
 * updateLastMessage can patch it in place.
 */
public class LetterThreadsAdapter extends BaseListAdapter {
	protected ImageLoader imageLoader = null;
	private Activity activity;
	/**
	 * currentView and position must refer to the same row, or updateLastMessage writes one
	 * letter's text into another row.
	 */
	public View currentView;
	public int position;
	public int index = 0;

	public LetterThreadsAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * This patches the row last recorded by LetterClickListener and clears its unread count.
	 * Before any click, position is 0 and currentView is null. The bean is then updated, and the
	 * view lookup throws and is caught here.
	 */
	public void updateLastMessage(String lastMessage) {
		try {
			((LetterBean) getItems().get(position)).setContent(lastMessage);
			((LetterBean) getItems().get(position)).setUnread_num("");
			TextView tvThemeContent = (TextView) currentView.
					findViewById(R.id.letter_theme_text);
			TextView tvSeeNum = (TextView) currentView.findViewById(R.id.unread_num);
			// The badge is hidden and emptied here, matching the "" unread count stored in the
			// bean above.
			tvSeeNum.setVisibility(View.GONE);
			tvThemeContent.setText(lastMessage);
			tvSeeNum.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		LetterViewHolder holder;

		if (convertView == null) {
			holder = new LetterViewHolder();
			// The row is inflated without a parent, and its holder is kept as the tag for reuse.
			convertView = getInflater().inflate(R.layout.letter_catagory_item,
					null);
			holder.lastMessageText = (TextView) convertView
					.findViewById(R.id.letter_theme_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.letter_time_text);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.letter_title_text);
			holder.unreadText = (TextView) convertView
					.findViewById(R.id.unread_num);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_private_letter_avatar);
			convertView.setTag(holder);
		} else {
			holder = (LetterViewHolder) convertView.getTag();
		}

		// The avatar is reset first so a recycled row does not keep the previous friend's picture
		// when no URL is loaded below.
		LetterBean letter = (LetterBean) getItems().get(pos);
		holder.avatar.setImageResource(R.drawable.letter_default_avatar);
		// getFriend() must be non-null for every letter, because both the name and the icon are
		// read from it.
		holder.nameText.setText(letter.getFriend().getName());
		holder.lastMessageText.setText(letter.getContent());

		// The unread badge is hidden only for the exact string "0".
		if ("0".equals(letter.getUnread_num())) {
			holder.unreadText.setVisibility(View.GONE);
		} else {
			holder.unreadText.setVisibility(View.VISIBLE);
			holder.unreadText.setText(letter.getUnread_num());
		}
		holder.timeText.setText(TimeUtils.formatDateOnly(letter.getAdd_time()));

		String fromUrl = letter.getFriend().getIcon();

		// The image loads only for a non-null, non-empty URL that is neither the text "null" nor
		// one fixed base URL.
		if (null != fromUrl && !"".equals(fromUrl) && !"null".equals(fromUrl) && !"http://img.example/".equals(fromUrl)) {
			Logger.printLog(pos + ":::::::" + holder.avatar + ":::::::"
					+ fromUrl);
			// The name is fully qualified because the imported ImageLoader is the Universal Image
			// Loader class, which is a different type.
			com.brabedex.wemedia.util.ImageLoader.showImage(holder.avatar, fromUrl);
		}

		// The listener is replaced on every bind so a recycled row opens the letter at its current
		// position.
		convertView.setOnClickListener(new LetterClickListener(this, pos));

		return convertView;
	}
}
