/*
 * Drives the loan screens end to end under Robolectric against the LendingServer reached through
 * TestSupport. Each test logs an account in and taps its way from MainActivity to a screen. It
 * then plays the user on forms, wheels, agreement screens and the gallery, and checks both what
 * the screen shows and what the server's Account recorded. Most tests start from approved() and
 * borrow(), which put the account into the audited or owing state straight through the server, so
 * only the screen under test is driven through the UI. Network answers arrive asynchronously, so
 * checks after a request wait with idleUntil.
 */
package com.renrovik.p2p.ershixiong;

import static com.renrovik.p2p.ershixiong.TestSupport.click;
import static com.renrovik.p2p.ershixiong.TestSupport.idleUntil;
import static com.renrovik.p2p.ershixiong.TestSupport.json;
import static com.renrovik.p2p.ershixiong.TestSupport.post;
import static com.renrovik.p2p.ershixiong.TestSupport.text;
import static com.renrovik.p2p.ershixiong.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.renrovik.p2p.ershixiong.activity.AcceptActivity;
import com.renrovik.p2p.ershixiong.activity.BorrowActivity;
import com.renrovik.p2p.ershixiong.activity.Credit_Audit_fragment;
import com.renrovik.p2p.ershixiong.activity.MainActivity;
import com.renrovik.p2p.ershixiong.activity.PlanFragment;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.utils.Md5Util;
import com.renrovik.p2p.ershixiong.widget.CustomerDialog;
import com.renrovik.p2p.ershixiong.widget.TosGallery;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import lendingserver.LendingServer.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7, jobs 5 to 11: credit audit, its progress, borrowing, the loans, repayment, staging, extension. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {

	/**
	 * A valid identity number ending in upper-case X; creditAuditRefusals shows that changing only
	 * its last character makes the app refuse it.
	 */
	private static final String ID = "11010519491231002X";
	/**
	 * One day in milliseconds, 86,400,000, matching the millisecond dueDate values on the server's
	 * loans.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void creditAuditIsSubmittedThenShowsProgress() throws Exception {
		// Registered with a recommender, so the audit ends with the winning dialog.
		String mobile = TestSupport.newMobile();
		// Requests a check code so that lastCode below can read back the one the server issued for
		// this mobile.
		post("/account/getCheckNum", json("accountPhone", mobile, "distinguish", 1));
		// Passwords are sent MD5-hashed with the app's Md5Util, as the app sends them.
		post("/account/register", json("mobile", mobile, "password", Md5Util.getStringMD5(TestSupport.PASSWORD),
				"checkCode", TestSupport.server().lastCode(mobile), "recommendMobile", "13900000001",
				"paypwd", Md5Util.getStringMD5(TestSupport.PAY_PASSWORD)));
		Account a = TestSupport.bindCard(TestSupport.server().account(mobile));
		Credit_Audit_fragment audit = TestSupport.next(row(TestSupport.login(a), R.id.fragment_homepage_tv_credit));
		// The ID is typed in lower case; the account later holds the upper-case ID, so the
		// trailing x is accepted and ends up normalised.
		fill(audit, ID.toLowerCase());
		// Wheel position 4 shows 广东省, sent as province 63; position 1 of the education wheel shows
		// 本科, sent as 2, as the asserts below check.
		wheel(audit, R.id.city_spiner_id, R.id.pop_wheelview, 4);
		wheel(audit, R.id.education, R.id.pop_wheelview, 1);
		assertEquals("广东省", text(audit, R.id.city_spiner_id));
		assertEquals("本科", text(audit, R.id.education));
		assertEquals("已绑定", text(audit, R.id.bankcard));
		// Accepts the agreement on its own screen; the form then sends IsnotRead as 1.
		answer(audit, R.id.talk, R.id.acce_id);
		// Fills slots 0 to 3 only, the minimum of four; the fifth slot stays empty and is sent as
		// an empty identityPic4.
		pictures(audit, 0, 4);

		// An answer that is no result bean leaves the form to be sent again.
		TestSupport.answerUnreadable();
		// The first send gets the unreadable answer: the progress dialog closes and the form stays
		// open, so the same click can be repeated.
		click(audit, R.id.complete_id);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(audit.isFinishing());
		TestSupport.server();

		click(audit, R.id.complete_id);
		// Success is awaited as the lottery AlertDialog, which appears because the account was
		// registered with a recommender.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("资料提交成功，信用审核已通过", ShadowToast.getTextOfLatestToast());
		AlertDialog lottery = (AlertDialog) ShadowDialog.getLatestDialog();
		// The mobile is masked to its first three and last four digits, so an 11-digit 13912345678
		// becomes 139****5678, and the date is that of the first audit step.
		assertEquals("恭喜您中奖了！\n中奖手机号：" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "\n中奖时间："
				+ new SimpleDateFormat("yyyy年MM月dd日").format(new Date(a.steps[0].audittime)), shadowOf(lottery).getMessage());
		// Confirming the dialog opens the progress screen and finishes the audit screen.
		lottery.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> true);
		assertEquals(PlanFragment.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(audit.isFinishing());

		// The server records the approval: status 2 and a limit of 3000.00.
		assertEquals("2", a.approvalStatus);
		assertEquals("3000.00", a.creditLimit.toPlainString());
		assertEquals(ID, a.identityNum);
		assertEquals("张三", a.realname);
		JsonObject sent = a.audit;
		assertEquals("63", sent.get("province").getAsString());
		assertEquals("2", sent.get("education").getAsString());
		// Wheel positions 15 and 8 showed 2015年9月, sent as 20150901; positions 19 and 5 showed
		// 2019年6月, sent as 20190601.
		assertEquals("20150901", sent.get("joinDate").getAsString());
		assertEquals("20190601", sent.get("outSchoolDate").getAsString());
		assertEquals("1", sent.get("IsnotRead").getAsString());
		assertEquals("13800138000", sent.get("relativeMobile").getAsString());
		// The fourth slot's picture arrives Base64-encoded; decoding it back to 48 by 32 pixels
		// shows the gallery's PNG reached the server at its own size.
		byte[] photo = Base64.decode(sent.get("identityPic3").getAsString(), Base64.DEFAULT);
		Bitmap received = BitmapFactory.decodeByteArray(photo, 0, photo.length);
		assertEquals(48, received.getWidth());
		assertEquals(32, received.getHeight());
		assertEquals("", sent.get("identityPic4").getAsString());
	}

	@Test
	public void auditProgressShowsTheServersSteps() {
		Account a = approved();
		PlanFragment plan = TestSupport.next(row(TestSupport.login(a), R.id.fragment_homepage_tv_plan));
		// Waits until the steps have loaded, judged by the third step's time; each time is
		// formatted to the minute from the server's millisecond audittime.
		idleUntil(() -> !text(plan, R.id.tv_three_time).isEmpty());
		SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		assertEquals(f.format(new Date(a.steps[0].audittime)), text(plan, R.id.tv_one_time));
		assertEquals(f.format(new Date(a.steps[1].audittime)), text(plan, R.id.tv_two_time));
		assertEquals(f.format(new Date(a.steps[2].audittime)), text(plan, R.id.tv_three_time));
		// The final step's label is coloured text_blue for an approved account.
		int blue = plan.getResources().getColor(R.color.text_blue);
		assertEquals(blue, ((TextView) plan.findViewById(R.id.tv_end)).getCurrentTextColor());
	}

	@Test
	public void borrowIsAgreedPaidForAndRecorded() {
		Account a = approved();
		BorrowActivity borrow = TestSupport.next(row(TestSupport.login(a), R.id.fragment_homepage_tv_borrow));
		// The limit comes from the server after the screen opens, so it is awaited before the form
		// is used.
		idleUntil(() -> text(borrow, R.id.now_canuse_mny_id).contains("3000.00"));
		assertEquals("可借金额：3000.00元", text(borrow, R.id.now_canuse_mny_id));
		// Shop and tuition are the two uses checked; they are shown as 购物、学费 and sent as loansUse
		// 2,5.
		click(borrow, R.id.shop_id);
		click(borrow, R.id.tuition_id);
		type(borrow, R.id.id_mney_num, "500");
		click(borrow, R.id.btn_brow_id);
		// The confirmation screen starts asynchronously, so the code waits for its Intent before
		// TestSupport.next builds it.
		idleUntil(() -> shadowOf(borrow).peekNextStartedActivity() != null);
		AcceptActivity accept = TestSupport.next(borrow);
		assertEquals("借款金额：500元", text(accept, R.id.activity_accept_tv_money));
		assertEquals("借款用途：购物、学费", text(accept, R.id.activity_accept_tv_use));
		assertEquals("借款期限：30天", text(accept, R.id.activity_accept_tv_limit));

		// Confirming before the agreement is accepted only toasts; peekNextStartedActivity stays
		// null, so no screen opened.
		click(accept, R.id.activity_accept_btn_sure);
		assertEquals("请先阅读并同意《借款协议》", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(accept).peekNextStartedActivity());
		answer(accept, R.id.activity_accept_tv_rull, R.id.acce_id);
		assertEquals("已同意《借款协议》", text(accept, R.id.activity_accept_tv_rull));
		click(accept, R.id.activity_accept_btn_sure);
		// The screen opened by confirming takes the pay password; a wrong one is refused with a
		// toast and records no loan.
		type(TestSupport.next(accept), R.id.repayment_pwd_gpd, "654321");
		idleUntil(() -> "支付密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.loans.isEmpty());
		// The sure button opens the password screen afresh for the second try, this time with the
		// right pay password.
		click(accept, R.id.activity_accept_btn_sure);
		type(TestSupport.next(accept), R.id.repayment_pwd_gpd, TestSupport.PAY_PASSWORD);
		idleUntil(accept::isFinishing);
		assertEquals("借款申请成功", ShadowToast.getTextOfLatestToast());

		// The single loan holds the amount, the uses and the 30-day term, and the borrowed 500.00
		// shows up in the balance.
		assertEquals(1, a.loans.size());
		assertEquals("500.00", a.loans.get(0).amount.toPlainString());
		assertEquals("2,5", a.loans.get(0).loansUse);
		assertEquals(30, a.loans.get(0).loansLimit);
		assertEquals("500.00", a.balance.toPlainString());
	}

	@Test
	public void myLoansShowTheNextPageOnPullUp() {
		Account a = approved();
		// One 200 loan, then ten of 100: eleven loans, one more than the ten rows the first page
		// shows.
		borrow(a, 200);
		for (int i = 0; i < 10; i++) {
			borrow(a, 100);
		}
		Activity loans = TestSupport.next(personalRow(TestSupport.login(a), R.id.fragment_personal_tv_myborrow));
		PullToRefreshGridView grid = (PullToRefreshGridView) loans.findViewById(R.id.pull_refresh_list);
		// The first page brings ten rows; the total covers all eleven loans, 200 + 10 × 100 =
		// 1200.00, and the date line shows the first loan's due date.
		idleUntil(() -> rows(grid) == 10);
		assertEquals("￥1200.00", text(loans, R.id.activity_myborrow_tv_total));
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(a.loans.get(0).dueDate)),
				text(loans, R.id.activity_myborrow_tv_time));
		// Rows run newest first, so row 0 is one of the 100 loans.
		assertEquals("100.00", row(grid, 0, R.id.item_myborrow_count));

		// The grid's private pull-up listener is read by reflection so the next page can be
		// requested without a touch gesture.
		PullToRefreshBase.OnRefreshListener2<GridView> listener = ReflectionHelpers.getField(grid, "mOnRefreshListener2");
		listener.onPullUpToRefresh(grid);
		// The second page adds the oldest loan, the 200, at row 10, and earlier rows keep their
		// order; row dates use yyyyMMdd from createDate.
		idleUntil(() -> rows(grid) == 11);
		assertEquals("100.00", row(grid, 0, R.id.item_myborrow_count));
		assertEquals("200.00", row(grid, 10, R.id.item_myborrow_count));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date(a.loans.get(0).createDate)),
				row(grid, 10, R.id.item_myborrow_time));

		// A lost connection closes the progress dialog and keeps the rows.
		TestSupport.offline();
		listener.onPullUpToRefresh(grid);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(11, rows(grid));
		TestSupport.server();
	}

	@Test
	public void repaymentPlanShowsWhatIsOwed() {
		Account a = approved();
		borrow(a, 100);
		borrow(a, 200);
		Activity refund = TestSupport.next(personalRow(TestSupport.login(a), R.id.fragment_personal_tv_myrefund));
		PullToRefreshGridView grid = (PullToRefreshGridView) refund.findViewById(R.id.pull_refresh_list);
		// Both owed loans fit on one page, listed oldest first, unlike the loans list.
		idleUntil(() -> rows(grid) == 2);
		// On this screen the view named total shows 0.00 and the one named time shows the sum
		// owed, 100 + 200 = 300.00.
		assertEquals("￥0.00", text(refund, R.id.activity_myborrow_tv_total));
		assertEquals("￥300.00", text(refund, R.id.activity_myborrow_tv_time));
		assertEquals("100.00", row(grid, 0, R.id.item_myborrow_count));
		assertEquals("200.00", row(grid, 1, R.id.item_myborrow_count));
		// Here a row's date is the loan's due date, not its creation date.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date(a.loans.get(1).dueDate)),
				row(grid, 1, R.id.item_myborrow_time));

		// Pulled up at the end: the empty next page adds nothing and takes nothing away.
		PullToRefreshBase.OnRefreshListener2<GridView> listener = ReflectionHelpers.getField(grid, "mOnRefreshListener2");
		listener.onPullUpToRefresh(grid);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, rows(grid));
	}

	@Test
	public void stagingSplitsWhatIsOwed() {
		Account a = approved();
		// A single 300 loan is the amount staged.
		borrow(a, 300);
		Activity staging = TestSupport.next(personalRow(TestSupport.login(a), R.id.fragment_personal_tv_staging));
		idleUntil(() -> text(staging, R.id.rul_rull_info_id).contains("300.00"));
		// The info text names the amount owed and the offered terms; 3个月 is preselected and wheel
		// position 1 picks 6个月.
		assertTrue(text(staging, R.id.rul_rull_info_id).contains("3、6、12个月"));
		assertEquals("3个月", text(staging, R.id.activity_staging_tv_month));
		wheel(staging, R.id.activity_staging_tv_month, R.id.pop_wheelview, 1);
		assertEquals("6个月", text(staging, R.id.activity_staging_tv_month));
		click(staging, R.id.activity_staging_btn_staging);
		idleUntil(() -> "分期成功".equals(ShadowToast.getTextOfLatestToast()));
		// Six instalments, the last of 300 / 6 = 50.00.
		assertEquals(6, a.loans.get(0).instalments.size());
		assertEquals("50.00", a.loans.get(0).instalments.get(5).amount.toPlainString());

		// An answer that is no result bean only closes the progress dialog.
		TestSupport.answerUnreadable();
		click(staging, R.id.activity_staging_btn_staging);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		TestSupport.server();
	}

	@Test
	public void extensionMovesTheDueDate() {
		Account a = approved();
		borrow(a, 300);
		// The due date before extending, in milliseconds, to compare against afterwards.
		long due = a.loans.get(0).dueDate;
		Activity extension = TestSupport.next(personalRow(TestSupport.login(a), R.id.fragment_personal_tv_extension));
		idleUntil(() -> text(extension, R.id.extension_rul_rull_info_id).contains("300.00"));
		assertTrue(text(extension, R.id.extension_rul_rull_info_id).contains("7、15、30天"));
		// Position 2 of the 7, 15, 30 day wheel picks 30天.
		wheel(extension, R.id.activity_extension_tv_month, R.id.pop_wheelview, 2);
		assertEquals("30天", text(extension, R.id.activity_extension_tv_month));
		click(extension, R.id.activity_extension_btn_extension);
		idleUntil(() -> "延期成功".equals(ShadowToast.getTextOfLatestToast()));
		// Extending by 30 days moves dueDate by 30 × DAY = 2,592,000,000 ms.
		assertEquals(due + 30 * DAY, a.loans.get(0).dueDate);
	}

	@Test
	public void borrowAndStagingRefusals() {
		Account a = approved();
		MainActivity main = TestSupport.login(a);
		BorrowActivity borrow = TestSupport.next(row(main, R.id.fragment_homepage_tv_borrow));
		idleUntil(() -> text(borrow, R.id.now_canuse_mny_id).contains("3000.00"));
		click(borrow, R.id.shop_id);
		// Each amount is refused with the same toast: empty, 250 and 50 fail where 300 below
		// passes this check. The amount is the assert's message, naming the one that failed.
		for (String amount : new String[] { "", "250", "50" }) {
			type(borrow, R.id.id_mney_num, amount);
			click(borrow, R.id.btn_brow_id);
			assertEquals(amount, GlobalDate_Share.LEGAL_VALUE, ShadowToast.getTextOfLatestToast());
		}
		// A second tap unchecks shop, so 300 now fails on no use being checked.
		click(borrow, R.id.shop_id);
		type(borrow, R.id.id_mney_num, "300");
		click(borrow, R.id.btn_brow_id);
		assertEquals(GlobalDate_Share.LEGAL_ISUSECHECKED, ShadowToast.getTextOfLatestToast());
		// Above the limit: the server refuses, and no confirmation screen opens.
		click(borrow, R.id.life_id);
		type(borrow, R.id.id_mney_num, "3100");
		click(borrow, R.id.btn_brow_id);
		// Waits for the progress dialog to close after the server's answer; no loan is recorded.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(borrow).peekNextStartedActivity());
		assertTrue(a.loans.isEmpty());

		// Nothing owed: the server's message is shown.
		click(main, R.id.activity_main_iv_personal);
		// main stays on the personal tab, so the extension row below is reached without switching
		// again.
		Activity staging = TestSupport.next(row(main, R.id.fragment_personal_tv_staging));
		click(staging, R.id.activity_staging_btn_staging);
		idleUntil(() -> "您当前没有待还借款，无需分期".equals(ShadowToast.getTextOfLatestToast()));
		Activity extension = TestSupport.next(row(main, R.id.fragment_personal_tv_extension));
		click(extension, R.id.activity_extension_btn_extension);
		idleUntil(() -> "您当前没有待还借款，无需延期".equals(ShadowToast.getTextOfLatestToast()));

		// Before the audit is approved the borrow screen tells so and closes.
		BorrowActivity early = TestSupport.next(row(TestSupport.login(
				TestSupport.createAccount(TestSupport.newMobile())), R.id.fragment_homepage_tv_borrow));
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomerDialog);
		CustomerDialog cd = (CustomerDialog) ShadowDialog.getLatestDialog();
		assertEquals("您的信用审核尚未完成，请通过授信后再进行借款申请。", cd.getTvContent().getText().toString());
		// Confirming the dialog closes the borrow screen as well.
		cd.getBtnSure().performClick();
		assertTrue(early.isFinishing());
	}

	@Test
	public void creditAuditScreenRecreatedWhileTheGalleryIsOpenTakesItsPicture() throws Exception {
		Account a = TestSupport.createAccount(TestSupport.newMobile());
		MainActivity main = TestSupport.login(a);
		// Built through a controller from the Intent main started, so the same activity can be
		// recreated below.
		ActivityController<Credit_Audit_fragment> audit = Robolectric.buildActivity(Credit_Audit_fragment.class,
				shadowOf(row(main, R.id.fragment_homepage_tv_credit)).getNextStartedActivity()).setup();
		click(audit.get(), R.id.rt_id2);
		// Choosing tuku in the slot's popup asks the gallery for a picture.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tuku);
		Intent request = shadowOf(audit.get()).getNextStartedActivity();
		// The activity is recreated while the gallery request is pending; the result below goes to
		// the new instance, which must still place the picture in slot rt_id2.
		audit.recreate();
		shadowOf(audit.get()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture(audit.get(), "again.png")));
		assertNotNull(((ImageView) audit.get().findViewById(R.id.rt_id2)).getDrawable());
	}

	@Test
	public void creditAuditRefusals() throws Exception {
		Account a = TestSupport.createAccount(TestSupport.newMobile());
		Credit_Audit_fragment audit = TestSupport.next(row(TestSupport.login(a), R.id.fragment_homepage_tv_credit));
		// The checks run in a fixed order, and each correction below brings up the next refusal:
		// completeness, agreement, at least four pictures, relative's phone, ID number, bound bank
		// card.
		click(audit, R.id.complete_id);
		assertEquals("您所填写的内容不完整，请确认补全信息后提交", ShadowToast.getTextOfLatestToast());
		// Valid except its last character, which the app refuses once the earlier checks pass.
		fill(audit, "110105194912310021");
		click(audit, R.id.complete_id);
		assertEquals("是否同意协议", ShadowToast.getTextOfLatestToast());
		click(audit, R.id.isok);
		pictures(audit, 0, 3);
		click(audit, R.id.complete_id);
		assertEquals("请至少上传四张照片", ShadowToast.getTextOfLatestToast());
		pictures(audit, 3, 1);
		// Ten digits, one short, to bring up the phone refusal.
		type(audit, R.id.frendphone_et, "1380013800");
		click(audit, R.id.complete_id);
		assertEquals(audit.getString(R.string.toast_phonewrong), ShadowToast.getTextOfLatestToast());
		type(audit, R.id.frendphone_et, "13800138000");
		click(audit, R.id.complete_id);
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		type(audit, R.id.et_idcard, ID);
		click(audit, R.id.complete_id);
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
		// Every refusal happens before anything is sent: the account is still at status 1 with no
		// audit recorded.
		assertEquals("1", a.approvalStatus);
		assertNull(a.audit);
	}

	// ---- helpers

	/** An account whose credit audit the server has approved (limit 3000). */
	private static Account approved() {
		// Sends identity details and dates straight to the server instead of through the audit
		// form; the picture fields carry a short non-empty string, not an image.
		Account a = TestSupport.createAccount(TestSupport.newMobile());
		post("/account/updateAccountInfo", json("accountId", a.accountId, "identityNum", ID, "identityPic", "p",
				"identityPic1", "p", "identityPic2", "p", "identityPic3", "p", "joinDate", "20150901",
				"outSchoolDate", "20190601"));
		return a;
	}

	/** A loan recorded by the server as the app asks for it. */
	private static void borrow(Account a, int yuan) {
		// Two requests as the app makes them: getLoansInfo returns the loansLimit and loansDate
		// that iwillLoans must echo back, and loansUse 1 marks a single use.
		JsonObject info = post("/account/getLoansInfo", json("accountId", a.accountId, "loansCount", yuan, "loansUse", "1"));
		post("/account/iwillLoans", json("accountId", a.accountId, "loansCount", yuan, "loansUse", "1",
				"loansLimit", info.get("loansLimit").getAsString(), "loansDate", info.get("loansDate").getAsString()));
	}

	private static MainActivity personalRow(MainActivity main, int id) {
		// Switches to the personal tab before tapping, as the rows there belong to that tab.
		click(main, R.id.activity_main_iv_personal);
		return row(main, id);
	}

	private static MainActivity row(MainActivity main, int id) {
		// Returns main so a call can be passed straight to TestSupport.next, which takes the
		// screen the tap started.
		click(main, id);
		return main;
	}

	/** The audit's text fields and both dates, picked on their wheels. */
	private static void fill(Activity audit, String id) {
		type(audit, R.id.username_et, "张三");
		type(audit, R.id.school_name_et, "北京大学");
		type(audit, R.id.xuji_tv, "在籍");
		type(audit, R.id.student_number, "20150001");
		type(audit, R.id.frendname_et, "李四");
		type(audit, R.id.frendphone_et, "13800138000");
		type(audit, R.id.et_idcard, id);
		// Position p on the month wheel shows month p + 1, so position 8 is September and position
		// 5 below is June.
		wheel(audit, R.id.go_schooltime_et, R.id.wheel_year, 15, R.id.wheel_month, 8);
		assertEquals("2015年9月", text(audit, R.id.go_schooltime_et));
		wheel(audit, R.id.out_schooltime_et, R.id.wheel_year, 19, R.id.wheel_month, 5);
		assertEquals("2019年6月", text(audit, R.id.out_schooltime_et));
	}

	/** Taps field, then brings the popup's wheels (id, position pairs) to rest. */
	private static void wheel(Activity activity, int field, int... wheels) {
		click(activity, field);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// wheels holds id and position pairs, so it must have an even length; an odd one throws on
		// wheels[i + 1]. Each wheel is left to settle before the next one moves.
		for (int i = 0; i < wheels.length; i += 2) {
			((TosGallery) popup.findViewById(wheels[i])).setSelection(wheels[i + 1]);
			idleUntil(() -> true);
		}
	}

	/**
	 * Picks n pictures from the gallery into the slots from first on. The host's part: the gallery
	 * hands back the media store's Uri of a small PNG, saved where its row says.
	 */
	private static void pictures(Activity audit, int first, int n) throws Exception {
		// Five slots, so first + n may be at most 5.
		int[] slots = { R.id.rt_id1, R.id.rt_id2, R.id.rt_id3, R.id.rt_id4, R.id.rt_id5 };
		for (int i = 0; i < n; i++) {
			click(audit, slots[first + i]);
			tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tuku);
			// getNextStartedActivity takes the gallery Intent off the queue, so the next pick sees
			// only its own request.
			Intent request = shadowOf(audit).getNextStartedActivity();
			assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
			// Each picture gets its own name, pic0.png onwards by slot index.
			shadowOf(audit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture(audit, "pic" + (first + i) + ".png")));
		}
	}

	/** A 48x32 PNG saved in the media store, as the gallery holds it; answers its Uri. */
	private static Uri picture(Activity audit, String name) throws Exception {
		ContentResolver media = audit.getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Robolectric's media store assigns the row a file path in DATA; a PNG is written to that
		// path so the row points at a real file.
		Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (Cursor saved = media.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			saved.moveToFirst();
			File png = new File(saved.getString(0));
			png.getParentFile().mkdirs();
			// TYPE_INT_RGB with no pixels set gives an all-black 48 by 32 image, the size the
			// audit check decodes on the server side.
			ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "png", png);
		}
		return uri;
	}

	private static void tap(View root, int id) {
		// Clicks inside a popup's content view, which is not part of the activity's own view tree,
		// then lets posted work run.
		root.findViewById(id).performClick();
		idleUntil(() -> true);
	}

	/** Taps tap on from, answers with button on the screen it opens, and hands its result back. */
	private static void answer(Activity from, int tap, int button) {
		click(from, tap);
		// peek leaves the Intent queued for TestSupport.next and keeps it to match the result to.
		Intent request = shadowOf(from).peekNextStartedActivity();
		Activity screen = TestSupport.next(from);
		click(screen, button);
		assertTrue(screen.isFinishing());
		// Hands the finished screen's result code and data back to from, as the system would on
		// return.
		shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static int rows(PullToRefreshGridView grid) {
		ListAdapter adapter = grid.getRefreshableView().getAdapter();
		// Answers -1 while no adapter is set, so a wait for a row count cannot succeed before the
		// first load.
		return adapter == null ? -1 : adapter.getCount();
	}

	private static String row(PullToRefreshGridView grid, int position, int id) {
		// Builds the row from the adapter without a recycled view, so rows beyond the visible ones
		// can be read without scrolling.
		View v = grid.getRefreshableView().getAdapter().getView(position, null, grid.getRefreshableView());
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
