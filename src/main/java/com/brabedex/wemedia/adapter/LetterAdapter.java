/*
 * Binds a list of LetterBean messages into chat rows, placing each message on one of two sides of
 * a shared row layout according to its is_sent flag. getView reuses the row's holder through the
 * view tag and fills the visible side's text and formatted time. It loads the friend's avatar only
 * when a usable icon URL is present. getLastContent reads the final item's text for callers.
 */
package com.brabedex.wemedia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabedex.common.util.Logger;
import com.brabedex.common.util.TimeUtils;
import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.base.beans.LetterBean;
import com.brabedex.wemedia.util.ImageLoader;

public class LetterAdapter extends BaseListAdapter {
    /**
     * Turns a raw timestamp into a display label. When the formatted value contains the current
     * date string, that part is replaced with a fixed label; otherwise only the first 10
     * characters are kept. A formatted value of 10 characters or fewer that lacks the current date
     * yields an empty string.
     */
    private String formatTime(String time){
        String resultTime = "";
        String formattedTime = TimeUtils.formatTimestamp(time);
        String currentTime = TimeUtils.currentDateIso();
        Logger.printLog(formattedTime+"======="+currentTime+formattedTime.contains(currentTime)+"time==="+time);
        if(formattedTime.contains(currentTime)){
            resultTime = formattedTime.replaceAll(currentTime, "今天");
        }else{
            if(formattedTime.length()>10){
                resultTime = formattedTime.substring(0,10);
            }
        }
        return resultTime;
    }

    /**
     * Returns the content of the last item, or an empty string when there are no items.
     */
    public String getLastContent(){
        if(getCount()>0){
            LetterBean bean = (LetterBean) getItems().get(getCount()==0? 0 : getCount() - 1);
            return bean.getContent();
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedItemHolder holder = null;
        if (convertView == null) {
            holder = new FeedItemHolder();
            convertView = getInflater().inflate(R.layout.item_private_chat, null);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.left_chat_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.mine_time_text);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.mine_chat_text);
            holder.summaryText = (TextView) convertView.findViewById(R.id.left_time_text);
            holder.avatar = (ImageView) convertView.findViewById(R.id.mine_avatar);
            // Caps both message texts at three fifths of the screen width plus 13 pixels; on a
            // 1080-pixel screen that is 648 + 13 = 661.
            holder.countText.setMaxWidth(3*MainTabActivity.screenWidth/5 + 13);
            holder.titleText.setMaxWidth(3*MainTabActivity.screenWidth/5 + 13);
            holder.leftLayout = (RelativeLayout)convertView.findViewById(R.id.left_layout);
            holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.right_layout);
            // Storing the holder as the tag lets later binds of a recycled row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (FeedItemHolder) convertView.getTag();
        }
        LetterBean newsItem = (LetterBean) getItems().get(position);
        // Only the exact string "1" selects the left layout; any other value, including null,
        // shows the right layout.
        if("1".equals(newsItem.getIs_sent())){
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.countText.setText(newsItem.getContent());
            holder.summaryText.setText(formatTime(newsItem.getAdd_time()));
        }else{
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.titleText.setText(newsItem.getContent());
            holder.dateText.setText(formatTime(newsItem.getAdd_time()));
        }
        String imgUrl = "";
        if(newsItem.getFriend()!=null){
            imgUrl = newsItem.getFriend().getIcon();
        }
        // The avatar is loaded only for a non-empty icon that is neither the literal "null" nor
        // the fixed host URL in the check. Otherwise the recycled ImageView keeps whatever it last
        // showed.
        if(imgUrl!=null
                && !"".equals(imgUrl)
                && !"null".equals(imgUrl)
                && !"http://img.app.example/".equals(imgUrl)){
            Logger.printLog(position+":::::::"+holder.avatar+":::::::"+imgUrl);
            ImageLoader.showImage(holder.avatar, imgUrl);
        }
        return convertView;
    }

}
