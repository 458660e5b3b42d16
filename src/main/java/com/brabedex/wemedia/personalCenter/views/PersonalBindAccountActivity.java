/*
 * Shows and changes which phone, weibo, qq and email accounts are bound to the signed-in user,
 * reading and writing that state through the AccountManager singleton. initViews fills each row
 * from the stored accounts and hides the button of the current login type, and updateBindState
 * restyles a row's button as bind, unbind or modify. Phone and email buttons open register or
 * modify screens, while weibo and qq buttons either start a third-party login or ask to confirm an
 * unbind. Server replies arrive in onResponse, which updates AccountManager and then the row.
 * onResume rereads phone and email when the user comes back from those other screens.
 */
package com.brabedex.wemedia.personalCenter.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.base.BaseActivity;
import com.brabedex.wemedia.listener.ResponseCallback;
import com.brabedex.wemedia.personalCenter.beans.EmailAccount;
import com.brabedex.wemedia.personalCenter.beans.PhoneAccount;
import com.brabedex.wemedia.personalCenter.beans.QQAccount;
import com.brabedex.wemedia.personalCenter.beans.WeiboAccount;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.account.QqLoginManager;
import com.brabedex.wemedia.personalCenter.account.WeiboLoginHelper;
import com.brabedex.wemedia.util.CommonUtils;
import com.brabedex.wemedia.util.UiUtils;
import com.brabedex.wemedia.util.net.ApiResponse;

import org.json.JSONObject;

/**
 * Account types used here: 0 phone, 1 weibo, 2 qq, 3 email.
 */
public class PersonalBindAccountActivity extends BaseActivity implements ResponseCallback {

  /**
   * Each account type has one status text and one button. updateBindState picks the pair by the
   * type number 0 to 3.
   */
  private TextView phoneStatusText;
  private TextView weiboStatusText;
  private TextView qqStatusText;
  private TextView emailStatusText;
  private Button phoneBindButton;
  private Button weiboBindButton;
  private Button qqBindButton;
  private Button emailBindButton;

