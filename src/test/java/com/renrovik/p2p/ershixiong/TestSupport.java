/*
 * Helpers for the Robolectric tests. They start the in-memory lending server once per JVM and
 * choose where the app's requests go by setting the system property lending.server. They prepare
 * accounts by posting straight to that server, and drive screens while pumping the main looper
 * until asynchronous answers arrive. server() resets the property on every call, and post,
 * createAccount and bindCard all call it, so setup posts must come before answerUnreadable() or
 * offline(), or they undo them.
 */
package com.renrovik.p2p.ershixiong;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrovik.p2p.ershixiong.activity.LoginActivity;
import com.renrovik.p2p.ershixiong.activity.MainActivity;
import com.renrovik.p2p.ershixiong.utils.Md5Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import lendingserver.LendingServer;

import org.robolectric.Robolectric;

/** Shared by the tests: the stand-in lending server, a user's account, waiting for its answers. */
public final class TestSupport {

	/**
	 * Plain-text passwords: createAccount registers their MD5, the form the server stores and
	 * compares, while login types PASSWORD itself into the login screen.
	 */
	public static final String PASSWORD = "abc123";
	public static final String PAY_PASSWORD = "123456";

	/**
	 * Started lazily and never stopped here, so every test in the JVM shares one server and the
	 * accounts it holds.
	 */
	private static LendingServer server;
	private static HttpServer unreadable;
	/**
	 * Counts requests the unreadable host has answered since the last answerUnreadable() call.
	 */
	private static final AtomicInteger unreadableAnswers = new AtomicInteger();
	/**
	 * Seeded from the clock so the starting number varies between runs; newMobile increments it,
	 * so one JVM repeats a number only after 100,000,000 calls.
	 */
	private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));

	private TestSupport() {
	}

	/** The server, started once for the run, with XHttpsUtlis's setting pointed at it. */
	public static synchronized LendingServer server() {
		if (server == null) {
			try {
				// Port 0 lets the system pick a free port; the checked failure becomes an
				// AssertionError so the calling test fails.
				server = new LendingServer().start(0);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		// Set on every call, not only the first, so server() also undoes answerUnreadable() and
		// offline().
		System.setProperty("lending.server", server.url());
		return server;
	}

	/**
	 * Points the app at a host that answers every request with a page that is no JSON, as a gateway
	 * does when the server behind it is down; server() points it back.
	 */
	public static synchronized void answerUnreadable() {
		try {
			if (unreadable == null) {
				unreadable = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				unreadable.createContext("/", ex -> {
					// Status 200 with an HTML body, so the request succeeds at the HTTP level and
					// the app's failure must come from reading the body as JSON.
					byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
					ex.getRequestBody().readAllBytes();
					ex.sendResponseHeaders(200, page.length);
					ex.getResponseBody().write(page);
					ex.close();
					// Counted only after the exchange is closed, so a count seen by
					// idleUntilAnswered means that answer has been sent.
					unreadableAnswers.incrementAndGet();
				});
				unreadable.start();
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// Reset on each call so idleUntilAnswered(n) counts only requests made after it.
		unreadableAnswers.set(0);
		System.setProperty("lending.server", "http://127.0.0.1:" + unreadable.getAddress().getPort());
	}

	/** Waits until that host has answered n requests, then runs the main looper for their callbacks. */
	public static void idleUntilAnswered(int n) {
		// The count shows the answer left the host, but the app's thread still has to read it and
		// post its callback, so the looper is pumped for about 300 ms more; idleUntilAnswered(2)
		// waits for two answers, then idles that long.
		idleUntil(() -> unreadableAnswers.get() >= n);
		long end = System.currentTimeMillis() + 300;
		idleUntil(() -> System.currentTimeMillis() > end);
	}

	/** Points the app at a port of this machine where nothing listens; server() points it back. */
	public static void offline() {
		// A port is bound only to learn a free number and is closed at the end of the try, so
		// connections to it are refused.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("lending.server", "http://127.0.0.1:" + free.getLocalPort());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until cond holds, as the app's answers arrive there from the network. */
	public static void idleUntil(BooleanSupplier cond) {
		// Alternates idling the main looper with 10 ms sleeps so background threads can post their
		// results; the last idle runs whatever was posted along with the callback that made cond
		// true.
		long deadline = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("not met in 10 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String newMobile() {
		// "139" plus the counter modulo 10^8, zero-padded to 8 digits: 123457 gives "13900123457",
		// the 11 digits the server's mobile check wants.
		return String.format("139%08d", phones.incrementAndGet() % 100000000);
	}

	/** Posts one request to the server the way the app does, for what a test sets up beforehand. */
	public static JsonObject post(String path, JsonObject body) {
		try {
			// Going through server() starts the server if needed and points lending.server back at
			// it. HttpURLConnection throws on a 4xx status, so a 404 or 400 ends in
			// AssertionError, while a refusal comes back with status 200 as JSON with result
			// false.
			HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static JsonObject json(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			// Every value is stored as a string: json("distinguish", 1) gives {"distinguish":"1"},
			// and a null value becomes "null". An odd number of arguments throws.
			o.addProperty((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
		}
		return o;
	}

	/** A registered account with PASSWORD and PAY_PASSWORD. */
	public static LendingServer.Account createAccount(String mobile) {
		// Purpose "1" is the code register checks; lastCode is read after this post, so it is the
		// code just sent. Answers are not checked, so a failed registration shows up as null from
		// account(mobile).
		post("/account/getCheckNum", json("accountPhone", mobile, "distinguish", 1));
		post("/account/register", json("mobile", mobile, "password", Md5Util.getStringMD5(PASSWORD),
				"checkCode", server().lastCode(mobile), "paypwd", Md5Util.getStringMD5(PAY_PASSWORD)));
		return server().account(mobile);
	}

	/** A bound ICBC card with 500 yuan paid in. */
	public static LendingServer.Account bindCard(LendingServer.Account account) {
		// The answer carries the bindCardId and orderId that bindBankPay needs. The code goes to
		// phone_no, which is the account's mobile, so lastCode(account.mobile) finds it; a refused
		// request leaves those fields missing and throws.
		JsonObject order = post("/account/addBankcard", json("accountId", account.accountId,
				"bank_card_no", "6222020200001234567", "bank_card_name", "张三", "bank_code", "icbc",
				"phone_no", account.mobile, "money", "500", "identityNum", "11010519491231002X"));
		post("/account/bindBankPay", json("accountId", account.accountId, "bindCardId",
				order.get("bindCardId").getAsString(), "orderId", order.get("orderId").getAsString(),
				"randomCode", server().lastCode(account.mobile)));
		return account;
	}

	/** A new account, logged in through the login screen; answers the main screen it opens. */
	public static MainActivity login(LendingServer.Account account) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.activity_login_et_phone, account.mobile);
		type(login, R.id.activity_login_et_password, PASSWORD);
		click(login, R.id.activity_login_btn_login);
		// A one-element array, because the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent it returns, so polling it until non-null
		// waits for the network answer that makes login start the next screen.
		idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		// Built from the captured intent, so the extras the login screen set reach MainActivity.
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return text((TextView) activity.findViewById(id));
	}

	public static String text(TextView view) {
		return view.getText().toString();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Fails with an assertion rather than a NullPointerException when the id is not in the
		// shown layout.
		assertNotNull(view);
		view.performClick();
		// Runs only what the click posted to the main looper at once; answers from the network
		// still need idleUntil.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that activity started last, built as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity activity) {
		// Consumes the intent, so each call needs a start of its own.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		try {
			// The cast is unchecked: a wrong T fails with ClassCastException where the caller uses
			// the result.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
