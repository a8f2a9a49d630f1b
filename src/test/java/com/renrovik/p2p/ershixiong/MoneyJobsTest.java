/*
 * Drives the app's money screens end to end under Robolectric, against the in-process
 * LendingServer that TestSupport reaches. Each test makes an account, logs in, opens the personal
 * tab, and then walks the card list, card binding, recharge and withdrawal screens by clicking
 * views and typing into them. The private helpers chain these steps: openPayPassword presses a
 * screen's next button and returns the pay password screen it starts, started waits until a server
 * reply makes a screen start another, and refused checks a toast and that nothing was started.
 * Assertions check the visible texts and also the server's Account fields (balance, cashAmount,
 * cards, isCard), so each flow is tested on both sides.
 */
package com.renrovik.p2p.ershixiong;

import static com.renrovik.p2p.ershixiong.TestSupport.bindCard;
import static com.renrovik.p2p.ershixiong.TestSupport.click;
import static com.renrovik.p2p.ershixiong.TestSupport.createAccount;
import static com.renrovik.p2p.ershixiong.TestSupport.idleUntil;
import static com.renrovik.p2p.ershixiong.TestSupport.login;
import static com.renrovik.p2p.ershixiong.TestSupport.newMobile;
import static com.renrovik.p2p.ershixiong.TestSupport.next;
import static com.renrovik.p2p.ershixiong.TestSupport.server;
import static com.renrovik.p2p.ershixiong.TestSupport.text;
import static com.renrovik.p2p.ershixiong.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.activity.AddBankCardActivity;
import com.renrovik.p2p.ershixiong.activity.AddBankNextactivity;
import com.renrovik.p2p.ershixiong.activity.BinDingCard_activity;
import com.renrovik.p2p.ershixiong.activity.MainActivity;
import com.renrovik.p2p.ershixiong.activity.PayNextActivity;
import com.renrovik.p2p.ershixiong.activity.PswNextDialogActivity;
import com.renrovik.p2p.ershixiong.activity.RechargeActivity;
import com.renrovik.p2p.ershixiong.activity.RechargeSuccessActivity;
import com.renrovik.p2p.ershixiong.activity.ShowDialogActivity;
import com.renrovik.p2p.ershixiong.activity.WithdrawActivity;
import com.renrovik.p2p.ershixiong.widget.SecurityDialog;
import com.renrovik.p2p.ershixiong.widget.WheelView;

import java.math.BigDecimal;