  private void initViews() {
    phoneBindButton = (Button) findViewById(R.id.bind_phone_num_button);
    weiboBindButton = (Button) findViewById(R.id.bind_account_weibo_button);
    qqBindButton = (Button) findViewById(R.id.bind_account_qq_button);
    emailBindButton = (Button) findViewById(R.id.bind_email_button);
    phoneStatusText = (TextView) findViewById(R.id.bind_activity_text_phone_status);
    weiboStatusText = (TextView) findViewById(R.id.bind_activity_text_weibo_status);
    qqStatusText = (TextView) findViewById(R.id.bind_activity_text_qq_status);
    emailStatusText = (TextView) findViewById(R.id.bind_activity_text_email_status);
    Logger.printLog("getLoginType====" + AccountManager.getInstance().getLoginType());
    // Only the button of the account used to sign in is hidden. A login type outside 0 to 3 leaves
    // all four buttons visible.
    if (AccountManager.getInstance().getLoginType() == 0) {
      phoneBindButton.setVisibility(View.GONE);
    } else if (AccountManager.getInstance().getLoginType() == 1) {
      weiboBindButton.setVisibility(View.GONE);
    } else if (AccountManager.getInstance().getLoginType() == 2) {
      qqBindButton.setVisibility(View.GONE);
    } else if (AccountManager.getInstance().getLoginType() == 3) {
      emailBindButton.setVisibility(View.GONE);
    }

    // Everything below shares one try block. An exception in any row skips the rows after it. For
    // example, a mobile shorter than 7 characters makes substring throw, and then the email row is
    // not filled.
    try {
      if (AccountManager.getInstance().getWeiboAccount() != null) {
        weiboStatusText.setText("(" + AccountManager.getInstance().getWeiboAccount().getNickname() + ")");
        updateBindState(1, 1);
      }
      if (AccountManager.getInstance().getQqAccount() != null) {
        qqStatusText.setText("(" + AccountManager.getInstance().getQqAccount().getNickname() + ")");
        updateBindState(2, 1);
      }
      if (AccountManager.getInstance().getPhoneAccount() != null && AccountManager.getInstance().getPhoneAccount().getMobile() != null && !AccountManager.getInstance().getPhoneAccount().getMobile().equals("")) {
        // Keeps the first three characters and everything from index 7 on, and replaces characters
        // 3 to 6 with four stars. For example, "13812345678" gives "138" and "5678", shown as
        // "(138****5678)".
        String phoneNum1 = AccountManager.getInstance().getPhoneAccount().getMobile().substring(0, 3);
        String phoneNum2 = AccountManager.getInstance().getPhoneAccount().getMobile().substring(7, AccountManager.getInstance().getPhoneAccount().getMobile().length());
        phoneStatusText.setText("(" + phoneNum1 + "****" + phoneNum2 + ")");
        // Phone and email use control type 2, the modify style, while weibo and qq use type 1, the
        // unbind style, matching the screens their buttons open.
        updateBindState(0, 2);
      }
      if (AccountManager.getInstance().getEmailAccount() != null) {
        emailStatusText.setText(AccountManager.getInstance().getEmailAccount().getEmail());
        updateBindState(3, 2);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Refuses with a toast when asked to unbind the login account. Otherwise it only opens a confirm
   * dialog, and the listener receives the account type to act on.
   */
  public void unbindAccount(int socialType) {
    if (socialType != AccountManager.getInstance().getLoginType()) {
      UiUtils.showConfirmDialog(this, "确定取消绑定？", new BindAccountConfirmListener(this, socialType));
    } else {
      UiUtils.showToast(this, "无法解绑登录帐号");
    }
  }

  /**
   * state picks the row (0 phone, 1 weibo, 2 qq, 3 email). Any other value leaves both references
   * null, so callers pass only 0 to 3. control_type 1 gives the unbind style, 2 the modify style
   * and 0 the bind style. Any other control_type changes nothing.
   */
  public void updateBindState(int state, int control_type) {
    Button unbindButton = null;
    TextView statusText = null;

    if (state == 0) {
      unbindButton = phoneBindButton;
      statusText = phoneStatusText;
    } else if (state == 1) {
      unbindButton = weiboBindButton;
      statusText = weiboStatusText;
    } else if (state == 2) {
      unbindButton = qqBindButton;
      statusText = qqStatusText;
    } else if (state == 3) {
      unbindButton = emailBindButton;
      statusText = emailStatusText;
    }

    if (control_type == 1) {
      unbindButton.setText("解绑");
      unbindButton.setTextColor(Color.parseColor("#a4a4a4"));
      unbindButton.setBackgroundResource(R.drawable.btn_round_gray_stroke);
    }

    if (control_type == 2) {
      unbindButton.setText("修改");
      unbindButton.setTextColor(Color.parseColor("#a4a4a4"));
      unbindButton.setBackgroundResource(R.drawable.btn_round_gray_stroke);
    } else if (control_type == 0) {
      unbindButton.setText("绑定");
      unbindButton.setTextColor(getResources().getColor(R.color.red));
      unbindButton.setBackgroundResource(R.drawable.btn_round_select_red_stroke);
      // Only the bind style clears the status text, because an unbound account has no nickname,
      // number or address to show.
      statusText.setText("");
    }
  }

  @Override
  public void onResponse(int requestCode, ApiResponse response) {
    try {
      if (response.getStatus() == 0) {
        // 1005 is the unbind request; other codes are bind requests
        if (requestCode == 1005) {
          UiUtils.showToast(this, "解绑成功");
          JSONObject data = (JSONObject) response.getData();
          // The server's social_type, not the request, decides which account is cleared. A missing
          // key makes getInt throw, and the catch below only prints the error.
          int socialType = data.getInt("social_type");
          if (socialType == 0) {
            AccountManager.getInstance().setPhoneAccount((PhoneAccount) null);
          } else if (socialType == 1) {
            AccountManager.getInstance().setWeiboAccount((WeiboAccount) null);
          } else if (socialType == 2) {
            AccountManager.getInstance().setQqAccount((QQAccount) null);
          } else if (socialType == 3) {
            AccountManager.getInstance().setEmailAccount((EmailAccount) null);
          }

          // Resets the row to the red bind style with an empty status, so the next tap binds
          // again.
          updateBindState(socialType, 0);
        } else {
          UiUtils.showToast(this, "绑定成功");
          JSONObject data = (JSONObject) response.getData();
          String nickname = CommonUtils.getJsonString(data, "nickname");
          // Only these two codes update a row. Any other successful non-unbind reply just shows
          // the success toast.
          switch (requestCode) {
            case 1231:
              weiboStatusText.setText("(" + nickname + ")");
              // The bindAccount type argument follows the same numbering as updateBindState, so
              // the two must stay in step.
              AccountManager.getInstance().bindAccount(data, 1);
              updateBindState(1, 1);
              break;
            case 1211:
              qqStatusText.setText("(" + nickname + ")");
              AccountManager.getInstance().bindAccount(data, 2);
              updateBindState(2, 1);
              break;
            default:
              break;
          }

        }

      }

      else {
        UiUtils.showToast(this, CommonUtils.getErrorMessage(response));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void back(View view) {
    onBackPressed();
  }

  /**
   * With no email bound, opens registration in bind mode. If email is the login account, only
   * shows a toast. Otherwise opens the modify screen.
   */
  public void bindEmail(View view) {

    if (AccountManager.getInstance().getEmailAccount() == null) {
      Intent it = new Intent(PersonalBindAccountActivity.this, PersonalCenterEmailRegisterActivity.class);
      it.putExtra("isBind", true);
      startActivity(it);
    } else if (AccountManager.getInstance().getLoginType() == 3) {
      UiUtils.showToast(this, "无法需改绑定帐号");
    } else {
      Intent it = new Intent(PersonalBindAccountActivity.this, PersonalModifyEmailActivity.class);
      startActivity(it);
    }

  }

  /**
   * 绑定手号码
   *
   * @param view
   */
  public void bindPhone(View view) {
    // Same three-way choice as bindEmail: register in bind mode when no phone is bound, a toast
    // when phone is the login account, otherwise the modify screen.
    if (AccountManager.getInstance().getPhoneAccount() == null) {
      Intent it = new Intent(PersonalBindAccountActivity.this, PersonalCenterPhoneRegistActivity.class);
      it.putExtra("isBind", true);
      startActivity(it);
    } else if (AccountManager.getInstance().getLoginType() == 0) {
      UiUtils.showToast(this, "无法解绑登录帐号");
    } else {
      Intent it = new Intent(PersonalBindAccountActivity.this, PersonalModifyPhoneActivity.class);
      startActivity(it);
    }

  }

  /**
   * With no qq account, starts the qq login from this activity. Otherwise it goes through
   * unbindAccount, which also refuses when qq is the login type.
   */
  public void bindQQ(View view) {
    if (AccountManager.getInstance().getQqAccount() == null) {
      QqLoginManager.getInstance().login(this);
    } else {
      unbindAccount(2);
    }
  }

  /**
   * With no weibo account, starts the weibo login. Otherwise it asks to confirm unbinding type 1.
   */
  public void bindSinaWeibo(View view) {
    if (AccountManager.getInstance().getWeiboAccount() == null) {
      WeiboLoginHelper.getInstance().login(this);
    } else {
      unbindAccount(1);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is forwarded to the weibo authorize handler whenever one exists. The
    // null check covers the case where no weibo login was started.
    if (WeiboLoginHelper.getInstance().authHandler != null) {
      WeiboLoginHelper.getInstance().authHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews, because its findViewById calls return null without
    // it.
    setContentView(R.layout.activity_bind_account);
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshes phone and email after returning from the register or modify screens. Weibo and qq
    // rows are updated in onResponse instead. This only masks a non-null mobile of at least 7
    // characters and has no try/catch.
    if (AccountManager.getInstance().getPhoneAccount() != null && AccountManager.getInstance().getPhoneAccount().getMobile() != null && AccountManager.getInstance().getPhoneAccount().getMobile().length() >= 7) {
      String phoneNum1 = AccountManager.getInstance().getPhoneAccount().getMobile().substring(0, 3);
      String phoneNum2 = AccountManager.getInstance().getPhoneAccount().getMobile().substring(7, AccountManager.getInstance().getPhoneAccount().getMobile().length());
      phoneStatusText.setText("(" + phoneNum1 + "****" + phoneNum2 + ")");
      updateBindState(0, 2);
    }
    if (AccountManager.getInstance().getEmailAccount() != null) {
      emailStatusText.setText(AccountManager.getInstance().getEmailAccount().getEmail());
      updateBindState(3, 2);
    }

  }
}
