/*
 * Lists groups together with a login prompt. Each row shows the group's name, or a click-to-login
 * label when the item at that position is null. Each row also gets a LoginClickListener that opens
 * the group or the login page. A row is inflated only once; after that it is reused through the
 * LoginPromptHolder stored as its tag.
 */
package com.brabedex.wemedia.group.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.adapter.BaseListAdapter;
import com.brabedex.wemedia.group.beans.GroupInfoBean;

public class LoginPromptAdapter extends BaseListAdapter {
    private void bindView(View view, int position) {
        LoginPromptHolder holder = (LoginPromptHolder) view.getTag();
        GroupInfoBean group = (GroupInfoBean) this.getItem(position);
        // A new listener on every bind makes a recycled row act on the item it now shows.
        view.setOnClickListener(new LoginClickListener(this,group));
      if(group==null){
          holder.title.setText("点击登录");
      }else{
          holder.title.setText(group.getName());
      }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {


            convertView = getInflater().inflate(R.layout.groups_login_mine_item, null);
            LoginPromptHolder holder = new LoginPromptHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.tv_mine_name);

            convertView.setTag(holder);
        }
        bindView(convertView, position);
        return convertView;
    }
}
