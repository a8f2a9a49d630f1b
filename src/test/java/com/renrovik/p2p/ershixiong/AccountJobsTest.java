/*
 * Robolectric tests that drive the login, registration and password screens against the
 * LendingServer reached through TestSupport. Each test creates or registers an account, types into
 * views by id and clicks. It then waits with idleUntil until the asynchronous answer shows as a
 * toast or a started activity. Checks are made both on the screen and on the server's Account,
 * whose password fields hold MD5 hashes. The helpers at the end walk from MainActivity to each
 * password screen, send a code and wait for the sent toast, and pass ServiceRullActivity's result
 * back to RegisterActivity.
 */
package com.renrovik.p2p.ershixiong;

import static com.renrovik.p2p.ershixiong.TestSupport.click;
import static com.renrovik.p2p.ershixiong.TestSupport.idleUntil;
import static com.renrovik.p2p.ershixiong.TestSupport.next;
import static com.renrovik.p2p.ershixiong.TestSupport.server;
import static com.renrovik.p2p.ershixiong.TestSupport.text;
import static com.renrovik.p2p.ershixiong.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.activity.ChangePayPwdActivity;
import com.renrovik.p2p.ershixiong.activity.ChangePwdActivity;
import com.renrovik.p2p.ershixiong.activity.ForgetPassWordActivity;
import com.renrovik.p2p.ershixiong.activity.LoginActivity;
import com.renrovik.p2p.ershixiong.activity.MainActivity;
import com.renrovik.p2p.ershixiong.activity.RegisterActivity;
import com.renrovik.p2p.ershixiong.activity.RepaymentPwdChangeActivity;
import com.renrovik.p2p.ershixiong.activity.ServiceRullActivity;
import com.renrovik.p2p.ershixiong.application.JYapplication;
import com.renrovik.p2p.ershixiong.utils.Md5Util;

