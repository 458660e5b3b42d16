/*
 * Adapter for the drag-sort grid that holds NewsChannel items in a fixed order: selected channels
 * first, then unselected ones, each group ordered by position, with every channel's position
 * rewritten to match its array index. The constructor and toggleSelected rebuild that order
 * through sortChannels. moveItem shifts items during a drag and renumbers them. setDragging flags
 * the item being dragged so getView hides its cell. firstUnselectedIndex and lastSelectedIndex
 * mark the boundary between the two groups, which the grid uses as the target when a tap moves a
 * channel across it.
 */
package com.brabedex.common.dragsortbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.info.NewsChannel;

public class ChannelAdapter extends BaseAdapter {

    private NewsChannel[] channels;
    private Context context;
    private TextView draggingView;

    public ChannelAdapter(Context context, NewsChannel[] channels) {
        this.context = context;
        this.channels = sortChannels(channels);
    }
    
    /**
     * Reorders the passed array in place by getPosition using a pairwise exchange sort. It then
     * copies the items into a new array, selected ones first and unselected ones after, and
     * renumbers each position. Example: A(pos 0, unselected), B(1, selected), C(2, selected)
     * becomes [B, C, A] with positions 0, 1, 2. A null array is returned unchanged.
     */
    private NewsChannel[] sortChannels(NewsChannel[] channels) {
        if (channels != null) {
            for (int i = 0; i < channels.length - 1; i++) {
                for (int j = i + 1; j < channels.length; j++) {
                    if (channels[i].getPosition() > channels[j].getPosition()) {
                        NewsChannel channelTemp = channels[i];
                        channels[i] = channels[j];
                        channels[j] = channelTemp;
                    }
                }
            }

            NewsChannel[] selectedChannels = new NewsChannel[channels.length];
            int index = 0;
            for (int w = 0; w < channels.length; w++) {
                if (channels[w].getSelected()) {
                    selectedChannels[index] = channels[w];
                    selectedChannels[index].setPosition(index);
                    index++;
                }
            }

            for (int j = 0; j < channels.length; j++) {
                if (!channels[j].getSelected()) {
                    selectedChannels[index] = channels[j];
                    selectedChannels[index].setPosition(index);
                    index++;
                }
            }
            return selectedChannels;
        }
        return channels;
    }

    /**
     * Because the array is kept grouped, this index also equals the number of selected channels.
     * It returns -1 when the array is null or every channel is selected.
     */
    public int firstUnselectedIndex() {
        if (channels != null) {
            for (int i = 0; i < channels.length; i++) {
                if (!channels[i].getSelected()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * After the flip, the re-sort places the item at the group boundary, because its old position
     * sorts after the selected group and before the unselected group. Example: with three selected
     * items, selecting the item at index 5 moves it to index 3, and deselecting the item at index
     * 1 makes it the first unselected item. An index out of range is ignored.
     */
    public void toggleSelected(int position) {
        if ((channels != null) && (position >= 0) && (position <= channels.length - 1)) {
            channels[position].setSelected(!channels[position].getSelected());
            channels = sortChannels(channels);
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * Removes the item at start2End and reinserts it at end2Start, shifting the items in between
     * by one and renumbering them. Example: moving 1 to 3 turns [A, B, C, D] into [A, C, D, B].
     * Equal indexes or any out-of-range index change nothing.
     */
    public void moveItem(int start2End, int end2Start) {
        Logger.logDebug("updateInsertItem", start2End + ":" + end2Start);
        if (start2End != end2Start) {
            if ((channels != null) && start2End >= 0 && start2End <= channels.length - 1 && end2Start >= 0
                    && end2Start <= channels.length - 1) {

                NewsChannel temp = channels[start2End];
                if (start2End < end2Start) {
                    for (int i = start2End; i < end2Start; i++) {
                        channels[i] = channels[i + 1];
                        channels[i].setPosition(i);
                    }
                } else {
                    for (int j = start2End; j > end2Start; j--) {
                        channels[j] = channels[j - 1];
                        channels[j].setPosition(j);
                    }
                }
                channels[end2Start] = temp;
                channels[end2Start].setPosition(end2Start);
                this.notifyDataSetChanged();
            }

        }
    }

    
    
    /**
     * The flag only changes how getView draws the cell. notifyDataSetChanged redraws the grid so
     * the cell hides or shows at once.
     */
    public void setDragging(int position, boolean b) {
        if (channels != null && position >= 0 && position <= channels.length - 1) {
            channels[position].setIsDragging(b);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 when nothing is selected (boundary 0) and also when every channel is selected or
     * the array is null (boundary -1 gives -2).
     */
    public int lastSelectedIndex() {
        int index = firstUnselectedIndex() - 1;
        return (index < 0) ? (-1) : index;
    }

    /**
     * Out-of-range positions and a null array count as not draggable.
     */
    public boolean isDragEnable2(int position) {
        return (channels != null && position >= 0 && position <= channels.length - 1) ? channels[position]
                .isDragEnable() : false;
    }

    public NewsChannel getChannel(int position) {
        return (channels != null && position >= 0 && position <= channels.length - 1) ? channels[position] : null;
    }

    /**
     * Assumes position is within the array. Selection picks the background and text color.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.channel_view, null);
        }
        TextView tag = (TextView) view.findViewById(R.id.channel_text);
        tag.setText((channels[position].getChannelTitle()));

        if (channels[position].getSelected()) {
            tag.setBackgroundResource(R.drawable.bg_btn_user_hl);
            tag.setTextColor(context.getResources().getColor(R.color.my_channel_text_color_n));
        } else {
            tag.setBackgroundResource(R.drawable.bg_btn_channel_hl);
            tag.setTextColor(context.getResources().getColor(R.color.my_channel_text_color_c));
        }
        // INVISIBLE rather than GONE keeps the cell's space in the grid while the floating copy
        // stands in for it.
        if (channels[position].isDragging()) {
            if (tag.getVisibility() == View.VISIBLE) {
                tag.setVisibility(View.INVISIBLE);
            }
            draggingView = tag;
        } else {
            if (tag.getVisibility() != View.VISIBLE) {
                tag.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return (channels == null) ? 0 : channels.length;
    }

    /**
     * Always returns null. Callers use getChannel to fetch items by position.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