import lendingserver.LendingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7, jobs 12 to 15 and 23: bank cards, balance, recharge, withdrawal, and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

	/**
	 * The toast the recharge and withdrawal screens show for a wrong pay password; it has a
	 * full-width comma, unlike the card list's text awaited in bindCardRefusals.
	 */
	private static final String PWD_WRONG = "支付密码错误，请重新输入";

	@Test
	public void cardListAndBalance() {
		// bindCard leaves the account with one card, shown as 工商银行 ending 4567, and a balance of
		// 500.00; every assertion below rests on those values.
		LendingServer.Account account = bindCard(createAccount(newMobile()));
		MainActivity main = personalTab(account);
		TextView balance = (TextView) main.findViewById(R.id.fragment_personal_tv_balance);
		// The balance arrives from the server after the tab opens, so the looper is idled until
		// the text appears instead of being read at once.
		idleUntil(() -> "500.00".equals(text(balance)));

		click(main, R.id.fragment_personal_tv_bankcard);
		AddBankCardActivity cards = next(main);
		// The card list screen loads its own copy of the balance and must agree with the tab.
		idleUntil(() -> "500.00".equals(text(cards, R.id.balance_tv)));
		assertCardRow(cards, "工商银行", "4567");
		// The Account fields are read straight from the server, which shows that opening the
		// screens changed nothing there.
		assertEquals(1, account.cards.size());
		assertEquals(new BigDecimal("500.00"), account.balance);
	}

	@Test
	public void bindCardWithPayPasswordBankWheelAndSmsCode() {
		LendingServer.Account account = createAccount(newMobile());
		String cardPhone = newMobile();
		MainActivity main = personalTab(account);
		TextView balance = (TextView) main.findViewById(R.id.fragment_personal_tv_balance);
		// A new account has no card and a zero balance until binding.
		idleUntil(() -> "0.00".equals(text(balance)));
		click(main, R.id.fragment_personal_tv_bankcard);
		AddBankCardActivity cards = next(main);
		ShowDialogActivity pwd = openPayPassword(cards);
		type(pwd, R.id.repayment_pwd_gpd, TestSupport.PAY_PASSWORD);
		// The right password finishes the password screen as soon as it is typed, before any
		// server answer.
		assertTrue(pwd.isFinishing());
		// After the server accepts the password, the card list starts the binding screen and
		// finishes itself.
		BinDingCard_activity bind = started(cards);
		assertTrue(cards.isFinishing());

		// This amount is recharged as part of binding and becomes the balance of 100.00 checked
		// below.
		type(bind, R.id.activity_addbank_et_money, "100");
		type(bind, R.id.activity_addbank_et_username, "张三");
		type(bind, R.id.activity_addbank_et_cardnumber, "6217000010001234");
		type(bind, R.id.activity_addbank_et_phone, cardPhone);
		// Typed with a lower-case x; the server stores it upper-cased, as the assertion near the
		// end shows.
		type(bind, R.id.et_idcard, "11010519491231002x");
		// Position 6 of the bank wheel is 平安银行, whose code pab is asserted below; it is index 6 of
		// RulesTest's BANK_CODES as well.
		pickBank(bind, 6);
		assertEquals("平安银行", text(bind, R.id.acivity_add_tv_bankcategory));
		click(bind, R.id.next_stup_id);
		AddBankNextactivity code = started(bind);
		// The phone is masked as its first three digits, four stars and the digits from index 7;
		// for 13912345678 that is 139****5678.
		assertEquals("验证码已发送至" + cardPhone.substring(0, 3) + "****" + cardPhone.substring(7),
				text(code, R.id.activity_add_tv_phone));
		// No card exists until the SMS code is confirmed.
		assertTrue(account.cards.isEmpty());

		// lastCode gives the code the server sent to that phone, so the right code is typed.
		type(code, R.id.et_code, server().lastCode(cardPhone));
		click(code, R.id.next_stup_id);
		// A confirmed code starts a fresh card list and finishes both the code and binding
		// screens.
		AddBankCardActivity after = started(code);
		assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
		assertTrue(code.isFinishing());
		assertTrue(bind.isFinishing());
		assertCardRow(after, "平安银行", "1234");
		// Both the main tab and the new card list must show the 100 recharged during binding.
		idleUntil(() -> "100.00".equals(text(balance)) && "100.00".equals(text(after, R.id.balance_tv)));

		// isCard is a string flag: "1" once a card is bound, "0" before, as bindCardRefusals
		// checks.
		assertEquals("1", account.isCard);
		assertEquals(1, account.cards.size());
		assertEquals("pab", account.cards.get(0).bank_code);
		assertEquals("6217000010001234", account.cards.get(0).bank_card_no);
		assertEquals(cardPhone, account.cards.get(0).phone_no);
		assertEquals("11010519491231002X", account.identityNum);
		assertEquals(new BigDecimal("100.00"), account.balance);
		assertEquals(new BigDecimal("100.00"), account.cashAmount);
	}

	@Test
	public void rechargeWithCardPayPasswordOrderAndSmsCode() {
		LendingServer.Account account = bindCard(createAccount(newMobile()));
		MainActivity main = personalTab(account);
		click(main, R.id.fragment_personal_tv_recharge);
		RechargeActivity recharge = next(main);
		// Pausing the main screen lets the onResume call at the end check that the tab reloads the
		// balance on its return.
		getInstrumentation().callActivityOnPause(main);
		pickCard(recharge);
		// The chosen card is shown as the bank name, four spaces, and 尾号 with the last four
		// digits.
		assertEquals("工商银行    尾号4567", text(recharge, R.id.rge_account_id));
		type(recharge, R.id.activity_recharge_et_count, "200");
		ShowDialogActivity pwd = openPayPassword(recharge);
		type(pwd, R.id.repayment_pwd_gpd, TestSupport.PAY_PASSWORD);
		// Once the password is accepted, the recharge screen shows a SecurityDialog that asks for
		// an SMS code.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SecurityDialog);

		SecurityDialog sd = (SecurityDialog) ShadowDialog.getLatestDialog();
		assertTrue(sd.isShowing());
		// The code goes to the account's own mobile, masked as on the binding code screen.
		assertEquals("验证码已发送至" + account.mobile.substring(0, 3) + "****" + account.mobile.substring(7),
				text(sd.getTvPhone()));
		assertEquals("储蓄卡", text(sd.getTvCategory()));
		// The amount is shown as typed, with no decimals.
		assertEquals("￥200", text(sd.getTvCount()));
		assertEquals("尾号4567", text(sd.getTvNum()));
		assertEquals("工商银行", text(sd.getTvName()));
		sd.getBtnCode().performClick();
		idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// Asking for a code moves no money; the balance is still 500.00.
		assertEquals(new BigDecimal("500.00"), account.balance);

		sd.getEtCode().setText(server().lastCode(account.mobile));
		sd.getBtnSure().performClick();
		idleUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sd.isShowing());
		// 500 + 200 = 700, and cashAmount moves with the balance.
		assertEquals(new BigDecimal("700.00"), account.balance);
		assertEquals(new BigDecimal("700.00"), account.cashAmount);

		// Back on the main screen, the personal tab shows the new balance.
		getInstrumentation().callActivityOnResume(main);
		// The resumed tab asks the server again, so the looper is idled until the new balance
		// shows.
		TextView balance = (TextView) main.findViewById(R.id.fragment_personal_tv_balance);
		idleUntil(() -> "700.00".equals(text(balance)));
	}

	@Test
	public void withdrawThenSuccessScreen() {
		LendingServer.Account account = bindCard(createAccount(newMobile()));
		MainActivity main = personalTab(account);
		click(main, R.id.fragment_personal_tv_withdraw);
		WithdrawActivity withdraw = next(main);
		// The prompt shows cashAmount, loaded after the screen opens, so the test waits for
		// ￥500.00 before going on.
		idleUntil(() -> "可提现金额为： ￥500.00".equals(text(withdraw, R.id.activity_rechaarge_tishi)));
		pickCard(withdraw);
		type(withdraw, R.id.activity_recharge_et_count, "200");
		ShowDialogActivity pwd = openPayPassword(withdraw);
		type(pwd, R.id.repayment_pwd_gpd, TestSupport.PAY_PASSWORD);
		// The confirm dialog is known by its ck_acc_id button; being shown alone would also match
		// other dialogs such as the card list.
		idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ck_acc_id) != null);

		Dialog check = ShadowDialog.getLatestDialog();
		assertEquals("储蓄卡：", text((TextView) check.findViewById(R.id.tv_category)));
		assertEquals("工商银行  尾号4567", text((TextView) check.findViewById(R.id.tv_name)));
		assertEquals("￥200", text((TextView) check.findViewById(R.id.tv_money)));
		// Confirming sends the withdrawal; started waits for the server's answer to open the
		// success screen.
		check.findViewById(R.id.ck_acc_id).performClick();
		RechargeSuccessActivity success = started(withdraw);
		assertFalse(check.isShowing());
		assertEquals("提现申请已经提交成功！", text(success, R.id.tv_title));
		assertEquals("储蓄卡：", text(success, R.id.activity_recharge_success_tv_bankcategory));
		assertEquals("工商银行  尾号4567", text(success, R.id.activity_recharge_success_tv_bankname));
		assertEquals("￥200", text(success, R.id.activity_recharge_success_tv_money));
		// 500 - 200 = 300: the money leaves the balance as soon as the request is made.
		assertEquals(new BigDecimal("300.00"), account.balance);
		assertEquals(new BigDecimal("300.00"), account.cashAmount);

		// Closing the success screen clears the card and amount on the withdraw screen, so a
		// second withdrawal starts empty.
		click(success, R.id.ac_ces_id);
		assertTrue(success.isFinishing());
		assertEquals("", text(withdraw, R.id.rge_account_id));
		assertEquals("", text(withdraw, R.id.activity_recharge_et_count));
	}

	@Test
	public void payNextAndPswNextDialogByTheirIntents() {
		// Built with no intent extras, the screen shows the amount 0.01.
		PayNextActivity pay = Robolectric.buildActivity(PayNextActivity.class).setup().get();
		assertEquals("0.01", text(pay, R.id.payid));
		ShowDialogActivity pwd = openPayPassword(pay);
		// Here 123456 is taken with no server call: the password screen finishes and the pay
		// screen shows its dialog straight away.
		type(pwd, R.id.repayment_pwd_gpd, "123456");
		assertTrue(pwd.isFinishing());
		Dialog bound = ShadowDialog.getLatestDialog();
		assertTrue(bound.isShowing());
		assertEquals("恭喜你绑定了尾号8888卡", text((TextView) bound.findViewById(R.id.dialog_loan_tv_msg)));
		// Confirming the dialog starts the card list and finishes the pay screen.
		bound.findViewById(R.id.dialog_loan_btn_sure).performClick();
		assertEquals(AddBankCardActivity.class.getName(),
				shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pay.isFinishing());

		PswNextDialogActivity psw = Robolectric.buildActivity(PswNextDialogActivity.class).setup().get();
		// Five digits open no new dialog, so the latest one is still the pay screen's; the sixth
		// digit shows a new one.
		type(psw, R.id.repayment_pwd_gpd, "12345");
		assertTrue(ShadowDialog.getLatestDialog() == bound);
		type(psw, R.id.repayment_pwd_gpd, "123456");
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown != bound && shown.isShowing());
		assertTrue(shown.findViewById(R.id.dialog_loan_btn_sure) != null);
	}

	@Test
	public void bindCardRefusals() {
		LendingServer.Account account = createAccount(newMobile());
		MainActivity main = personalTab(account);
		click(main, R.id.fragment_personal_tv_bankcard);
		AddBankCardActivity cards = next(main);
		// 654321 is taken as a wrong pay password in every test here.
		type(openPayPassword(cards), R.id.repayment_pwd_gpd, "654321");
		idleUntil(() -> "支付密码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password starts nothing and leaves the card list open.
		assertNull(shadowOf(cards).getNextStartedActivity());
		assertFalse(cards.isFinishing());
		type(openPayPassword(cards), R.id.repayment_pwd_gpd, TestSupport.PAY_PASSWORD);
		BinDingCard_activity bind = started(cards);

		// The binding screen checks its fields in a fixed order and reports only the first
		// failure, so each refusal is cleared by filling that one field: amount, holder, card
		// number, phone, bank, phone format, then the minimum amount.
		refused(bind, "充值金额不能为空");
		type(bind, R.id.activity_addbank_et_money, "100");
		refused(bind, "持卡人不能为空");
		type(bind, R.id.activity_addbank_et_username, "张三");
		refused(bind, "卡号不能为空");
		type(bind, R.id.activity_addbank_et_cardnumber, "6217000010001234");
		refused(bind, "手机号不能为空");
		// 12345678901 passes the empty check but fails the format check, which comes only after a
		// bank is chosen.
		type(bind, R.id.activity_addbank_et_phone, "12345678901");
		refused(bind, "请选择银行卡类型");
		pickBank(bind, 0);
		refused(bind, "手机号格式不对");
		type(bind, R.id.activity_addbank_et_phone, account.mobile);
		// 0 fails the 1-yuan minimum once every other field is valid.
		type(bind, R.id.activity_addbank_et_money, "0");
		refused(bind, "请输入1元以上金额");
		type(bind, R.id.activity_addbank_et_money, "100");
		click(bind, R.id.next_stup_id);
		// This refusal is awaited with idleUntil, where refused checks the toast straight after
		// the click.
		idleUntil(() -> "身份证号码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(bind).getNextStartedActivity());

		type(bind, R.id.et_idcard, "11010519491231002X");
		click(bind, R.id.next_stup_id);
		AddBankNextactivity code = started(bind);
		// This picks a code that surely differs from the one sent: 000000, or 111111 if 000000 was
		// the code sent.
		String wrong = "000000".equals(server().lastCode(account.mobile)) ? "111111" : "000000";
		type(code, R.id.et_code, wrong);
		click(code, R.id.next_stup_id);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(code.isFinishing());
		assertNull(shadowOf(code).getNextStartedActivity());
		// A wrong code leaves the server as it was: no card and no money.
		assertEquals("0", account.isCard);
		assertTrue(account.cards.isEmpty());
		assertEquals(new BigDecimal("0.00"), account.balance);
	}

	@Test
	public void rechargeAndWithdrawRefusals() {
		LendingServer.Account account = bindCard(createAccount(newMobile()));
		MainActivity main = personalTab(account);
		click(main, R.id.fragment_personal_tv_recharge);
		RechargeActivity recharge = next(main);
		// The recharge checks come in this order: account chosen, amount given, amount not 0; only
		// then is the password asked for.
		refused(recharge, "请先选择充值账户");
		pickCard(recharge);
		refused(recharge, "请输入充值金额");
		type(recharge, R.id.activity_recharge_et_count, "0");
		refused(recharge, "充值金额不能为0");
		type(recharge, R.id.activity_recharge_et_count, "100");
		type(openPayPassword(recharge), R.id.repayment_pwd_gpd, "654321");
		idleUntil(() -> PWD_WRONG.equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong password no SMS dialog follows.
		assertFalse(ShadowDialog.getLatestDialog() instanceof SecurityDialog);

		click(main, R.id.fragment_personal_tv_withdraw);
		WithdrawActivity withdraw = next(main);
		idleUntil(() -> "可提现金额为： ￥500.00".equals(text(withdraw, R.id.activity_rechaarge_tishi)));
		refused(withdraw, "请先选择提现账户");
		pickCard(withdraw);
		// One message covers an empty amount, 0, and more than the available 500.00.
		String amountWrong = "金额输入有误，请核实可提现金额重新输入";
		refused(withdraw, amountWrong);
		type(withdraw, R.id.activity_recharge_et_count, "0");
		refused(withdraw, amountWrong);
		type(withdraw, R.id.activity_recharge_et_count, "501");
		refused(withdraw, amountWrong);
		// Exactly the available 500 passes the amount check.
		type(withdraw, R.id.activity_recharge_et_count, "500");
		type(openPayPassword(withdraw), R.id.repayment_pwd_gpd, "654321");
		idleUntil(() -> PWD_WRONG.equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong password no confirm dialog is shown.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ck_acc_id) == null);

		// Answers that are no result bean: the withdrawal isn't taken for done, and without the
		// account's answer no amount can be drawn.
		type(openPayPassword(withdraw), R.id.repayment_pwd_gpd, TestSupport.PAY_PASSWORD);
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ck_acc_id) != null);
		TestSupport.answerUnreadable();
		ShadowDialog.getLatestDialog().findViewById(R.id.ck_acc_id).performClick();
		// Even with the unreadable answer the dialog closes, but no success screen follows.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(withdraw).getNextStartedActivity());
		click(main, R.id.fragment_personal_tv_withdraw);
		WithdrawActivity unknown = next(main);
		// The new screen's one request has to be answered before a card is picked; with that
		// answer unreadable, the available amount is unknown and 100 is refused.
		TestSupport.idleUntilAnswered(1);
		pickCard(unknown);
		type(unknown, R.id.activity_recharge_et_count, "100");
		refused(unknown, amountWrong);
		TestSupport.server();
		// Neither unreadable answer moved money: the balance and cashAmount stay at 500.00.
		assertEquals(new BigDecimal("500.00"), account.balance);
		assertEquals(new BigDecimal("500.00"), account.cashAmount);
	}

	/** Logs in and opens the personal tab. */
	private static MainActivity personalTab(LendingServer.Account account) {
		// The personal tab's views are found through the main activity once its tab icon is
		// clicked.
		MainActivity main = login(account);
		click(main, R.id.activity_main_iv_personal);
		return main;
	}

	/** Clicks the screen's next button and answers the pay password screen it opens. */
	private static ShowDialogActivity openPayPassword(Activity activity) {
		// The button that leads to the pay password depends on the screen: addbank_card_rt on the
		// card list, next_pay_id on the pay screen, next_stup_id elsewhere.
		View add = activity.findViewById(activity instanceof AddBankCardActivity ? R.id.addbank_card_rt
				: activity instanceof PayNextActivity ? R.id.next_pay_id : R.id.next_stup_id);
		add.performClick();
		// Idling runs any posted work from the click before next reads the started screen.
		shadowOf(Looper.getMainLooper()).idle();
		return next(activity);
	}

	/** Waits for the screen that activity starts once the server has answered. */
	private static <T extends Activity> T started(Activity activity) {
		// peekNextStartedActivity leaves the intent in the queue so next can still take it;
		// getNextStartedActivity would remove it while polling.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return next(activity);
	}

	/** Clicks next and checks that the screen refuses with text and opens nothing. */
	private static void refused(Activity activity, String text) {
		click(activity, R.id.next_stup_id);
		// No idling comes between the click and the check, so the refusal toast must be shown by
		// the click handler itself.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Opens the bank wheel and turns it to position. */
	private static void pickBank(Activity bind, int position) {
		click(bind, R.id.acivity_add_tv_bankcategory);
		// The bank wheel is a PopupWindow, found through the application's shadow rather than
		// through a dialog.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		((WheelView) pop.getContentView().findViewById(R.id.pop_wheelview)).setSelection(position);
		// Idling lets the wheel's new selection reach the bank category text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the first card in the OpenSelfDialog list. */
	private static void pickCard(Activity activity) {
		click(activity, R.id.rge_account_id);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.pop_loan_lv);
		// The row is built straight from the adapter, so no layout pass is needed to read it.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("工商银行", text((TextView) row.findViewById(R.id.adapter_pop_tv_name)));
		assertEquals("(4567)", text((TextView) row.findViewById(R.id.adapter_pop_tv_number)));
		assertEquals("储蓄卡", text((TextView) row.findViewById(R.id.adapter_pop_tv_type)));
		// The item click runs the list's listener, which picks the card; idling then lets the
		// dialog close.
		list.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/** The first row of the card list, and its footer. */
	private static void assertCardRow(Activity cards, String bank, String tail) {
		ListView list = (ListView) cards.findViewById(R.id.adbankcard_lv);
		// A count of 2 means one card row plus the footer.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(bank, text((TextView) row.findViewById(R.id.bankname)));
		// The card number is masked as three groups of four stars, then its last four digits.
		assertEquals("**** **** **** " + tail, text((TextView) row.findViewById(R.id.banknum)));
	}
}
