/*
 * Drives MainActivity's three tabs and the screens they open under Robolectric against the
 * LendingServer, checking each screen's text, the Intents it starts and what the server records.
 * Accounts come from TestSupport, and server-side effects such as withdrawals are created with
 * direct posts before logging in. Message-centre checks read rows by scrolling the real GridView,
 * while the push check broadcasts the push service's message and follows the notification's
 * Intent. Logging in, exiting and pressing back are verified through isFinishing on each screen
 * and on LoginActivity.login.
 */
package com.renrovik.p2p.ershixiong;

import static com.renrovik.p2p.ershixiong.TestSupport.click;
import static com.renrovik.p2p.ershixiong.TestSupport.createAccount;
import static com.renrovik.p2p.ershixiong.TestSupport.idleUntil;
import static com.renrovik.p2p.ershixiong.TestSupport.json;
import static com.renrovik.p2p.ershixiong.TestSupport.newMobile;
import static com.renrovik.p2p.ershixiong.TestSupport.post;
import static com.renrovik.p2p.ershixiong.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.push.PushConstants;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.renrovik.p2p.ershixiong.activity.AddBankCardActivity;
import com.renrovik.p2p.ershixiong.activity.BorrowActivity;
import com.renrovik.p2p.ershixiong.activity.ContactServiceActivity;
import com.renrovik.p2p.ershixiong.activity.Credit_Audit_fragment;
import com.renrovik.p2p.ershixiong.activity.ExtensionActivity;
import com.renrovik.p2p.ershixiong.activity.LoginActivity;
import com.renrovik.p2p.ershixiong.activity.MainActivity;
import com.renrovik.p2p.ershixiong.activity.ManagementPwdActivity;
import com.renrovik.p2p.ershixiong.activity.MessageCenterActivity;
import com.renrovik.p2p.ershixiong.activity.MyBorrowActivity;
import com.renrovik.p2p.ershixiong.activity.MyRefundActivity;
import com.renrovik.p2p.ershixiong.activity.PersonalActivity;
import com.renrovik.p2p.ershixiong.activity.PlanFragment;
import com.renrovik.p2p.ershixiong.activity.RechargeActivity;
import com.renrovik.p2p.ershixiong.activity.StagingActivity;
import com.renrovik.p2p.ershixiong.activity.WithdrawActivity;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.vo.MessageItemBean;

