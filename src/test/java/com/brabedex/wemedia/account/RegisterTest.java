/*
 * Robolectric tests of registration by phone and by email, password recovery, and binding or
 * changing the number, the email and QQ. They run under NewProcessApplication, so no one is logged
 * in at the start. The fields are filled with setText and the buttons are tapped by their labels.
 * The helpers read what a real user would receive from the stub's sms_codes and sms tables. logsIn
 * then proves the stored credentials by logging in again. Tests that change user 10003 copy the
 * row and restore it in finally, because later tests read the same data.
 */
package com.brabedex.wemedia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabedex.wemedia.MainTabActivity;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.host.Host;
import com.brabedex.wemedia.host.NewProcessApplication;
import com.brabedex.wemedia.host.HostRunner;
import com.brabedex.wemedia.personalCenter.account.AccountManager;
import com.brabedex.wemedia.personalCenter.views.PersonalBindAccountActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterEmailRegisterActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalCenterPhoneRegistActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalDaiaobaoLoginActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalFindPwdActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalMainActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalModifyEmailActivity;
import com.brabedex.wemedia.personalCenter.views.PersonalModifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

/** P4: register by phone; P5: register by email; P6: recover a forgotten password; P9: bind accounts. */
@RunWith(HostRunner.class)
@Config(application = NewProcessApplication.class)
public class RegisterTest {

	/**
	 * The text is set directly, so only the checks the screen makes when a button is tapped are
	 * exercised.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The last code the server sent to the number by SMS. */
	private static String smsCode(String mobile) {
		// The search runs from the end, so if a number was sent several codes the newest one is
		// returned; the result is null if none was sent.
		List<Map<String, Object>> codes = StubServer.table("sms_codes");
		for (int i = codes.size() - 1; i >= 0; i--)
			if (mobile.equals(codes.get(i).get("mobile")))
				return (String) codes.get(i).get("code");
		return null;
	}

	/** The code button stays locked and counts down a second at a time, however long the steps before took. */
	private static void countsDown(Button getCode) {
		// The countdown's starting value is not assumed. The test waits for any positive number,
		// then for a lower one, and checks the button is still locked.
		assertTrue(Host.until(() -> seconds(getCode) > 0));
		int shown = seconds(getCode);
		assertTrue(Host.until(() -> seconds(getCode) < shown));
		assertTrue(seconds(getCode) > 0);
		assertFalse(getCode.isEnabled());
	}

	private static int seconds(Button getCode) {
		// For example, "重新获取58秒" gives 58. Any other label, such as the idle one, gives -1, so the
		// checks for a positive number fail while no countdown runs.
		Matcher label = Pattern.compile("重新获取(\\d+)秒").matcher(getCode.getText());
		return label.matches() ? Integer.parseInt(label.group(1)) : -1;
	}

