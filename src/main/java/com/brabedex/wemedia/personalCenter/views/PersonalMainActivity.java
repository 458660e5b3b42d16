/*
 * Shows the signed-in user's profile card, with avatar, nickname, signature and activity,
 * following and fan counts. It also shows unread badges for private letters and notifications and
 * opens the other personal-center screens. onCreate takes the cached base account from
 * AccountManager, asks it to restore login state with this activity as callback, and registers
 * itself as the push receiver's raw listener. Server replies arrive in onResponse keyed by flag:
 * 1003 parses all accounts and then starts the fan, attention and unread-count requests and topic
 * subscription, while 1101, 1103 and 1104 update the account or lists. onResume picks up changes
 * left by other screens through AccountManager's syncing flag and MsgCenterManager's dirty flag.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.MoreSetActivity;
import com.brabedex.wemedia.activity.PrivateLetterActivity;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.group.community.GroupManager;
import com.brabedex.wemedia.group.views.GroupMoreCircleActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.mipush.DiaobaoMipushMessageReceiver;
import com.brabedex.wemedia.mipush.MessageListener;
import com.brabedex.wemedia.mipush.PushSubscriber;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.MsgCenterManager;
import com.brabedex.wemedia.personalCenter.beans.PersonalBaseAccount;
import com.brabedex.wemedia.personalCenter.beans.PersonalCardInfo;
import com.brabedex.wemedia.personalCenter.views.component.InvitePopupWindow;
import com.brabedex.wemedia.util.net.ApiResponse;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.view.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalMainActivity extends BaseActivity implements
		ResponseCallback, MessageListener {

	private NetworkImageView avatarView;
	private TextView nicknameView;
	private TextView signatureView;
	private TextView activityNumView;
	private TextView attentionsView;
	private TextView fansView;
	/**
	 * Current base account; when it is null at creation, initViews leaves the card unfilled until
	 * a 1101 or 1003 reply sets it.
	 */
	PersonalBaseAccount account;
	TextView letterBadge;
	TextView notifyBadge;

	private void initViews() {
		nicknameView = (TextView) findViewById(R.id.nickname);
		signatureView = (TextView) findViewById(R.id.signature);
		activityNumView = (TextView) findViewById(R.id.activity_num);
		attentionsView = (TextView) findViewById(R.id.attention_num);
		fansView = (TextView) findViewById(R.id.fans_num);
		notifyBadge = (TextView) findViewById(R.id.notify_unread_count);
		letterBadge = (TextView) findViewById(R.id.msg_unread_count);

		avatarView = (NetworkImageView) findViewById(R.id.avatar);
		avatarView.setFullScreen(false);
		if (account != null) {
			refreshUserInfo();
		}
	}

	/**
	 * Fills the card from account, which must be non-null here. Unread counts come from
	 * MsgCenterManager as strings: parseIntSafe decides visibility (0 hides the badge), while
	 * normalizeNumber formats the shown text.
	 */
	private void refreshUserInfo() {
		avatarView.loadImage(account.getUser_head_img(),
				new AvatarLoadCallback(this));
		nicknameView.setText(account.getNickname());
		signatureView.setText(account.getUser_signature());
		activityNumView.setText(CommonUtils.normalizeNumber(account
				.getActivity_num()));
		attentionsView.setText(CommonUtils.normalizeNumber(account
				.getAttentions_counts()));
		fansView.setText(CommonUtils.normalizeNumber(account.getFans_counts()));

		if (CommonUtils.parseIntSafe(MsgCenterManager.getInstance()
				.getUnreadInfo().getLetter()) == 0) {
			letterBadge.setVisibility(View.GONE);
		} else {
			letterBadge.setVisibility(View.VISIBLE);
		}

		if (CommonUtils.parseIntSafe(MsgCenterManager.getInstance()
				.getUnreadInfo().getNotify()) == 0) {
			notifyBadge.setVisibility(View.GONE);
		} else {
			notifyBadge.setVisibility(View.VISIBLE);
		}

		letterBadge.setText(CommonUtils.normalizeNumber(MsgCenterManager
				.getInstance().getUnreadInfo().getLetter()));
		notifyBadge.setText(CommonUtils.normalizeNumber(MsgCenterManager
				.getInstance().getUnreadInfo().getNotify()));
	}

	@Override
	public void onResponse(int flag, ApiResponse response) {
		// Any exception from a cast or JSON access is caught and logged only after the switch, so
		// a malformed reply stops that case where it failed without crashing the activity.
		Exception error = null;
		try {
			switch (flag) {
			case 1101:
				if (response.getStatus() == 0) {
					// 1101 takes the first element of the returned array as the base account and
					// stores it both here and in AccountManager before redrawing.
					JSONObject object = ((JSONArray) response.getData())
							.getJSONObject(0);
					PersonalBaseAccount account = new PersonalBaseAccount();
					account.setJson(object);
					this.account = account;
					AccountManager.getInstance().setBaseAccount(account);

					refreshUserInfo();
				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				}
				break;
			case 1003:
				if (response.getStatus() == 0) {
					// On 1003 the whole array goes to AccountManager and the base account is read
					// back from it; the dependent loads and topic subscription run only after a
					// successful parse, with this activity as callback for fans and attentions.
					JSONArray rawArray = (JSONArray) response.getData();
					AccountManager.getInstance().parseAccounts(rawArray);

					account = AccountManager.getInstance().getBaseAccount();
					refreshUserInfo();
					GroupManager.getInstance().loadRelatedGroups(null, null);
					MsgCenterManager.getInstance().requestFansList(-1, this);
					MsgCenterManager.getInstance().requestAttentionList(-1, this);
					MsgCenterManager.getInstance().requestUnreadCount();

					PushSubscriber.subscribeTopics();
				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				}
				break;
			case 1103:
				if (response.getStatus() == 0) {
					// The parsed list is stored in MsgCenterManager, and its size is written
					// straight into the counter text without normalizeNumber.
					MsgCenterManager.getInstance().setFansList(
							CommonUtils.toBeanList(PersonalCardInfo.class,
									(JSONArray) response.getData()));
					attentionsView.setText(""
							+ MsgCenterManager.getInstance().getFansList()
									.size());
				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				}
				break;
			case 1104:
				if (response.getStatus() == 0) {
					MsgCenterManager.getInstance().setAttentionList(
							CommonUtils.toBeanList(PersonalCardInfo.class,
									(JSONArray) response.getData()));
					fansView.setText(""
							+ MsgCenterManager.getInstance().getAttentionList()
									.size());
				} else {
					UiUtils.showToast(this,
							CommonUtils.getErrorMessage(response));
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			error = e;
		}

		if (error != null) {
			error.printStackTrace();
		}
	}

	@Override
	public void onMessage(Object message) {
		// The badge update is posted to the UI thread because views may only be touched there and
		// push callbacks need not arrive on it.
		runOnUiThread(new UnreadCountTask(this, message));
	}

	public void config(View view) {
		startActivity(new Intent(this, MoreSetActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.l_personal_main);
		account = AccountManager.getInstance().getBaseAccount();
		AccountManager.getInstance().restoreLoginState(this);
		initViews();
		// Static field, so only the most recently created PersonalMainActivity receives raw push
		// messages.
		DiaobaoMipushMessageReceiver.rawListener = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		int sum = 0;
		// Another screen sets syncing after an edit (the nickname and password screens do so on
		// success); the card text and avatar are refreshed from AccountManager, and the flag is
		// cleared so this happens once.
		if (AccountManager.getInstance().isSyncing()) {
			// 更新账户信息
			nicknameView.setText(AccountManager.getInstance().getBaseAccount()
					.getNickname());
			signatureView.setText(AccountManager.getInstance()
					.getBaseAccount().getUser_signature());
			if (AccountManager.getInstance().getAvatar() != null) {
				avatarView.setImageBitmap(AccountManager.getInstance()
						.getAvatar());
			}

			AccountManager.getInstance().setSyncing(false);
		}

		// dirty marks that list data changed elsewhere; the counters are redrawn once and the flag
		// is reset.
		if (MsgCenterManager.getInstance().isDirty()) {
			attentionsView.setText("" + MsgCenterManager.getInstance().getFansList().size());
			fansView.setText("" + MsgCenterManager.getInstance().totalCount);

			MsgCenterManager.getInstance().setDirty(false);
		}

		// Badges are recomputed on every resume, because unread counts can change while other
		// screens are open; any count above 0 shows the badge.
		if (CommonUtils.parseIntSafe(MsgCenterManager.getInstance()
				.getUnreadInfo().getNotify()) > 0) {
			notifyBadge.setVisibility(View.VISIBLE);
			notifyBadge.setText(CommonUtils.normalizeNumber(MsgCenterManager
					.getInstance().getUnreadInfo().getNotify()));
		} else {
			notifyBadge.setVisibility(View.GONE);
		}

		// sum keeps the parsed letter count, so the badge shows that plain number; for example, an
		// unread letter value of "3" displays 3.
		if ((sum = CommonUtils.parseIntSafe(MsgCenterManager.getInstance()
				.getUnreadInfo().getLetter())) > 0) {
			letterBadge.setVisibility(View.VISIBLE);
			letterBadge.setText("" + sum);
		} else {
			letterBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示我的动态界面
	 * 
	 * @param view
	 */
	public void showPersonalContents(View view) {
		Intent intent = new Intent(this, PersonalDynamicActivity.class);
		// The avatar bitmap is handed over through a static field on the target activity rather
		// than through intent extras.
		PersonalDynamicActivity.avatarBitmap = AccountManager.getInstance()
				.getAvatar();
		startActivity(intent);
	}

	public void showBindAccounts(View view) {
		Intent intent = new Intent(this, PersonalBindAccountActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示我的消息界面
	 * 
	 * @param view
	 */
	public void showPersonalMessages(View view) {
		Intent intent = new Intent(this, PrivateLetterActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示我的通知界面
	 * 
	 * @param view
	 */
	public void showPersonalNofitys(View view) {
		Intent intent = new Intent(this, PersonalNotifyActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示个人设置界面
	 * 
	 * @param view
	 */
	public void showPersonalConfig(View view) {
		Intent intent = new Intent(this, PersonalInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示个人粉丝列表
	 * 
	 * @param view
	 */
	public void showPersonalFans(View view) {
		Intent intent = new Intent(this, PersonalFansActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示个人关注列表
	 * 
	 * @param view
	 */
	public void showPersonalAttentions(View view) {
		Intent intent = new Intent(this, PersonalAttentionsActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示邀请界面
	 * 
	 * @param view
	 */
	public void showInvite(View view) {
		// The popup is built with 0 and null, and no reference to it is kept here.
		new InvitePopupWindow(this, 0, null);
	}

	/**
	 * 显示我的积分界面
	 * 
	 * @param view
	 */
	public void showPoint(View view) {
		Intent intent = new Intent(this, PersonalPointsActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示我的圈子列表
	 * 
	 * @param view
	 */
	public void showMyGroup(View view) {
		Intent intent = new Intent(this, GroupMoreCircleActivity.class);
		startActivity(intent);
	}

	public void validateInvite(View view) {
		Intent intent = new Intent(this, PersonalValidateInviteActivity.class);
		startActivity(intent);
	}
}