import lendingserver.LendingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7 jobs 4, 16, 20, 21, 22 and 24: the main screen, its tabs and what they open. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	@Test
	public void tabsOpenTheirScreensAndBackTwiceLeaves() {
		MainActivity main = TestSupport.login(createAccount(newMobile()));
		click(main, R.id.activity_main_iv_homepage);
		assertTrue(main.findViewById(R.id.fragment_homepage_tv_borrow).isShown());
		// opens takes each started Intent off the queue, so every row is checked against only what
		// its own tap started.
		opens(main, R.id.fragment_homepage_tv_borrow, BorrowActivity.class);
		opens(main, R.id.fragment_homepage_tv_credit, Credit_Audit_fragment.class);
		opens(main, R.id.fragment_homepage_tv_plan, PlanFragment.class);

		click(main, R.id.activity_main_iv_personal);
		assertTrue(main.findViewById(R.id.fragment_personal_tv_info).isShown());
		// Only the selected tab's page is shown; the homepage's rows are no longer visible.
		assertFalse(main.findViewById(R.id.fragment_homepage_tv_borrow).isShown());
		opens(main, R.id.fragment_personal_tv_info, PersonalActivity.class);
		opens(main, R.id.fragment_personal_tv_bankcard, AddBankCardActivity.class);
		opens(main, R.id.fragment_personal_tv_recharge, RechargeActivity.class);
		opens(main, R.id.fragment_personal_tv_withdraw, WithdrawActivity.class);
		opens(main, R.id.fragment_personal_tv_myborrow, MyBorrowActivity.class);
		opens(main, R.id.fragment_personal_tv_myrefund, MyRefundActivity.class);
		opens(main, R.id.fragment_personal_tv_staging, StagingActivity.class);
		opens(main, R.id.fragment_personal_tv_extension, ExtensionActivity.class);

		click(main, R.id.activity_main_iv_setting);
		assertTrue(main.findViewById(R.id.fragment_setting_tv_password).isShown());
		assertFalse(main.findViewById(R.id.fragment_personal_tv_info).isShown());
		opens(main, R.id.fragment_setting_tv_password, ManagementPwdActivity.class);
		opens(main, R.id.fragment_setting_tv_contact, ContactServiceActivity.class);
		opens(main, R.id.fragment_setting_tv_message, MessageCenterActivity.class);

		// The first back only warns; the second finishes main and the login screen kept in
		// LoginActivity.login.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(LoginActivity.login.isFinishing());

		// Recreated, as after a rotation: one tab's page, not the old pages under a new one.
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
		click(again.get(), R.id.activity_main_iv_personal);
		again.recreate();
		assertEquals(1, ((ViewGroup) again.get().findViewById(R.id.layout_content)).getChildCount());
	}

	@Test
	public void personalDetailsShowTheAccount() {
		LendingServer.Account account = TestSupport.bindCard(createAccount(newMobile()));
		// The real name and identity details are set on the server before login, so the details
		// screen must show them.
		post("/account/updateAccountInfo", json("accountId", account.accountId, "realName", "王小明",
				"identityNum", "11010519491231002X", "identityPic", "a", "identityPic1", "b", "identityPic2", "c",
				"identityPic3", "d", "joinDate", "2014年9月", "outSchoolDate", "2018年7月"));
		MainActivity main = TestSupport.login(account);
		click(main, R.id.activity_main_iv_personal);
		click(main, R.id.fragment_personal_tv_info);
		PersonalActivity personal = TestSupport.next(main);

		assertEquals(account.realname, text(personal, R.id.s_nam_vlue_id));
		assertEquals("王小明", text(personal, R.id.s_nam_vlue_id));
		// First three digits and those from the eighth on, so 13912345678 shows as 139****5678.
		assertEquals(account.mobile.substring(0, 3) + "****" + account.mobile.substring(7),
				text(personal, R.id.s_phonm_vlue_id));
		assertEquals("已绑定", text(personal, R.id.s_bang_cad_vlue_id));
		// Tapping the bank card value opens AddBankCardActivity and finishes the details screen.
		click(personal, R.id.s_bang_cad_vlue_id);
		assertEquals(AddBankCardActivity.class.getName(),
				shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		assertTrue(personal.isFinishing());
	}

	@Test
	public void contactDetailsAndFeedback() {
		LendingServer.Account account = createAccount(newMobile());
		MainActivity main = TestSupport.login(account);
		click(main, R.id.activity_main_iv_setting);
		click(main, R.id.fragment_setting_tv_contact);
		ContactServiceActivity contact = TestSupport.next(main);
		// The service details come from a request, so the code waits for the phone to fill in.
		idleUntil(() -> text(contact, R.id.tv_service_phone).length() > 0);

		assertEquals("400-820-8820", text(contact, R.id.tv_service_phone));
		assertEquals("客服邮箱：service@lending.example", text(contact, R.id.tv_service_email));
		assertEquals("客服QQ：800820882", text(contact, R.id.tv_service_qq));
		// Tapping the phone starts a dial Intent with a tel: Uri, not a call.
		click(contact, R.id.tv_service_phone);
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-820-8820", dial.getDataString());

		TestSupport.type(contact, R.id.activity_contact_et_opinion, "希望增加还款提醒");
		click(contact, R.id.activity_contact_btn_commit);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// Only the toast's start is checked; after a send the field is cleared and the server
		// holds the one opinion.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的建议已提交成功"));
		assertEquals("", text(contact, R.id.activity_contact_et_opinion));
		assertEquals(1, account.feedback.size());
		assertEquals("希望增加还款提醒", account.feedback.get(0));
	}

	@Test
	public void messageCentreTabsPagingReadAllReadAndDelete() {
		LendingServer.Account account = TestSupport.bindCard(createAccount(newMobile()));
		// Ten withdrawals each give a 提现成功 message. With the registration and card-binding ones
		// the system list has twelve, two more than the first page's ten.
		for (int i = 0; i < 10; i++) {
			post("/account/withdrawals", json("accountId", account.accountId, "amount", "1",
					"bc_id", account.cards.get(0).bc_id));
		}
		MainActivity main = TestSupport.login(account);
		click(main, R.id.activity_main_iv_setting);
		click(main, R.id.fragment_setting_tv_message);
		MessageCenterActivity centre = TestSupport.next(main);
		GridView system = ((PullToRefreshGridView) centre.findViewById(R.id.msg_list_left)).getRefreshableView();
		GridView activity = ((PullToRefreshGridView) centre.findViewById(R.id.msg_list_right)).getRefreshableView();
		// The activity list has one message, awaited along with the first page.
		idleUntil(() -> system.getCount() == 10 && activity.getCount() == 1);

		// The two buttons switch which list is visible.
		click(centre, R.id.activity_msg_btn_act);
		assertTrue(activity.isShown());
		assertFalse(system.isShown());
		assertEquals("新用户活动", rowText(activity, 0));
		click(centre, R.id.activity_msg_btn_system);
		assertTrue(system.isShown());
		assertEquals("提现成功", rowText(system, 0));

		// A read row checked in delete mode: the next page comes in and takes nothing away.
		system.performItemClick(row(system, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		// In editor mode row 0, now read, is checked; row 9 is scrolled to so the drag starts at
		// the list's end.
		click(centre, R.id.msg_tv_editor_left);
		row(system, 0).findViewById(R.id.adapter_msgcenter_cb).performClick();
		row(system, 9);
		pullUp((PullToRefreshGridView) centre.findViewById(R.id.msg_list_left));
		// Paging adds the last two messages while editor mode and the check persist; unchecking
		// row 0 and leaving editor mode then deletes nothing.
		idleUntil(() -> system.getCount() == 12);
		assertEquals("欢迎注册", rowText(system, 11));
		assertEquals("删除", text(centre, R.id.msg_tv_editor_left));
		row(system, 0).findViewById(R.id.adapter_msgcenter_cb).performClick();
		click(centre, R.id.msg_tv_editor_left);
		assertEquals(12, system.getCount());

		// read one: the detail dialog, the server marks it read
		LendingServer.Message welcome = message(account, "欢迎注册");
		// Row 11 starts with the unread icon.
		assertFalse(shownRead(system, 11));
		system.performItemClick(row(system, 11), 11, 11);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals("欢迎注册", ((TextView) detail.findViewById(R.id.msg_item_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.msg_item_content)).getText().toString().contains(account.mobile));
		// The read mark is a server request, awaited through the message's status.
		idleUntil(() -> welcome.status == 1);
		detail.findViewById(R.id.dialog_btn_sure).performClick();
		assertFalse(detail.isShowing());
		// Only the opened row turns read; row 10 and the card-binding message on the server stay
		// unread.
		assertTrue(shownRead(system, 11));
		assertFalse(shownRead(system, 10));
		assertEquals(0, message(account, "银行卡绑定成功").status);

		// All read turns every icon at once; the server follows asynchronously.
		click(centre, R.id.msg_tv_allread_left);
		assertTrue(shownRead(system, 10) && shownRead(system, 0));
		idleUntil(() -> account.messages.stream().allMatch(m -> m.status == 1));

		// delete: editor mode, check two, delete
		click(centre, R.id.msg_tv_editor_left);
		assertEquals("删除", text(centre, R.id.msg_tv_editor_left));
		row(system, 0).findViewById(R.id.adapter_msgcenter_cb).performClick();
		row(system, 11).findViewById(R.id.adapter_msgcenter_cb).performClick();
		// Row 0's id is kept before deleting, to check that the server dropped it.
		int first = ((MessageItemBean) system.getAdapter().getItem(0)).getId();
		click(centre, R.id.msg_tv_editor_left);
		assertEquals("编辑", text(centre, R.id.msg_tv_editor_left));
		// Both checked rows leave the list, editor mode ends, and the server no longer holds
		// either message.
		assertEquals(10, system.getCount());
		idleUntil(() -> account.messages.size() == 11);
		assertTrue(account.messages.stream().noneMatch(m -> m.id == first || m.id == welcome.id));
	}

	@Test
	public void refusalsOfFeedbackAndOfDeletingUnreadMessages() {
		LendingServer.Account account = TestSupport.bindCard(createAccount(newMobile()));
		MainActivity main = TestSupport.login(account);
		click(main, R.id.activity_main_iv_setting);
		click(main, R.id.fragment_setting_tv_contact);
		ContactServiceActivity contact = TestSupport.next(main);
		// An empty opinion is refused and nothing is recorded.
		click(contact, R.id.activity_contact_btn_commit);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertTrue(account.feedback.isEmpty());

		// main is still on the settings tab, so its message row is reachable directly.
		click(main, R.id.fragment_setting_tv_message);
		MessageCenterActivity centre = TestSupport.next(main);
		GridView system = ((PullToRefreshGridView) centre.findViewById(R.id.msg_list_left)).getRefreshableView();
		// Only the registration and card-binding messages exist here.
		idleUntil(() -> system.getCount() == 2);
		// The newer one read, the older one not, both checked: the read one goes, from the server too.
		LendingServer.Message bound = message(account, "银行卡绑定成功");
		system.performItemClick(row(system, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		idleUntil(() -> bound.status == 1);
		click(centre, R.id.msg_tv_editor_left);
		row(system, 0).findViewById(R.id.adapter_msgcenter_cb).performClick();
		row(system, 1).findViewById(R.id.adapter_msgcenter_cb).performClick();
		click(centre, R.id.msg_tv_editor_left);
		// The unread row stays with a toast, while the read one is removed from the list and from
		// the server.
		assertEquals("有未阅读信息，请阅读后再删除", ShadowToast.getTextOfLatestToast());
		assertEquals(1, system.getCount());
		idleUntil(() -> account.messages.size() == 2);
		assertFalse(account.messages.contains(bound));
	}

	@Test
	public void pushBecomesNotificationOpeningLoginOrMessageCentre() {
		Application app = RuntimeEnvironment.getApplication();
		// Before any login the notification's tap opens LoginActivity.
		Intent tap = push(app, "您有一条新消息");
		assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());

		MainActivity main = TestSupport.login(createAccount(newMobile()));
		tap = push(app, "借款已到账");
		assertEquals(MessageCenterActivity.class.getName(), tap.getComponent().getClassName());
		// Logged in, it opens the message centre with msg set; backing out of that centre starts
		// MainActivity instead of just closing.
		assertTrue(tap.getBooleanExtra("msg", false));
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, tap).setup().get();
		centre.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		assertTrue(centre.isFinishing());

		click(main, R.id.activity_main_iv_setting);
		click(main, R.id.fragment_setting_tv_exit);
		// After exiting from settings, a push again leads to the login screen.
		tap = push(app, "还款提醒");
		assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void exitFromSettingsFinishesEveryScreen() {
		MainActivity main = TestSupport.login(createAccount(newMobile()));
		click(main, R.id.activity_main_iv_personal);
		click(main, R.id.fragment_personal_tv_info);
		PersonalActivity personal = TestSupport.next(main);
		click(main, R.id.activity_main_iv_setting);
		click(main, R.id.fragment_setting_tv_contact);
		ContactServiceActivity contact = TestSupport.next(main);
		assertFalse(main.isFinishing());

		// Exit finishes every open screen, including LoginActivity.login, and stores islogin as
		// the string false.
		click(main, R.id.fragment_setting_tv_exit);
		assertTrue(main.isFinishing());
		assertTrue(personal.isFinishing());
		assertTrue(contact.isFinishing());
		assertTrue(LoginActivity.login.isFinishing());
		assertEquals("false", SharedPreferencesUtil.getStringData(main, "islogin", null));
	}

	private static void opens(Activity main, int row, Class<?> screen) {
		click(main, row);
		// getNextStartedActivity removes the Intent, so each call checks only the latest tap's
		// start.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	/** The list scrolled to that row; answers the row's view. */
	private static View row(GridView grid, int position) {
		// setSelection scrolls and idling the main looper lays the rows out; the child index is
		// the position minus the first visible one, since only visible rows have views.
		grid.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	private static String rowText(GridView grid, int position) {
		return ((TextView) row(grid, position).findViewById(R.id.adapter_msgcenter_tv_msg)).getText().toString();
	}

	/** Whether the row shows the opened-mail icon of a read message. */
	private static boolean shownRead(GridView grid, int position) {
		ImageView icon = (ImageView) row(grid, position).findViewById(R.id.adapter_msgcenter_iv_msg);
		// Read is judged by the drawable's resource id, email_open, through Robolectric's shadow.
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.email_open;
	}

	private static LendingServer.Message message(LendingServer.Account account, String title) {
		// Throws NoSuchElementException when no message has that title.
		return account.messages.stream().filter(m -> m.infoTitle.equals(title)).findFirst().get();
	}

	/** The finger drags the list up from its bottom edge. */
	private static void pullUp(View view) {
		// All events share one timestamp. Starting 10 px above the bottom, the finger moves up 40,
		// 80 and then 400 px and lifts there, for example from 790 to 390 on an 800 px tall list.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() - 10;
		float[] moves = { y, y - 40, y - 80, y - 400 };
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (float m : moves) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, m, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	/** Plays the push service: broadcasts the message; answers the Intent the notification's tap sends. */
	private static Intent push(Context context, String alert) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cleared first so notification id 1 can only be the one this broadcast posts.
		nm.cancelAll();
		context.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE)
				.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, "{\"alert\":\"" + alert + "\"}"));
		// Idling lets the broadcast receiver run and post the notification.
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(nm).getNotification(1);
		assertNotNull("no notification", n);
		assertEquals(alert, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The saved Intent of the notification's PendingIntent, the one a tap would send.
		return shadowOf(n.contentIntent).getSavedIntent();
	}
}