	/** Logs in on the password screen; true when the login screen closed as logged in as uid. */
	private static boolean logsIn(String account, String password, String uid) {
		PersonalDaiaobaoLoginActivity login = Host.launch(PersonalDaiaobaoLoginActivity.class, new Intent());
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, password);
		Host.withText(login.getWindow().getDecorView(), "登录").performClick();
		// If the screen never closes, Host.until returns false and the uid is not compared.
		return Host.until(() -> login.isFinishing()) && uid.equals(AccountManager.getInstance().getUid2());
	}

	@Test
	public void registerByPhone() throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		Activity login = Screens.meTab(controller.get());
		Host.withText(login.getWindow().getDecorView(), "注册账号").performClick();
		PersonalCenterPhoneRegistActivity register = (PersonalCenterPhoneRegistActivity) Host.follow(login);
		Screens.away(controller);

		String mobile = "13912340001";
		type(register, R.id.phone_input, mobile);
		Button getCode = (Button) register.findViewById(R.id.phone_validate);
		getCode.performClick();
		// The button locks on the tap itself, before the server replies.
		assertFalse(getCode.isEnabled());
		assertTrue(Host.until(() -> "验证码申请发送成功".equals(ShadowToast.getTextOfLatestToast())));
		countsDown(getCode);
		// The code is read from what the stub stored for this number, just as the user would get
		// it by SMS.
		String code = smsCode(mobile);
		assertNotNull(code);

		type(register, R.id.verify_code_input, code);
		type(register, R.id.phone_regist_account_page_two_et, "phone2024");
		Host.withText(register.getWindow().getDecorView(), "注册").performClick();
		assertTrue(Host.until(() -> register.isFinishing()));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> user = StubServer.find("users", "mobile", mobile);
		// The server stores the password exactly as typed.
		assertEquals("phone2024", user.get("password"));
		assertEquals(user.get("uid"), AccountManager.getInstance().getUid2());
		// After going back, the Me tab shows the main page, because the registration also logged
		// the user in.
		Screens.back(controller);
		assertTrue(controller.get().getLocalActivityManager().getCurrentActivity() instanceof PersonalMainActivity);

		// the new account logs in with its number and password
		AccountManager.getInstance().logout();
		assertTrue(logsIn(mobile, "phone2024", (String) user.get("uid")));
	}

	@Test
	public void phoneRegistrationRefusals() throws Exception {
		PersonalCenterPhoneRegistActivity register = Host.launch(PersonalCenterPhoneRegistActivity.class, new Intent());
		Button getCode = (Button) register.findViewById(R.id.phone_validate);
		int codes = StubServer.requests("send_mobile_verification").size();
		// A seven-digit number is refused locally. The button stays enabled and no code request is
		// sent.
		type(register, R.id.phone_input, "1391234");
		getCode.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(getCode.isEnabled());
		assertEquals(codes, StubServer.requests("send_mobile_verification").size());

		// the form's own checks, in order; nothing is sent
		int registrations = StubServer.requests("phone_register2_1").size();
		Host.withText(register.getWindow().getDecorView(), "注册").performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.phone_input, "13912340002");
		Host.withText(register.getWindow().getDecorView(), "注册").performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.verify_code_input, "123456");
		// "abc" has 3 characters, below the minimum of 4.
		type(register, R.id.phone_regist_account_page_two_et, "abc");
		Host.withText(register.getWindow().getDecorView(), "注册").performClick();
		assertEquals("密码长度为4~20位！", ShadowToast.getTextOfLatestToast());
		assertEquals(registrations, StubServer.requests("phone_register2_1").size());

		// the server refuses a wrong code, and a number that has an account
		getCode.performClick();
		assertTrue(Host.until(() -> smsCode("13912340002") != null));
		String code = smsCode("13912340002");
		// The typed code always differs from the real one: "000001" if the real code is "000000",
		// otherwise "000000".
		type(register, R.id.verify_code_input, code.equals("000000") ? "000001" : "000000");
		// "abcd" is exactly 4 characters, so it passes the length check and the server decides.
		type(register, R.id.phone_regist_account_page_two_et, "abcd");
		Host.withText(register.getWindow().getDecorView(), "注册").performClick();
		assertTrue(Host.until(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
		// This number already has an account in the stub data. With the real code, the server
		// refuses the number itself.
		type(register, R.id.phone_input, "13800000001");
		type(register, R.id.verify_code_input, code);
		Host.withText(register.getWindow().getDecorView(), "注册").performClick();
		assertTrue(Host.until(() -> "亲，该手机号已经注册过了~".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(register.isFinishing());
		// No one is logged in and no user row exists for the new number.
		assertNull(AccountManager.getInstance().getBaseAccount());
		assertNull(StubServer.find("users", "mobile", "13912340002"));
	}

	@Test
	public void registerByEmail() throws Exception {
		PersonalCenterPhoneRegistActivity phone = Host.launch(PersonalCenterPhoneRegistActivity.class, new Intent());
		Host.withText(phone.getWindow().getDecorView(), "用邮箱注册").performClick();
		// The request Intent is kept so the email screen's result can be handed back to the phone
		// page later.
		Intent request = shadowOf(phone).peekNextStartedActivity();
		PersonalCenterEmailRegisterActivity email = (PersonalCenterEmailRegisterActivity) Host.follow(phone);

		// a malformed address and a short password are refused without a request
		int requests = StubServer.requests("email_register").size();
		// An address with no dot after the @ is refused before any request is sent.
		type(email, R.id.email_input, "someone@mail");
		type(email, R.id.et_email_password, "mail2024");
		Host.withText(email.getWindow().getDecorView(), "确定").performClick();
		assertEquals("邮箱或手机号格式不正确", dialogText());
		type(email, R.id.email_input, "someone@mail.example");
		type(email, R.id.et_email_password, "abc");
		Host.withText(email.getWindow().getDecorView(), "确定").performClick();
		assertEquals(email.getString(R.string.err_password_rule), dialogText());
		assertEquals(requests, StubServer.requests("email_register").size());
		// an address that has an account: the server's message
		type(email, R.id.email_input, "abao@mail.example");
		type(email, R.id.et_email_password, "mail2024");
		Host.withText(email.getWindow().getDecorView(), "确定").performClick();
		// The test polls because the dialog appears only after the server replies.
		assertTrue(Host.until(() -> "该邮箱已经注册过了".equals(dialogText())));

		// The password field still holds "mail2024" from the previous attempt.
		type(email, R.id.email_input, "someone@mail.example");
		Host.withText(email.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> email.isFinishing()));
		Map<String, Object> user = StubServer.find("users", "email", "someone@mail.example");
		assertEquals("mail2024", user.get("password"));
		assertEquals(user.get("uid"), AccountManager.getInstance().getUid2());
		// the phone page closes with it
		shadowOf(phone).receiveResult(request, shadowOf(email).getResultCode(),
				shadowOf(email).getResultIntent());
		assertTrue(phone.isFinishing());

		AccountManager.getInstance().logout();
		assertTrue(logsIn("someone@mail.example", "mail2024", (String) user.get("uid")));
	}

	private static String dialogText() {
		// Returns null when no dialog has been shown, and otherwise the text of the latest dialog,
		// even if it has since closed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(R.id.dialog_alert_text)).getText().toString();
	}

	@Test
	public void recoverForgottenPassword() throws Exception {
		PersonalDaiaobaoLoginActivity login = Host.launch(PersonalDaiaobaoLoginActivity.class, new Intent());
		Host.withText(login.getWindow().getDecorView(), "忘记密码？").performClick();
		Intent request = shadowOf(login).peekNextStartedActivity();
		PersonalFindPwdActivity find = (PersonalFindPwdActivity) Host.follow(login);
		Map<String, Object> user = StubServer.find("users", "uid", "10003");
		// The old password is kept to show it is unchanged after the failed attempts and refused
		// after the reset.
		String old = (String) user.get("password");

		// not a number or an address; an unknown account
		type(find, R.id.find_pwd_account_edit, "luren");
		find.findViewById(R.id.find_pwd_next_button).performClick();
		assertEquals("邮箱或手机号格式不正确", tip());
		// Host.run(2100) lets time pass before the next attempt.
		Host.run(2100);
		type(find, R.id.find_pwd_account_edit, "13899990000");
		find.findViewById(R.id.find_pwd_next_button).performClick();
		assertTrue(Host.until(() -> "用户不存在".equals(tip())));
		assertEquals(old, user.get("password"));
		Host.run(2100);

		type(find, R.id.find_pwd_account_edit, (String) user.get("mobile"));
		find.findViewById(R.id.find_pwd_next_button).performClick();
		assertTrue(Host.until(() -> find.isFinishing()));
		// The find screen's result is handed back to the login screen, which is the one that shows
		// the success toast.
		shadowOf(login).receiveResult(request, shadowOf(find).getResultCode(),
				shadowOf(find).getResultIntent());
		assertEquals("修改密码成功,新密码将以短信的形式发送到你的手机", ShadowToast.getTextOfLatestToast());

		// the new password came by SMS; it logs in, the old one no longer does
		List<Map<String, Object>> sms = StubServer.table("sms");
		// The newest sms row holds the new password; the message text must contain it.
		Map<String, Object> last = sms.get(sms.size() - 1);
		assertEquals(user.get("mobile"), last.get("mobile"));
		String password = (String) last.get("password");
		assertTrue(((String) last.get("content")).contains(password));
		type(login, R.id.et_account, (String) user.get("mobile"));
		// The old password must now be refused.
		type(login, R.id.et_password, old);
		Host.withText(login.getWindow().getDecorView(), "登录").performClick();
		assertTrue(Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(login, R.id.et_password, password);
		Host.withText(login.getWindow().getDecorView(), "登录").performClick();
		assertTrue(Host.until(() -> login.isFinishing()));
		assertEquals("10003", AccountManager.getInstance().getUid2());
	}

	/** The text of the tip popup that is showing, or null. */
	private static String tip() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Returns null if no popup has been shown, or if the latest one has been dismissed.
		if (popup == null || !popup.isShowing())
			return null;
		return ((TextView) popup.getContentView().findViewById(R.id.tip_popup_text)).getText().toString();
	}

	@Test
	public void bindAndUnbindAccounts() throws Exception {
		Map<String, Object> user = StubServer.find("users", "uid", "10003");
		Map<String, Object> saved = new LinkedHashMap<String, Object>(user);
		// The QQ binding below is expected to carry this token, and finally clears the property so
		// other tests are unaffected.
		System.setProperty("stub.qq.openid", "QQ0000000003");
		try {
			bindAccounts(user);
		} finally {
			System.clearProperty("stub.qq.openid");
			// the next tests find user 10003 as data.json has it
			user.clear();
			user.putAll(saved);
		}
	}

	/** From the Me tab, logs in with the account and password, then opens 绑定账号. */
	private static ActivityController<PersonalBindAccountActivity> bindScreen(String account, String secret) throws Exception {
		ActivityController<MainTabActivity> controller = Screens.main();
		Activity login = Screens.meTab(controller.get());
		Host.withText(login.getWindow().getDecorView(), "碉堡账号登录").performClick();
		PersonalDaiaobaoLoginActivity password = (PersonalDaiaobaoLoginActivity) Host.follow(login);
		// Screens.away(controller) is called once the login screen is in front, before the
		// credentials are typed.
		Screens.away(controller);
		type(password, R.id.et_account, account);
		type(password, R.id.et_password, secret);
		Host.withText(password.getWindow().getDecorView(), "登录").performClick();
		assertTrue(Host.until(() -> password.isFinishing()));
		Screens.back(controller);
		Activity me = controller.get().getLocalActivityManager().getCurrentActivity();
		// The test waits for the phone account to load, because the bind screen shows the account
		// data.
		assertTrue(Host.until(() -> AccountManager.getInstance().getPhoneAccount() != null));
		Host.withText(me.getWindow().getDecorView(), "绑定账号").performClick();
		return Screens.follow(me);
	}

	@Test
	public void changeBoundEmail() throws Exception {
		Map<String, Object> user = StubServer.find("users", "uid", "10003");
		String email = (String) user.get("email");
		ActivityController<PersonalBindAccountActivity> bindScreen = bindScreen((String) user.get("mobile"),
				(String) user.get("password"));
		PersonalBindAccountActivity bind = bindScreen.get();
		// logged in with the number: it can't be changed here
		assertEquals(View.GONE, bind.findViewById(R.id.bind_phone_num_button).getVisibility());
		assertEquals(email, text(bind, R.id.bind_activity_text_email_status));
		assertEquals("修改", text(bind, R.id.bind_email_button));
		bind.findViewById(R.id.bind_email_button).performClick();
		bindScreen.pause().stop();
		PersonalModifyEmailActivity modify = (PersonalModifyEmailActivity) Host.follow(bind);

		int requests = StubServer.requests("member/modify_email").size();
		// An address with no dot after the @ is refused locally.
		type(modify, R.id.emailInput, "luren@mail");
		type(modify, R.id.emailPasswordInput, (String) user.get("password"));
		Host.withText(modify.getWindow().getDecorView(), "确定").performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.emailInput, "luren2@mail.example");
		type(modify, R.id.emailPasswordInput, "abc");
		Host.withText(modify.getWindow().getDecorView(), "确定").performClick();
		// This screen allows passwords of 4 to 22 characters, while the registration screen allows
		// 4 to 20.
		assertEquals("密码长度为4~22位！", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, StubServer.requests("member/modify_email").size());
		// the server refuses a wrong password and an address another user has
		type(modify, R.id.emailPasswordInput, "wrongpass");
		Host.withText(modify.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(modify, R.id.emailInput, (String) StubServer.find("users", "uid", "10002").get("email"));
		type(modify, R.id.emailPasswordInput, (String) user.get("password"));
		Host.withText(modify.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> "该邮箱已经注册过了".equals(ShadowToast.getTextOfLatestToast())));
		// After both refusals by the server, the row still has the original address.
		assertEquals(email, user.get("email"));

		type(modify, R.id.emailInput, "luren2@mail.example");
		Host.withText(modify.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> modify.isFinishing()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		try {
			assertEquals("luren2@mail.example", user.get("email"));
			bindScreen.restart().resume();
			assertEquals("luren2@mail.example", text(bind, R.id.bind_activity_text_email_status));
		} finally {
			// The address is restored even if the checks after the change fail, so later tests see
			// the original.
			user.put("email", email);
		}
	}

	private void bindAccounts(Map<String, Object> user) throws Exception {
		// user 10003 logs in with the email address
		ActivityController<PersonalBindAccountActivity> bindScreen = bindScreen((String) user.get("email"),
				(String) user.get("password"));
		PersonalBindAccountActivity bind = bindScreen.get();
		String mobile = (String) user.get("mobile");
		// The number is masked as its first three digits, "****", then everything from index 7 on.
		// For 11 digits that leaves the last four, e.g. 13912340005 gives (139****0005).
		assertEquals("(" + mobile.substring(0, 3) + "****" + mobile.substring(7) + ")", text(bind, R.id.bind_activity_text_phone_status));
		assertEquals("修改", text(bind, R.id.bind_phone_num_button));
		// the login account (email) can't be changed here
		assertEquals(View.GONE, bind.findViewById(R.id.bind_email_button).getVisibility());

		// QQ: bound through the QQ sign-in, then unbound after a confirmation
		bind.findViewById(R.id.bind_account_qq_button).performClick();
		// The button's label flips to 解绑 once the QQ binding is stored.
		assertTrue(Host.until(() -> "解绑".equals(text(bind, R.id.bind_account_qq_button))));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("QQ0000000003", AccountManager.getInstance().getQqAccount().getAuth_token());
		// The binding is stored as the first entry of the row's social list.
		assertEquals("2", ((Map<?, ?>) ((List<?>) user.get("social")).get(0)).get("social_type"));
		assertEquals("QQ0000000003", ((Map<?, ?>) ((List<?>) user.get("social")).get(0)).get("auth_token"));
		// Binding QQ does not switch the logged-in account.
		assertEquals("10003", AccountManager.getInstance().getUid2());
		bind.findViewById(R.id.bind_account_qq_button).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定取消绑定？", shadowOf(confirm).getTitle().toString());
		// The positive button confirms the unbind. The test then checks the button, the server row
		// and AccountManager.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> "绑定".equals(text(bind, R.id.bind_account_qq_button))));
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(((List<?>) user.get("social")).isEmpty());
		assertNull(AccountManager.getInstance().getQqAccount());

		// the bound number changes to a new one, with the SMS code sent to it and the password
		bind.findViewById(R.id.bind_phone_num_button).performClick();
		bindScreen.pause().stop();
		PersonalModifyPhoneActivity phone = (PersonalModifyPhoneActivity) Host.follow(bind);
		String newMobile = "13912340003";
		// The new number must not be in use, and the SMS code is sent to this new number.
		type(phone, R.id.phoneInput, newMobile);
		Button getCode = (Button) phone.findViewById(R.id.sendCodeBTN);
		getCode.performClick();
		assertFalse(getCode.isEnabled());
		assertTrue(Host.until(() -> "验证码申请发送成功".equals(ShadowToast.getTextOfLatestToast())));
		countsDown(getCode);
		type(phone, R.id.codeInput, smsCode(newMobile));
		// A wrong password is refused with the right code, and the row keeps the old number.
		type(phone, R.id.passwordInput, "wrongpass");
		Host.withText(phone.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(mobile, user.get("mobile"));
		type(phone, R.id.passwordInput, (String) user.get("password"));
		Host.withText(phone.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> phone.isFinishing()));
		assertEquals("成功修改手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(newMobile, user.get("mobile"));
		bindScreen.restart().resume();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void bindPhoneAndEmailToQqAccount() throws Exception {
		// a new user signs in with QQ: no number, no address, no password
		ActivityController<MainTabActivity> controller = Screens.main();
		Activity login = Screens.meTab(controller.get());
		Host.withText(login.getWindow().getDecorView(), "QQ登录").performClick();
		assertTrue(Host.until(() -> controller.get().getLocalActivityManager().getCurrentActivity() instanceof PersonalMainActivity));
		Activity me = controller.get().getLocalActivityManager().getCurrentActivity();
		Map<String, Object> user = StubServer.find("users", "uid", AccountManager.getInstance().getUid2());
		// A user created by QQ sign-in has an empty mobile.
		assertEquals("", user.get("mobile"));
		Host.withText(me.getWindow().getDecorView(), "绑定账号").performClick();
		ActivityController<PersonalBindAccountActivity> bindScreen = Screens.follow(me);
		PersonalBindAccountActivity bind = bindScreen.get();
		// The account logged in through QQ, so the QQ button is hidden.
		assertEquals(View.GONE, bind.findViewById(R.id.bind_account_qq_button).getVisibility());

		// a number, with the SMS code and a password
		bind.findViewById(R.id.bind_phone_num_button).performClick();
		bindScreen.pause().stop();
		// The registration screen is reused for binding. Its title and commit button read 绑定
		// instead of 注册.
		PersonalCenterPhoneRegistActivity phone = (PersonalCenterPhoneRegistActivity) Host.follow(bind);
		assertEquals("手机号码绑定", text(phone, R.id.ad_webview_title));
		String mobile = "13912340005";
		type(phone, R.id.phone_input, mobile);
		phone.findViewById(R.id.phone_validate).performClick();
		assertTrue(Host.until(() -> smsCode(mobile) != null));
		type(phone, R.id.verify_code_input, smsCode(mobile));
		type(phone, R.id.phone_regist_account_page_two_et, "qqpass1");
		Button commit = (Button) phone.findViewById(R.id.phone_regist_account_page_two_commit_btn);
		assertEquals("绑定", commit.getText().toString());
		commit.performClick();
		assertTrue(Host.until(() -> phone.isFinishing()));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(mobile, user.get("mobile"));
		// Binding the number also sets the password that the final login uses.
		assertEquals("qqpass1", user.get("password"));
		bindScreen.restart().resume();
		// The bound number appears masked as (139****0005).
		assertEquals("(139****0005)", text(bind, R.id.bind_activity_text_phone_status));
		assertEquals("修改", text(bind, R.id.bind_phone_num_button));

		// an address
		bind.findViewById(R.id.bind_email_button).performClick();
		bindScreen.pause().stop();
		PersonalCenterEmailRegisterActivity email = (PersonalCenterEmailRegisterActivity) Host.follow(bind);
		// The email registration screen is likewise reused for binding, under the title 邮箱绑定.
		assertEquals("邮箱绑定", text(email, R.id.ad_webview_title));
		type(email, R.id.email_input, "qquser@mail.example");
		type(email, R.id.et_email_password, "qqpass1");
		Host.withText(email.getWindow().getDecorView(), "确定").performClick();
		assertTrue(Host.until(() -> email.isFinishing()));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("qquser@mail.example", user.get("email"));
		bindScreen.restart().resume();
		assertEquals("qquser@mail.example", text(bind, R.id.bind_activity_text_email_status));

		// the account now logs in with the number and the password
		AccountManager.getInstance().logout();
		// The account that started with QQ only now logs in with its number and password.
		assertTrue(logsIn(mobile, "qqpass1", (String) user.get("uid")));
	}
}