import lendingserver.LendingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3 and 17-19 of issue 7: logging in, registering, and the passwords; then their refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The toast shown once a code request succeeds; sendCode waits for exactly this text.
	 */
	private static final String CODE_SENT = "验证码发送成功";
	/**
	 * The wording used by login, register and login-password recovery. The pay-password recovery
	 * screen uses its own wording, which is compared literally.
	 */
	private static final String PHONE_WRONG = "手机号码格式不正确";

	@Test
	public void logInAndRememberMe() {
		LendingServer.Account account = TestSupport.createAccount(TestSupport.newMobile());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.activity_login_et_phone, account.mobile);
		type(login, R.id.activity_login_et_password, TestSupport.PASSWORD);
		((CheckBox) login.findViewById(R.id.activity_login_cb)).setChecked(true);
		click(login, R.id.activity_login_btn_login);
		// A one-slot array lets the lambda keep the intent. getNextStartedActivity removes what it
		// returns, so a second call would give null.
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(account.accountId, JYapplication.getInstance().getUserInfo().getAccountId());
		assertEquals(account.mobile, JYapplication.getInstance().getUserInfo().getMobile());

		// A fresh activity, so the phone, the password and the ticked box can only come from what
		// the first login saved.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(account.mobile, text(again, R.id.activity_login_et_phone));
		assertEquals(TestSupport.PASSWORD, text(again, R.id.activity_login_et_password));
		assertTrue(((CheckBox) again.findViewById(R.id.activity_login_cb)).isChecked());
	}

	@Test
	public void registerWithCodeRulesAndPayPasswordTwice() {
		String mobile = TestSupport.newMobile();
		server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.activity_login_btn_register);
		RegisterActivity register = next(login);
		type(register, R.id.activity_register_et_phone, mobile);
		sendCode(register, R.id.activity_register_btn_time);
		// Typed only after sendCode saw the sent toast, so lastCode already holds this request's
		// code.
		type(register, R.id.activity_register_et_code, server().lastCode(mobile));
		type(register, R.id.activity_register_et_password, "abcd1234");
		type(register, R.id.activity_register_et_confirmpassword, "abcd1234");
		acceptRules(register, R.id.acce_id);
		// RegisterActivity ticks the box from ServiceRullActivity's result, not from a click on
		// the box.
		assertTrue(((CheckBox) register.findViewById(R.id.activity_register_ck_agree)).isChecked());

		click(register, R.id.activity_register_btn_finish);
		Activity first = next(register);
		// Six digits complete the first entry. That screen closes and asks for the password again,
		// and no account exists yet because registration waits for the confirmation.
		type(first, R.id.repayment_pwd_gpd, "135790");
		assertTrue(first.isFinishing());
		assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(server().account(mobile));
		// next returns the following activity that RegisterActivity started, which is the
		// confirmation screen.
		Activity second = next(register);
		type(second, R.id.repayment_pwd_gpd, "135790");
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(register).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("支付密码设置成功！此密码用于借款、支付等操作，请妥善保存", ShadowToast.getTextOfLatestToast());

		LendingServer.Account account = server().account(mobile);
		// The server stores MD5 hashes, so the typed passwords are compared after hashing.
		assertEquals(Md5Util.getStringMD5("abcd1234"), account.password);
		assertEquals(Md5Util.getStringMD5("135790"), account.payPassword);
		assertEquals(account.accountId, JYapplication.getInstance().getUserInfo().getAccountId());
	}

	@Test
	public void recoverLoginPasswordThenLogInWithIt() {
		LendingServer.Account account = TestSupport.createAccount(TestSupport.newMobile());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.activity_login_tv_forget_password1);
		ForgetPassWordActivity forget = next(login);
		type(forget, R.id.activity_forget_et_phone, account.mobile);
		sendCode(forget, R.id.activity_forget_btn_time);
		type(forget, R.id.activity_forget_et_code, server().lastCode(account.mobile));
		click(forget, R.id.activity_forget_btn_finish);
		// The screen finishes only after the server's answer arrives.
		idleUntil(forget::isFinishing);
		assertEquals("新密码已通过短信发送到您的手机，请登录后及时修改", ShadowToast.getTextOfLatestToast());
		// After recovery, the last text to this mobile is the new password rather than a code, and
		// the lines below log in with it.
		String texted = server().lastCode(account.mobile);
		assertEquals(Md5Util.getStringMD5(texted), account.password);

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.activity_login_et_phone, account.mobile);
		type(again, R.id.activity_login_et_password, texted);
		click(again, R.id.activity_login_btn_login);
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(again).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
	}

	@Test
	public void changeLoginPassword() {
		LendingServer.Account account = TestSupport.createAccount(TestSupport.newMobile());
		ChangePwdActivity change = openPasswordRow(account, R.id.activity_management_rl_loginpassword);
		assertEquals("修改登录密码", ((TextView) change.findViewById(R.id.widget_action_bar_title)).getText().toString());
		// Prefilled from the logged-in user.
		assertEquals(account.mobile, text(change, R.id.activity_change_et_phone));
		sendCode(change, R.id.activity_changepwd_btn_time);
		fillChange(change, TestSupport.PASSWORD, "newpass88", "newpass88", server().lastCode(account.mobile));
		click(change, R.id.activity_change_btn_finish);
		idleUntil(change::isFinishing);
		assertEquals("新密码修改成功！", ShadowToast.getTextOfLatestToast());
		// The assertion relies on the server updating this same Account object in place.
		assertEquals(Md5Util.getStringMD5("newpass88"), account.password);
	}

	@Test
	public void changePayPassword() {
		LendingServer.Account account = TestSupport.createAccount(TestSupport.newMobile());
		ChangePayPwdActivity change = openPasswordRow(account, R.id.activity_management_rl_paymentpassword);
		// Uses the same field ids as ChangePwdActivity; in these tests only the title and the
		// password rule differ.
		assertEquals("修改支付密码", ((TextView) change.findViewById(R.id.widget_action_bar_title)).getText().toString());
		assertEquals(account.mobile, text(change, R.id.activity_change_et_phone));
		sendCode(change, R.id.activity_changepwd_btn_time);
		fillChange(change, TestSupport.PAY_PASSWORD, "654321", "654321", server().lastCode(account.mobile));
		click(change, R.id.activity_change_btn_finish);
		idleUntil(change::isFinishing);
		assertEquals("新密码修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Md5Util.getStringMD5("654321"), account.payPassword);
	}

	@Test
	public void recoverPayPasswordFromPayPasswordScreen() {
		LendingServer.Account account = TestSupport.createAccount(TestSupport.newMobile());
		RepaymentPwdChangeActivity recover = openRecoverPay(account);
		type(recover, R.id.activity_payment_et_phone, account.mobile);
		sendCode(recover, R.id.activity_repayment_btn_time);
		type(recover, R.id.activity_payment_et_code, server().lastCode(account.mobile));
		click(recover, R.id.activity_payment_btn_finish);
		idleUntil(recover::isFinishing);
		assertEquals("支付密码成功找回", ShadowToast.getTextOfLatestToast());
		String texted = server().lastCode(account.mobile);
		// The recovered pay password is six digits, the same rule the change screen enforces.
		assertTrue(texted.matches("\\d{6}"));
		assertEquals(Md5Util.getStringMD5(texted), account.payPassword);
	}

	@Test
	public void loginAndRegisterRefusals() {
		LendingServer.Account account = TestSupport.createAccount(TestSupport.newMobile());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Empty fields are checked before the phone format, so with both blank the empty-field
		// toast appears.
		type(login, R.id.activity_login_et_phone, "");
		type(login, R.id.activity_login_et_password, "");
		click(login, R.id.activity_login_btn_login);
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		// Eleven digits and still refused, and the toast is asserted without waiting, so this
		// check happens locally.
		type(login, R.id.activity_login_et_phone, "12345678901");
		type(login, R.id.activity_login_et_password, TestSupport.PASSWORD);
		click(login, R.id.activity_login_btn_login);
		assertEquals(PHONE_WRONG, ShadowToast.getTextOfLatestToast());
		type(login, R.id.activity_login_et_phone, account.mobile);
		type(login, R.id.activity_login_et_password, "wrong999");
		click(login, R.id.activity_login_btn_login);
		// A wrong password does reach the server. The test waits for the server's refusal and then
		// confirms that nothing was started.
		idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());

		String mobile = TestSupport.newMobile();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// An empty form is refused before any other rule applies.
		click(register, R.id.activity_register_btn_finish);
		assertEquals("手机号码、验证码、密码、确认密码不能为空", ShadowToast.getTextOfLatestToast());
		type(register, R.id.activity_register_et_phone, "2390000000");
		click(register, R.id.activity_register_btn_time);
		assertEquals(PHONE_WRONG, ShadowToast.getTextOfLatestToast());
		type(register, R.id.activity_register_et_phone, mobile);
		sendCode(register, R.id.activity_register_btn_time);
		String code = server().lastCode(mobile);
		type(register, R.id.activity_register_et_code, code);
		type(register, R.id.activity_register_et_password, "abcd1234");
		// The mismatch is checked before the length rule: the pair abc12 below matches and only
		// then fails the 8-16 rule.
		type(register, R.id.activity_register_et_confirmpassword, "abcd12345");
		click(register, R.id.activity_register_btn_finish);
		assertEquals("两次密码不一致，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		type(register, R.id.activity_register_et_password, "abc12");
		type(register, R.id.activity_register_et_confirmpassword, "abc12");
		click(register, R.id.activity_register_btn_finish);
		assertEquals("请输入由数字、字母组成的8-16位密码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.activity_register_et_password, "abcd1234");
		type(register, R.id.activity_register_et_confirmpassword, "abcd1234");
		// Refusing the rules leaves agreement off, so finishing is blocked with a toast.
		acceptRules(register, R.id.no_acce_id);
		click(register, R.id.activity_register_btn_finish);
		assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());

		acceptRules(register, R.id.acce_id);
		click(register, R.id.activity_register_btn_finish);
		// Each next returns a newly started pay-password screen, first the entry and then the
		// confirmation. Differing values stop registration locally.
		type(next(register), R.id.repayment_pwd_gpd, "111111");
		type(next(register), R.id.repayment_pwd_gpd, "222222");
		assertEquals("两次输入密码不同", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());

		// A wrong code passes every local check and the matching pay passwords; only the server
		// refuses it.
		type(register, R.id.activity_register_et_code, wrong(code));
		click(register, R.id.activity_register_btn_finish);
		type(next(register), R.id.repayment_pwd_gpd, "111111");
		type(next(register), R.id.repayment_pwd_gpd, "111111");
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server().account(mobile));

		// Answers that are no result bean: the code request and the registration fail quietly.
		TestSupport.answerUnreadable();
		click(register, R.id.activity_register_btn_time);
		type(register, R.id.activity_register_et_code, code);
		click(register, R.id.activity_register_btn_finish);
		type(next(register), R.id.repayment_pwd_gpd, "111111");
		type(next(register), R.id.repayment_pwd_gpd, "111111");
		// Waits for both answers, the code request and the registration, then checks that the
		// progress dialog was closed and nothing was started.
		TestSupport.idleUntilAnswered(2);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(register).getNextStartedActivity());
		server();
	}

	@Test
	public void passwordScreensRefusals() {
		LendingServer.Account account = TestSupport.createAccount(TestSupport.newMobile());
		ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
		// An empty phone fails the format check when the code button is pressed.
		click(forget, R.id.activity_forget_btn_time);
		assertEquals(PHONE_WRONG, ShadowToast.getTextOfLatestToast());
		type(forget, R.id.activity_forget_et_phone, account.mobile);
		// With a phone but no code, finishing is refused locally.
		click(forget, R.id.activity_forget_btn_finish);
		assertEquals("手机号、验证码不能为空", ShadowToast.getTextOfLatestToast());
		sendCode(forget, R.id.activity_forget_btn_time);
		type(forget, R.id.activity_forget_et_code, wrong(server().lastCode(account.mobile)));
		click(forget, R.id.activity_forget_btn_finish);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither the screen nor the stored password changed after the refused code.
		assertFalse(forget.isFinishing());
		assertEquals(Md5Util.getStringMD5(TestSupport.PASSWORD), account.password);

		ChangePwdActivity change = openPasswordRow(account, R.id.activity_management_rl_loginpassword);
		assertEquals("修改登录密码", ((TextView) change.findViewById(R.id.widget_action_bar_title)).getText().toString());
		click(change, R.id.activity_change_btn_finish);
		assertEquals("密码框、验证码、手机号码不能为空", ShadowToast.getTextOfLatestToast());
		sendCode(change, R.id.activity_changepwd_btn_time);
		String code = server().lastCode(account.mobile);
		// The local rules are tried first. Then two attempts reach the server, one with a wrong
		// code and one with a wrong old password, and the stored password must stay unchanged.
		fillChange(change, TestSupport.PASSWORD, "newpass88", "newpass99", code);
		click(change, R.id.activity_change_btn_finish);
		assertEquals("两次密码不一致，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		fillChange(change, TestSupport.PASSWORD, "new88", "new88", code);
		click(change, R.id.activity_change_btn_finish);
		assertEquals("请输入由数字、字母组成的8-16位密码", ShadowToast.getTextOfLatestToast());
		fillChange(change, TestSupport.PASSWORD, "newpass88", "newpass88", wrong(code));
		click(change, R.id.activity_change_btn_finish);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		fillChange(change, "wrong999", "newpass88", "newpass88", code);
		click(change, R.id.activity_change_btn_finish);
		idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		assertEquals(Md5Util.getStringMD5(TestSupport.PASSWORD), account.password);

		ChangePayPwdActivity pay = openPasswordRow(account, R.id.activity_management_rl_paymentpassword);
		sendCode(pay, R.id.activity_changepwd_btn_time);
		code = server().lastCode(account.mobile);
		fillChange(pay, TestSupport.PAY_PASSWORD, "654321", "654322", code);
		click(pay, R.id.activity_change_btn_finish);
		assertEquals("两次密码不一致，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		// Four digits break the six-digit rule for pay passwords, which differs from the 8-16 rule
		// for login passwords.
		fillChange(pay, TestSupport.PAY_PASSWORD, "6543", "6543", code);
		click(pay, R.id.activity_change_btn_finish);
		assertEquals("请输入由数字组成的6位密码", ShadowToast.getTextOfLatestToast());
		fillChange(pay, "000000", "654321", "654321", code);
		click(pay, R.id.activity_change_btn_finish);
		idleUntil(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals(Md5Util.getStringMD5(TestSupport.PAY_PASSWORD), account.payPassword);

		RepaymentPwdChangeActivity recover = openRecoverPay(account);
		click(recover, R.id.activity_payment_btn_finish);
		assertEquals("手机号、验证码不能为空", ShadowToast.getTextOfLatestToast());
		// Seven digits. This screen's format toast differs from PHONE_WRONG, so it is written out
		// in full.
		type(recover, R.id.activity_payment_et_phone, "1390000");
		click(recover, R.id.activity_repayment_btn_time);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(recover, R.id.activity_payment_et_phone, account.mobile);
		sendCode(recover, R.id.activity_repayment_btn_time);
		type(recover, R.id.activity_payment_et_code, wrong(server().lastCode(account.mobile)));
		click(recover, R.id.activity_payment_btn_finish);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(recover.isFinishing());
		assertEquals(Md5Util.getStringMD5(TestSupport.PAY_PASSWORD), account.payPassword);
	}

	/** Logged in, the settings tab's password row, then one row of ManagementPwdActivity. */
	private static <T extends Activity> T openPasswordRow(LendingServer.Account account, int row) {
		MainActivity main = TestSupport.login(account);
		click(main, R.id.activity_main_iv_setting);
		click(main, R.id.fragment_setting_tv_password);
		Activity management = next(main);
		click(management, row);
		// T is inferred from the variable the result is assigned to, so each caller names the
		// screen it expects for that row.
		return next(management);
	}

	/** Logged in, the personal tab's bank cards, the add-card row's pay password screen, its link. */
	private static RepaymentPwdChangeActivity openRecoverPay(LendingServer.Account account) {
		MainActivity main = TestSupport.login(account);
		click(main, R.id.activity_main_iv_personal);
		click(main, R.id.fragment_personal_tv_bankcard);
		Activity cards = next(main);
		click(cards, R.id.addbank_card_rt);
		Activity payPassword = next(cards);
		click(payPassword, R.id.repayment_pwd_tv_forget);
		// The pay-password screen closes itself when its forget link opens the recovery screen.
		assertTrue(payPassword.isFinishing());
		return next(payPassword);
	}

	/** Clicks the screen's code button and waits until the app says the code was sent. */
	private static void sendCode(Activity activity, int button) {
		// Clears earlier toasts; otherwise a sent toast from an earlier request would end the wait
		// at once, before this request was answered.
		ShadowToast.reset();
		click(activity, button);
		idleUntil(() -> CODE_SENT.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the service rules for a result, presses accept or refuse, and hands the result back. */
	private static void acceptRules(RegisterActivity register, int button) {
		click(register, R.id.activity_register_tv_agree);
		// The intent RegisterActivity started for the rules; getNextStartedActivity also removes
		// it from the queue.
		Intent intent = shadowOf(register).getNextStartedActivity();
		ServiceRullActivity rules = Robolectric.buildActivity(ServiceRullActivity.class, intent).setup().get();
		click(rules, button);
		assertTrue(rules.isFinishing());
		// Delivers the rules screen's result code and data to RegisterActivity as its activity
		// result, which is what sets the agree box.
		shadowOf(register).receiveResult(intent, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
	}

	/**
	 * Types all four fields every time, so each attempt fully overwrites the previous one.
	 */
	private static void fillChange(Activity change, String old, String pwd, String confirm, String code) {
		type(change, R.id.activity_change_et_oldpassword, old);
		type(change, R.id.activity_change_et_newpassword, pwd);
		type(change, R.id.activity_change_et_confirm_newpassword, confirm);
		type(change, R.id.activity_change_et_code, code);
	}

	private static String wrong(String code) {
		// Takes the next number modulo one million and zero-pads it to six digits, so the result
		// always differs from a six-digit code. For example, 123456 gives 123457, 000041 gives
		// 000042 and 999999 wraps to 000000. The code must be numeric for parseInt.
		return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
	}

}
