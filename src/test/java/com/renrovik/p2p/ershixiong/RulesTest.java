/*
 * Checks the app's checking and lookup helpers directly, plus one dialog bound to a screen, with
 * Robolectric supplying resources and activities. Sample ID numbers and mobile numbers are fed in
 * and must be accepted or refused. BankInfo is compared with the bank_name and province string
 * arrays that the wheels show, so the lookups and the arrays must stay in step.
 */
package com.renrovik.p2p.ershixiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.renrovik.p2p.ershixiong.activity.LoginActivity;
import com.renrovik.p2p.ershixiong.user_defined.BorowAlertDialog;
import com.renrovik.p2p.ershixiong.utils.BankInfo;
import com.renrovik.p2p.ershixiong.utils.IDCardUtil;
import com.renrovik.p2p.ershixiong.utils.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: ID numbers, phone numbers, bank codes, province numbers, the borrow dialog. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** The codes the card binding screen sends, one for each bank of its wheel. */
	private static final String[] BANK_CODES = { "icbc", "abc", "boc", "ccb", "ceb", "cgb", "pab", "cmsb", "shb" };

	@Test
	public void idCardNumbers() {
		// 11010519491231002X is the ID that MoneyJobsTest types during card binding.
		assertTrue(IDCardUtil.isIDCard("11010519491231002X"));
		assertTrue(IDCardUtil.isIDCard("440304199003071280"));
		// wrong check character
		assertFalse(IDCardUtil.isIDCard("110105194912310021"));
		// This differs from the valid number above only in its check character.
		assertFalse(IDCardUtil.isIDCard("440304199003071281"));
		// right check character, but no such birth date (30 February, 29 February 1989)
		assertFalse(IDCardUtil.isIDCard("110105194902300012"));
		// 1989 is not a leap year, so its 29 February is refused; 1988 is a leap year, so the next
		// number passes.
		assertFalse(IDCardUtil.isIDCard("320106198902290049"));
		assertTrue(IDCardUtil.isIDCard("320106198802290041"));
		// wrong length: the old 15-digit form, one character short or over
		assertFalse(IDCardUtil.isIDCard("110105491231002"));
		assertFalse(IDCardUtil.isIDCard("11010519491231002"));
		assertFalse(IDCardUtil.isIDCard("11010519491231002X0"));
		// a letter among the first 17
		assertFalse(IDCardUtil.isIDCard("1101051949123100AX"));
	}

	@Test
	public void mobileNumbers() {
		// Accepted numbers have 11 digits and start with 1; a second digit of 2 is refused, and 3
		// and 8 pass.
		assertTrue(Utils.isMobile("13912345678"));
		assertTrue(Utils.isMobile("18600001111"));
		assertFalse(Utils.isMobile("139123456789"));
		assertFalse(Utils.isMobile("1391234567"));
		assertFalse(Utils.isMobile("12912345678"));
		assertFalse(Utils.isMobile("23912345678"));
		assertFalse(Utils.isMobile("1391234567a"));
		assertFalse(Utils.isMobile("139 1234567"));
		// An empty string is refused, not an error.
		assertFalse(Utils.isMobile(""));
	}

	@Test
	public void bankCodesGiveTheWheelsBanksWithTheirPictures() {
		Context context = RuntimeEnvironment.getApplication();
		// The banks the binding wheel shows, read from the same string array the screen uses.
		Set<String> wheel = new HashSet<String>(Arrays.asList(context.getResources().getStringArray(R.array.bank_name)));
		Set<String> named = new HashSet<String>();
		for (String code : BANK_CODES) {
			String name = BankInfo.getBankName(code);
			assertTrue(code + " -> " + name, wheel.contains(name));
			named.add(name);
			// getDrawable throws for an id that is not a resource, so a missing picture fails the
			// test.
			assertNotNull(context.getDrawable(BankInfo.getBankTitle(code)));
			assertNotNull(context.getDrawable(BankInfo.getBankBackground(code)));
		}
		// The codes must name every bank of the wheel, so a bank added to the array needs a code
		// added here.
		assertEquals(wheel, named);
		assertEquals("民生银行", BankInfo.getBankInfo("cmsb").bankname);
		// The cmsb code maps to a picture named cmbc_logo; the code and the picture's name differ.
		assertEquals(R.drawable.cmbc_logo, BankInfo.getBankInfo("cmsb").banktitle);
		assertEquals("平安银行", BankInfo.getBankInfo("pab").bankname);
		assertEquals(R.drawable.pingan_logo, BankInfo.getBankInfo("pab").banktitle);
		// a code of no bank of the wheel, after one of a bank
		assertNull(BankInfo.getBankName("bcm"));
		// 0 is never a valid resource id, so it means no picture.
		assertEquals(0, BankInfo.getBankTitle("bcm"));
	}

	@Test
	public void theBorrowDialogBelongsToTheScreenThatAsksForIt() {
		Activity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		BorowAlertDialog.getAdialog(first, 0);
		first.finish();
		Activity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The dialog's context wraps the activity; after the first screen finishes, asking from a
		// second screen must give a dialog on that second screen, not the finished one.
		assertSame(second, ((ContextWrapper) BorowAlertDialog.getAdialog(second, 0).getContext()).getBaseContext());
	}

	@Test
	public void everyProvinceOfTheWheelHasItsOwnNumber() {
		String[] provinces = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.province);
		Set<String> numbers = new HashSet<String>();
		for (String province : provinces) {
			String number = BankInfo.getProvinceStr(province);
			// Every province on the wheel must map to a non-empty number, and the set size check
			// below makes them all distinct.
			assertNotEquals(province, "", number);
			numbers.add(number);
		}
		assertEquals(provinces.length, numbers.size());
		assertEquals("19", BankInfo.getProvinceStr("北京市"));
		// Only the full name 北京市 is found; the short form 北京 gives an empty string, not null.
		assertEquals("", BankInfo.getProvinceStr("北京"));
	}
}
