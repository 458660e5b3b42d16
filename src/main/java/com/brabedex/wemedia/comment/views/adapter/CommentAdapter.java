/*
 * Binds comments and, through nested instances of this same adapter, each comment's replies into
 * rows inflated from one item layout. A CommentDataBean row shows likes, time and a reply button,
 * then gets a child CommentAdapter over its replies, set on the row's ReplyList. Any other item is
 * cast to ReplyDataBean and drawn as a compact reply row. The nickname line is a
 * SpannableStringBuilder whose clickable spans open profiles or a reply popup. Listeners receive
 * the adapter, row position and view holder, and read the item from getItems() again when clicked.
 */
package com.brabedex.wemedia.comment.views.adapter;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.common.util.ScreenInfo;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.UserBean;
import com.brabedex.wemedia.comment.beans.CommentDataBean;
import com.brabedex.wemedia.comment.beans.ReplyDataBean;
import com.brabedex.wemedia.comment.views.component.ReplyList;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.view.NetworkImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CommentAdapter extends BaseListAdapter {

    /**
     * Scratch state for the row being bound: bindView nulls currentUser and replyToUser first,
     * fills them from the item, and the final span-building steps read them.
     */
    UserBean currentUser = null;
    /**
     * Set by bindView on the child adapter it creates for a comment's replies; it holds the parent
     * comment, which ReplyClickListener and ReplyToSpan use as the target of new replies.
     */
    CommentDataBean comment;
    /**
     * Also set on child adapters: the ReplyList that shows them, handed to reply callbacks so a
     * successful reply can refresh its items.
     */
    ReplyList replyList;

    private UserBean replyToUser = null;

    /**
     * Supplies the layout inflater here, and the context for toasts, popups and reply targets in
     * the listeners.
     */
    public BaseActivity activity;

    public CommentAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    // right padding of a comment item's container; reply items use none
    public static final int RIGHT_PADDING = ScreenInfo.dpToPx(13.0F);

    /**
     * Fills a new or recycled row for the item at position. It first puts every view back to its
     * default state, then branches on the item type, and ends by composing the nickname spans
     * shared by both branches. Any exception, such as from parsing a time string, is printed and
     * leaves the row partly bound.
     */
    private void bindView(View v, final int position) {
        try {
            // Cleared because these fields still hold the user of the row this adapter bound
            // before.
            currentUser = null;
            replyToUser = null;
            v.setClickable(true);
            final CommentViewHolder holder = (CommentViewHolder) v.getTag();

            // getView reuses rows, so each view is restored to a placeholder or default visibility
            // before the item's data is applied; otherwise a row could keep a previous item's text
            // or buttons.
            holder.avatar.setImageResource(R.drawable.talk_item_name_null_bg);
            holder.nickname.setText("");
            holder.content.setText("");
            holder.divider.setVisibility(View.VISIBLE);
            holder.replyHeader.setVisibility(View.VISIBLE);
            holder.likeCount.setVisibility(View.GONE);
            holder.replyButton.setVisibility(View.GONE);
            holder.replyList.setVisibility(View.GONE);

            // Comment rows keep RIGHT_PADDING; the reply branch overrides it with zero padding.
            holder.container.setPadding(0,0,RIGHT_PADDING,0);
            final StringBuilder nameBuilder = new StringBuilder();
            String content = "";
            int firstNameLength = 0;

            if (getItems().get(position) instanceof CommentDataBean) {
                final CommentDataBean c = (CommentDataBean) getItems().get(position);

                currentUser = c.getUser();
                if (currentUser == null) {
                    // With no user the row stays in its reset state, with blank name and content.
                    return;
                }
                holder.avatar.setOnClickListener(new CommentUserClickListener(this, position, holder));

                // Length of the author's name, used below as the end of the first name span.
                firstNameLength = currentUser.getName().length();
                content = c.getComment_content();

                holder.likeCount.setVisibility(View.VISIBLE);
                holder.replyButton.setVisibility(View.VISIBLE);
                String likeCount = c.getLike_times();
                // parseIntSafe normalises the stored like count for display; LikeResultCallback
                // updates this same field after a like.
                int likeCountInt = CommonUtils.parseIntSafe(likeCount);
                holder.likeCount.setText("" + likeCountInt);

                // The time is a numeric string; a non-numeric value makes Long.parseLong throw
                // into the catch below, leaving name and content blank.
                holder.time.setText(CommonUtils.formatRelativeTime(Long.parseLong(c.getComment_time())));
                //点赞
                holder.likeCount.setOnClickListener(new CommentLikeClickListener(this, position, holder));

                nameBuilder.append(currentUser.getName());

                // A new child adapter on every bind shows this comment's replies. Giving it the
                // comment and the list lets its reply rows and spans post replies to this comment
                // and refresh this list.
                CommentAdapter adapter = new CommentAdapter(activity);
                adapter.comment = c;
                adapter.replyList = holder.replyList;
                adapter.setItems(c.getReplies());
                holder.replyList.setAdapter(adapter);
                if (c.getReplies() != null && c.getReplies().size() > 0) {
                    holder.replyList.setVisibility(View.VISIBLE);
                    // The reply list sits inside a list row, so its height is set from its items;
                    // with no replies the divider is hidden but keeps its space.
                    UiUtils.setListViewHeight(holder.replyList);
                } else {
                    holder.divider.setVisibility(View.INVISIBLE);
                }

                //回复
                holder.replyButton.setOnClickListener(new CommentReplyClickListener(this, position, holder));
            } else {
                // In a child adapter the items are the comment's replies.
                final ReplyDataBean replyDataBean = (ReplyDataBean) getItems().get(position);
                content = replyDataBean.getContent();
                currentUser = replyDataBean.getUser();
                if (currentUser == null) {
                    return;
                }
                holder.avatar.setOnClickListener(new ReplyUserClickListener(this, position, holder));

                replyToUser = replyDataBean.getTo_user();
                if (currentUser == null) {
                    holder.divider.setVisibility(View.INVISIBLE);
                    return;
                }
                // Reply rows use no right padding.
                holder.container.setPadding(0,0,0, 0);
                holder.time.setText(CommonUtils.formatRelativeTime(Long.parseLong(replyDataBean.getAdd_time())));


                firstNameLength = currentUser.getName().length();
                nameBuilder.append(currentUser.getName());
                if(replyToUser!=null){
                    // Builds "name回复target:". For example, "Ann" replying to "Bo" gives "Ann回复Bo:"
                    // of length 8. The span offsets below depend on this exact layout, with the
                    // two characters of 回复 between the names.
                    nameBuilder.append("回复" + replyToUser.getName()+":");
                }

                holder.replyHeader.setVisibility(View.GONE);
                // The last reply keeps its divider's space but hides it; other replies drop the
                // divider entirely.
                if (position == getCount() - 1) { //最后一项的下减脚分割线消失
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                //被回复的item也可以回复
                v.setOnClickListener(new ReplyClickListener(this, position));
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(nameBuilder);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#303030"));

            // Characters 0 to firstNameLength (0 to 3 in the example) get a UserNameSpan that
            // opens the author's profile, plus a dark text colour.
            ssb.setSpan(new UserNameSpan(this, currentUser, holder.avatar.getDrawingCache()), 0, firstNameLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(fcs, 0, firstNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (replyToUser != null) {
                int replyToNameLength = replyToUser.getName().length();
                ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#303030"));
                // Continuing the example, the target's name covers 5 to 7 (3+2 to 3+2+2). The
                // ReplyToSpan covers the trailing colon, 7 to 8, and opens a reply popup aimed at
                // the target.
                ssb.setSpan(new UserNameSpan(this, replyToUser, holder.avatar.getDrawingCache()), firstNameLength+2,
                        firstNameLength+2+ replyToNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(fcs1,  firstNameLength+2,  firstNameLength+2+ replyToNameLength,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ReplyToSpan(this, replyToUser, replyList), firstNameLength+2+ replyToNameLength, nameBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ssb.setSpan(new RelativeSizeSpan(1.2f), 0, nameBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.avatar.setURL(currentUser.getIcon());
            holder.nickname.setText(ssb);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            holder.nickname.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        CommentViewHolder holder;
        // Inflates a row and caches its views in a CommentViewHolder only when no view is
        // recycled; bindView reads the holder back from the tag.
        if (v == null) {
            holder = new CommentViewHolder(this);
            LayoutInflater vi = activity.getLayoutInflater();
            v = vi.inflate(R.layout.listview_item_comment, null);

            holder.avatar = (NetworkImageView) v.findViewById(R.id.item_talk_little_avatar);
            holder.nickname = (TextView) v.findViewById(R.id.item_talk_little_nickname);
            holder.content = (TextView) v.findViewById(R.id.item_talk_little_content);
            holder.replyList = (ReplyList) v.findViewById(R.id.reply_list);
            holder.likeCount = (TextView) v.findViewById(R.id.item_comment_like);
            holder.replyButton = (TextView) v.findViewById(R.id.item_comment_reply);
            holder.divider = v.findViewById(R.id.item_comment_divider);
            holder.replyHeader = v.findViewById(R.id.item_talk_included_reply_header);
            holder.time = (TextView) v.findViewById(R.id.item_talk_included_time);
            holder.container = v.findViewById(R.id.header_comment_container);

            v.setTag(holder);
        }


        bindView(v, position);
        return v;
    }

}
