/*
 * Stand-in for the app's lending server (shared/API.md is its contract), in memory, for the tests
 * and the start. Not the real service: a small com.sun.net.httpserver server on 127.0.0.1 that does
 * the work of every path the app posts to, from the requests it has had: accounts with MD5
 * passwords, SMS codes (printed as "SMS to <phone>: <code>"), bank cards and their pending
 * bindings, balances, recharge orders, withdrawals, the credit audit, loans with staging and
 * extension, and the message centre.
 *
 * Tests: new LendingServer().start(0), point the app at url(), read codes with lastCode(phone)
 * and what the server holds with account(mobile).
 */
package lendingserver;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LendingServer {

	/** Months of the app's delay_time array: stagingType is a 1-based position in it. */
	static final int[] STAGING_MONTHS = { 3, 6, 12 };
	/** Days of the app's delay_time2 array: delayType is a 1-based position in it. */
	static final int[] DELAY_DAYS = { 7, 15, 30 };
	/** Bank codes the card binding screen sends. */
	static final String[] BANK_CODES = { "icbc", "abc", "boc", "ccb", "ceb", "cgb", "pab", "cmsb", "shb" };
	static final BigDecimal CREDIT_LIMIT = new BigDecimal("3000.00");
	static final int LOAN_DAYS = 30;
	static final int PAGE = 10;
	static final long DAY = 24L * 60 * 60 * 1000;
	/** The service contacts the server is configured with. */
	static final String SERVICE_PHONE = "400-820-8820";
	static final String SERVICE_MAIL = "service@lending.example";
	static final String SERVICE_QQ = "800820882";

	/** One account, as the server holds it. Passwords are MD5 hex. */
	public static class Account {
		public int accountId;
		public String mobile;
		public String password;
		public String payPassword;
		public String realname;
		public String recommendMobile;
		public String approvalStatus = "1";
		public String isCard = "0";
		public BigDecimal balance = new BigDecimal("0.00");
		public BigDecimal cashAmount = new BigDecimal("0.00");
		public String identityNum;
		/** The credit audit as sent, null before it; creditLimit null until approved. */
		public JsonObject audit;
		public BigDecimal creditLimit;
		/** Audit steps: submitted, reviewed, approved; each null until reached. */
		public Step[] steps = new Step[3];
		public List<Card> cards = new ArrayList<Card>();
		public List<Loan> loans = new ArrayList<Loan>();
		public List<Message> messages = new ArrayList<Message>();
		public List<String> feedback = new ArrayList<String>();
	}

	public static class Card {
		public int bc_id;
		public String bank_card_no;
		public String bank_card_name;
		public String bank_code;
		public int bank_card_type = 1;
		public String phone_no;
	}

	/** A loan; nothing of the app repays, so all of amount is owed. */
	public static class Loan {
		public BigDecimal amount;
		public String loansUse;
		public int loansLimit;
		/** When it was taken, and when it is due (the loansDate of the request). */
		public long createDate;
		public long dueDate;
		/** Empty until staged. */
		public List<Instalment> instalments = new ArrayList<Instalment>();
	}

	public static class Instalment {
		public BigDecimal amount;
		public long dueDate;
	}

	public static class Message {
		public int id;
		public int infoType;
		public String infoTitle;
		public String infoContent;
		public long createDate;
		public int status;
	}

	public static class Step {
		public int status;
		public long audittime;
	}

	/** Ends a request with result false and message, the text the app shows. */
	static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	/** A pending card binding (card != null) or a recharge order. */
	static class Order {
		String orderId;
		String bindCardId;
		int accountId;
		Card card;
		String identityNum;
		BigDecimal amount;
		String phone;
		String code;
		boolean done;
	}

	private final Map<Integer, Account> accounts = new HashMap<Integer, Account>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int nextAccountId = 1;
	private int nextCardId = 1;
	private int nextOrderId = 1;
	private int nextMessageId = 1;
	private boolean auditPromotion = true;
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		LendingServer s = new LendingServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Lending server at " + s.url());
	}

	public LendingServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::exchange);
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** The last code sent to that phone, any purpose; after getbackpwd or getPaypwd the new password sent. */
	public synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	public synchronized Account account(String mobile) {
		for (Account a : accounts.values()) {
			if (a.mobile.equals(mobile)) {
				return a;
			}
		}
		return null;
	}

	/** Whether login answers startupActivity "1" (the audit promotion); on by default. */
	public synchronized void setAuditPromotion(boolean on) {
		auditPromotion = on;
	}

	private void exchange(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
			JsonObject answer;
			synchronized (this) {
				answer = handle(ex.getRequestURI().getPath(), req);
			}
			if (answer == null) {
				status = 404;
				answer = fail("未知的请求");
			}
			out = answer.toString().getBytes(StandardCharsets.UTF_8);
		} catch (Refused e) {
			out = fail(e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			status = 400;
			out = fail("请求格式错误").toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private JsonObject handle(String path, JsonObject r) {
		switch (path) {
		case "/account/getCheckNum": return getCheckNum(r);
		case "/account/register": return register(r);
		case "/account/login": return login(r);
		case "/account/getbackpwd": return getbackpwd(r);
		case "/account/modifyLoginpwd": return modifyLoginpwd(r);
		case "/account/checkpaypwd": return checkpaypwd(r);
		case "/account/modifyPaypwd": return modifyPaypwd(r);
		case "/account/getPaypwd": return getPaypwd(r);
		case "/account/accountInfo": return accountInfo(r);
		case "/contact/customer/service": return service();
		case "/account/feedback": return feedback(r);
		case "/account/addBankcard": return addBankcard(r);
		case "/account/randomCode": return randomCode(r);
		case "/account/bindBankPay": return bindBankPay(r);
		case "/account/createCZOrder": return createCZOrder(r);
		case "/account/pay": return pay(r);
		case "/account/withdrawals": return withdrawals(r);
		case "/account/updateAccountInfo": return updateAccountInfo(r);
		case "/account/scheduleQuery": return scheduleQuery(r);
		case "/account/getAmountLoans": return getAmountLoans(r);
		case "/account/getLoansInfo": return getLoansInfo(r);
		case "/account/iwillLoans": return iwillLoans(r);
		case "/account/myLoansList": return myLoansList(r);
		case "/account/myrepaymentList": return myrepaymentList(r);
		case "/account/iwillStaging": return iwillStaging(r);
		case "/account/iwillDelay": return iwillDelay(r);
		case "/account/outSchoolDayContent": return outSchoolDayContent(r);
		case "/account/infoCenter": return infoCenter(r);
		case "/account/readInfo": return readInfo(r);
		case "/account/deleteInfo": return deleteInfo(r);
		default: return null;
		}
	}

	// ---- SMS codes and accounts

	private JsonObject getCheckNum(JsonObject r) {
		String phone = str(r, "accountPhone");
		String distinguish = str(r, "distinguish");
		refuseIf(!isMobile(phone), "手机号码格式不正确");
		refuseIf(distinguish == null || !distinguish.matches("[13456]"), "验证码类型不正确");
		codes.put(phone + "#" + distinguish, sms(phone, digits(6)));
		return ok("验证码已发送");
	}

	/** Checks code against the last one sent for phone and purpose; a good code is used up. */
	private boolean codeOk(String phone, String distinguish, String code) {
		String key = phone + "#" + distinguish;
		if (code == null || !code.equals(codes.get(key))) {
			return false;
		}
		codes.remove(key);
		return true;
	}

	private JsonObject register(JsonObject r) {
		String mobile = str(r, "mobile");
		refuseIf(!isMobile(mobile), "手机号码格式不正确");
		refuseIf(!codeOk(mobile, "1", str(r, "checkCode")), "验证码错误");
		refuseIf(account(mobile) != null, "该手机号已注册");
		refuseIf(empty(str(r, "password")) || empty(str(r, "paypwd")), "密码不能为空");
		Account a = new Account();
		a.accountId = nextAccountId++;
		a.mobile = mobile;
		a.password = str(r, "password");
		a.payPassword = str(r, "paypwd");
		a.realname = str(r, "realname");
		a.recommendMobile = empty(str(r, "recommendMobile")) ? null : str(r, "recommendMobile");
		accounts.put(a.accountId, a);
		post(a, 1, "欢迎注册", "您已成功注册，账号为" + mobile + "。完成信用审核后即可申请借款。");
		post(a, 2, "新用户活动", "新用户完成信用审核即可获得" + money(CREDIT_LIMIT) + "元借款额度"
				+ (a.recommendMobile != null ? "，推荐人" + a.recommendMobile + "可参与抽奖。" : "。"));
		return ok("注册成功");
	}

	private JsonObject login(JsonObject r) {
		Account a = account(str(r, "mobile"));
		refuseIf(a == null || !a.password.equals(str(r, "password")), "手机号或密码错误");
		JsonObject o = ok("登录成功");
		o.addProperty("loginCode", UUID.randomUUID().toString().replace("-", ""));
		o.addProperty("startupActivity", auditPromotion ? "1" : "0");
		o.add("account", accountJson(a));
		return o;
	}

	/** The account of a forgotten password, once its mobile's code for that purpose is right. */
	private Account recovering(JsonObject r, String distinguish) {
		String mobile = str(r, "mobile");
		Account a = account(mobile);
		refuseIf(a == null, "该手机号未注册");
		refuseIf(!codeOk(mobile, distinguish, str(r, "checkCode")), "验证码错误");
		return a;
	}

	private JsonObject getbackpwd(JsonObject r) {
		Account a = recovering(r, "3");
		String pwd = letters(8);
		a.password = md5(pwd);
		sms(a.mobile, pwd);
		return ok("新密码已通过短信发送到您的手机，请登录后及时修改");
	}

	private JsonObject modifyLoginpwd(JsonObject r) {
		Account a = need(r);
		refuseIf(!codeOk(a.mobile, "5", str(r, "checkCode")), "验证码错误");
		refuseIf(!a.password.equals(str(r, "oldPassword")), "原密码错误");
		refuseIf(empty(str(r, "newPassword")), "新密码不能为空");
		a.password = str(r, "newPassword");
		return ok("密码修改成功");
	}

	private JsonObject checkpaypwd(JsonObject r) {
		Account a = need(r);
		boolean match = a.payPassword.equals(str(r, "paypwd"));
		JsonObject o = ok(match ? "支付密码正确" : "支付密码错误");
		o.addProperty("checkResult", match);
		return o;
	}

	private JsonObject modifyPaypwd(JsonObject r) {
		Account a = need(r);
		refuseIf(!codeOk(a.mobile, "6", str(r, "checkCode")), "验证码错误");
		refuseIf(!a.payPassword.equals(str(r, "oldpaypwd")), "原支付密码错误");
		refuseIf(empty(str(r, "newpaypwd")), "新支付密码不能为空");
		a.payPassword = str(r, "newpaypwd");
		return ok("支付密码修改成功");
	}

	private JsonObject getPaypwd(JsonObject r) {
		Account a = recovering(r, "4");
		String pwd = digits(6);
		a.payPassword = md5(pwd);
		sms(a.mobile, pwd);
		return ok("新支付密码已通过短信发送到您的手机");
	}

	private JsonObject accountInfo(JsonObject r) {
		Account a = need(r);
		JsonObject o = ok("查询成功");
		o.addProperty("accountBalance", money(a.balance));
		o.addProperty("cashAmount", money(a.cashAmount));
		return o;
	}

	private JsonObject service() {
		JsonObject o = ok("查询成功");
		o.addProperty("servicePhone", SERVICE_PHONE);
		o.addProperty("serviceMail", SERVICE_MAIL);
		o.addProperty("serviceQQ", SERVICE_QQ);
		return o;
	}

	private JsonObject feedback(JsonObject r) {
		Account a = need(r);
		String content = str(r, "content");
		refuseIf(content == null || content.trim().isEmpty(), "反馈内容不能为空");
		a.feedback.add(content);
		return ok("提交成功");
	}

	// ---- bank cards and money

	private JsonObject addBankcard(JsonObject r) {
		Account a = need(r);
		String code = str(r, "bank_code");
		boolean known = false;
		for (String c : BANK_CODES) {
			known |= c.equals(code);
		}
		refuseIf(!known, "暂不支持该银行");
		String no = str(r, "bank_card_no");
		refuseIf(no == null || !no.matches("\\d{12,19}"), "银行卡号格式不正确");
		String phone = str(r, "phone_no");
		refuseIf(!isMobile(phone), "手机号码格式不正确");
		BigDecimal amount = amount(str(r, "money"));
		refuseIf(amount == null || amount.signum() <= 0, "充值金额需大于0");
		String id = str(r, "identityNum");
		refuseIf(a.cards.isEmpty() && empty(id), "身份证号码不能为空");
		Card card = new Card();
		card.bank_card_no = no;
		card.bank_card_name = str(r, "bank_card_name");
		card.bank_code = code;
		card.phone_no = phone;
		Order o = newOrder(a, amount, phone);
		o.card = card;
		o.bindCardId = "B" + o.orderId;
		o.identityNum = empty(id) ? null : id;
		JsonObject ans = ok("验证码已发送至银行预留手机");
		ans.addProperty("bindCardId", o.bindCardId);
		ans.addProperty("orderId", o.orderId);
		return ans;
	}

	private Order newOrder(Account a, BigDecimal amount, String phone) {
		Order o = new Order();
		o.orderId = String.valueOf(nextOrderId++);
		o.accountId = a.accountId;
		o.amount = amount;
		o.phone = phone;
		o.code = sms(phone, digits(6));
		orders.put(o.orderId, o);
		return o;
	}

	/** The open order of the account named by the request, for a binding (bindCardId) or a recharge (bc_id). */
	private Order order(JsonObject r) {
		Account a = need(r);
		Order o = orders.get(str(r, "orderId"));
		boolean open = o != null && o.accountId == a.accountId && !o.done;
		return open && o.bindCardId.equals(str(r, "bindCardId")) ? o : null;
	}

	private JsonObject randomCode(JsonObject r) {
		Order o = order(r);
		refuseIf(o == null, "订单不存在或已完成");
		o.code = sms(o.phone, digits(6));
		return ok("验证码已发送");
	}

	private JsonObject bindBankPay(JsonObject r) {
		Order o = order(r);
		refuseIf(o == null || o.card == null, "绑卡信息不存在或已完成");
		refuseIf(!o.code.equals(str(r, "randomCode")), "验证码错误");
		Account a = accounts.get(o.accountId);
		o.done = true;
		o.card.bc_id = nextCardId++;
		a.cards.add(o.card);
		if (o.identityNum != null) {
			a.identityNum = o.identityNum;
		}
		a.isCard = "1";
		a.balance = a.balance.add(o.amount);
		a.cashAmount = a.cashAmount.add(o.amount);
		post(a, 1, "银行卡绑定成功", "您已成功绑定" + o.card.bank_card_name + "尾号" + tail(o.card.bank_card_no)
				+ "的银行卡，充值" + money(o.amount) + "元已到账。");
		JsonObject ans = ok("绑定成功");
		ans.add("bankList", cardsJson(a));
		return ans;
	}

	private JsonObject createCZOrder(JsonObject r) {
		Account a = need(r);
		Card c = cardOf(a, str(r, "bc_id"));
		refuseIf(c == null, "银行卡不存在");
		BigDecimal amount = amount(str(r, "amount"));
		refuseIf(amount == null || amount.signum() <= 0, "充值金额需大于0");
		Order o = newOrder(a, amount, c.phone_no);
		o.bindCardId = String.valueOf(c.bc_id);
		JsonObject ans = ok("订单已创建，验证码已发送");
		ans.addProperty("orderId", o.orderId);
		return ans;
	}

	private JsonObject pay(JsonObject r) {
		Order o = order(r);
		refuseIf(o == null || o.card != null, "订单不存在或已支付");
		refuseIf(!o.code.equals(str(r, "randomCode")), "验证码错误");
		Account a = accounts.get(o.accountId);
		o.done = true;
		a.balance = a.balance.add(o.amount);
		a.cashAmount = a.cashAmount.add(o.amount);
		post(a, 1, "充值成功", "您尾号" + tail(cardOf(a, o.bindCardId).bank_card_no) + "的银行卡充值"
				+ money(o.amount) + "元已到账，当前余额" + money(a.balance) + "元。");
		return ok("充值成功");
	}

	private JsonObject withdrawals(JsonObject r) {
		Account a = need(r);
		Card c = cardOf(a, str(r, "bc_id"));
		refuseIf(c == null, "银行卡不存在");
		BigDecimal amount = amount(str(r, "amount"));
		refuseIf(amount == null || amount.signum() <= 0 || amount.compareTo(a.cashAmount) > 0,
				"提现金额有误，可提现金额为" + money(a.cashAmount) + "元");
		a.balance = a.balance.subtract(amount);
		a.cashAmount = a.cashAmount.subtract(amount);
		post(a, 1, "提现成功", "您已提现" + money(amount) + "元至尾号" + tail(c.bank_card_no) + "的银行卡，当前余额"
				+ money(a.balance) + "元。");
		return ok("提现成功");
	}

	// ---- credit audit and loans

	private JsonObject updateAccountInfo(JsonObject r) {
		Account a = need(r);
		String id = str(r, "identityNum");
		refuseIf(id == null || id.length() != 18, "请输入正确的身份证号码");
		int pictures = 0;
		for (String p : new String[] { "identityPic", "identityPic1", "identityPic2", "identityPic3", "identityPic4" }) {
			if (!empty(str(r, p))) {
				pictures++;
			}
		}
		refuseIf(pictures < 4, "请至少上传四张照片");
		refuseIf(empty(str(r, "joinDate")) || empty(str(r, "outSchoolDate")), "请填写入学时间和离校时间");
		long now = System.currentTimeMillis();
		a.audit = r;
		a.identityNum = id;
		a.realname = str(r, "realName");
		a.approvalStatus = "2";
		for (int i = 0; i < 3; i++) {
			a.steps[i] = new Step();
			a.steps[i].status = 1;
			a.steps[i].audittime = now;
		}
		a.creditLimit = CREDIT_LIMIT;
		post(a, 1, "信用审核通过", "您的信用审核已通过，借款额度为" + money(CREDIT_LIMIT) + "元。");
		JsonObject o = ok("资料提交成功，信用审核已通过");
		o.add("account", accountJson(a));
		o.addProperty("canWinning", a.recommendMobile != null ? "1" : "0");
		o.addProperty("now", String.valueOf(now));
		return o;
	}

	private JsonObject scheduleQuery(JsonObject r) {
		Account a = need(r);
		JsonArray list = new JsonArray();
		for (Step s : a.steps) {
			if (s == null) {
				list.add(JsonNull.INSTANCE);
			} else {
				JsonObject o = new JsonObject();
				o.addProperty("status", s.status);
				o.addProperty("audittime", String.valueOf(s.audittime));
				list.add(o);
			}
		}
		JsonObject o = ok("查询成功");
		o.add("statusList", list);
		return o;
	}

	private static BigDecimal owed(Account a) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Loan l : a.loans) {
			sum = sum.add(l.amount);
		}
		return sum;
	}

	/** What may still be borrowed, null before approval. */
	private static BigDecimal available(Account a) {
		return a.creditLimit == null ? null : a.creditLimit.subtract(owed(a)).max(BigDecimal.ZERO);
	}

	private JsonObject getAmountLoans(JsonObject r) {
		Account a = need(r);
		BigDecimal left = available(a);
		JsonObject o = ok("查询成功");
		o.addProperty("amountLoans", left == null ? "" : money(left));
		o.addProperty("content", left == null ? "您的信用审核尚未完成"
				: "您的借款额度为" + money(a.creditLimit) + "元，待还" + money(owed(a)) + "元，可借" + money(left) + "元");
		return o;
	}

	/** Checks amount and purposes of a loan request. */
	private static void checkLoan(Account a, String count, String use) {
		BigDecimal left = available(a);
		refuseIf(left == null, "您的信用审核尚未完成，请通过授信后再进行借款申请");
		BigDecimal amount = amount(count);
		refuseIf(amount == null || amount.compareTo(new BigDecimal(100)) < 0
				|| amount.remainder(new BigDecimal(100)).signum() != 0, "借款金额需为100的整数倍");
		refuseIf(amount.compareTo(left) > 0, "借款金额超出可借额度" + money(left) + "元");
		refuseIf(use == null || !use.matches("[1-6](,[1-6])*"), "请选择借款用途");
	}

	private JsonObject getLoansInfo(JsonObject r) {
		Account a = need(r);
		checkLoan(a, str(r, "loansCount"), str(r, "loansUse"));
		JsonObject o = ok("查询成功");
		o.addProperty("loansLimit", LOAN_DAYS);
		o.addProperty("loansDate", System.currentTimeMillis() + LOAN_DAYS * DAY);
		return o;
	}

	private JsonObject iwillLoans(JsonObject r) {
		Account a = need(r);
		checkLoan(a, str(r, "loansCount"), str(r, "loansUse"));
		Loan l = new Loan();
		try {
			l.loansLimit = Integer.parseInt(str(r, "loansLimit"));
			l.dueDate = Long.parseLong(str(r, "loansDate"));
		} catch (NumberFormatException e) {
			throw new Refused("借款期限或还款日期有误");
		}
		l.amount = amount(str(r, "loansCount"));
		l.loansUse = str(r, "loansUse");
		l.createDate = System.currentTimeMillis();
		a.loans.add(l);
		a.balance = a.balance.add(l.amount);
		a.cashAmount = a.cashAmount.add(l.amount);
		post(a, 1, "借款成功", "您借款" + money(l.amount) + "元已到账，期限" + l.loansLimit + "天，请于" + day(l.dueDate)
				+ "前还款。");
		return ok("借款成功");
	}

	/** The repayment plan: one entry per loan, or per instalment once staged, earliest first. */
	private static List<Instalment> plan(Account a) {
		List<Instalment> plan = new ArrayList<Instalment>();
		for (Loan l : a.loans) {
			if (l.instalments.isEmpty()) {
				Instalment i = new Instalment();
				i.amount = l.amount;
				i.dueDate = l.dueDate;
				plan.add(i);
			} else {
				plan.addAll(l.instalments);
			}
		}
		plan.sort((x, y) -> Long.compare(x.dueDate, y.dueDate));
		return plan;
	}

	private JsonObject myLoansList(JsonObject r) {
		Account a = need(r);
		int from = offset(r);
		JsonArray list = new JsonArray();
		for (int i = a.loans.size() - 1 - from; i >= 0 && list.size() < PAGE; i--) {
			Loan l = a.loans.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("loansNum", money(l.amount));
			o.addProperty("loansDate", String.valueOf(l.createDate));
			list.add(o);
		}
		List<Instalment> plan = plan(a);
		String paymentDate = "";
		if (!plan.isEmpty()) {
			long next = plan.get(0).dueDate;
			paymentDate = next < System.currentTimeMillis() ? "1" : String.valueOf(next);
		}
		JsonObject o = ok("查询成功");
		o.addProperty("currentLoans", money(owed(a)));
		o.addProperty("paymentDate", paymentDate);
		o.add("loansList", list);
		return o;
	}

	private JsonObject myrepaymentList(JsonObject r) {
		Account a = need(r);
		List<Instalment> plan = plan(a);
		JsonArray list = new JsonArray();
		for (int i = offset(r); i < plan.size() && list.size() < PAGE; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("repaymentNum", money(plan.get(i).amount));
			o.addProperty("repaymentDate", String.valueOf(plan.get(i).dueDate));
			list.add(o);
		}
		JsonObject o = ok("查询成功");
		// No path of the app repays, so nothing has been repaid.
		o.addProperty("payedAmount", money(BigDecimal.ZERO));
		o.addProperty("loansAmount", money(owed(a)));
		o.add("repaymentList", list);
		return o;
	}

	/** The 1-based position of the request's field in values, or -1. */
	private static int choice(JsonObject r, String field, int[] values) {
		try {
			int i = Integer.parseInt(str(r, field));
			return i >= 1 && i <= values.length ? values[i - 1] : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private JsonObject iwillStaging(JsonObject r) {
		Account a = need(r);
		int months = choice(r, "stagingType", STAGING_MONTHS);
		refuseIf(months < 0, "请选择分期期数");
		refuseIf(a.loans.isEmpty(), "您当前没有待还借款，无需分期");
		for (Loan l : a.loans) {
			long first = l.instalments.isEmpty() ? l.dueDate : l.instalments.get(0).dueDate;
			BigDecimal each = l.amount.divide(new BigDecimal(months), 2, RoundingMode.DOWN);
			l.instalments.clear();
			for (int m = 0; m < months; m++) {
				Instalment i = new Instalment();
				i.amount = m < months - 1 ? each : l.amount.subtract(each.multiply(new BigDecimal(months - 1)));
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(first);
				c.add(Calendar.MONTH, m);
				i.dueDate = c.getTimeInMillis();
				l.instalments.add(i);
			}
		}
		return ok("分期成功，待还" + money(owed(a)) + "元分" + months + "期偿还");
	}

	private JsonObject iwillDelay(JsonObject r) {
		Account a = need(r);
		int days = choice(r, "delayType", DELAY_DAYS);
		refuseIf(days < 0, "请选择延期天数");
		refuseIf(a.loans.isEmpty(), "您当前没有待还借款，无需延期");
		for (Loan l : a.loans) {
			l.dueDate += days * DAY;
			for (Instalment i : l.instalments) {
				i.dueDate += days * DAY;
			}
		}
		return ok("延期成功，还款日顺延" + days + "天");
	}

	private JsonObject outSchoolDayContent(JsonObject r) {
		Account a = need(r);
		String distinguish = str(r, "distinguish");
		refuseIf(!"5".equals(distinguish) && !"6".equals(distinguish), "内容类型不正确");
		List<Instalment> plan = plan(a);
		String next = plan.isEmpty() ? "暂无" : day(plan.get(0).dueDate);
		StringBuilder s = new StringBuilder("您当前待还金额为" + money(owed(a)) + "元，最近还款日为" + next + "。");
		if ("5".equals(distinguish)) {
			s.append("待还金额可分为");
			for (int i = 0; i < STAGING_MONTHS.length; i++) {
				s.append(i > 0 ? "、" : "").append(STAGING_MONTHS[i]);
			}
			s.append("个月按月等额偿还，首期还款日为原还款日。");
		} else {
			s.append("还款日可延期");
			for (int i = 0; i < DELAY_DAYS.length; i++) {
				s.append(i > 0 ? "、" : "").append(DELAY_DAYS[i]);
			}
			s.append("天，延期后所有还款日一并顺延。");
		}
		JsonObject o = ok("查询成功");
		o.addProperty("content", s.toString());
		return o;
	}

	// ---- messages

	private void post(Account a, int infoType, String title, String content) {
		Message m = new Message();
		m.id = nextMessageId++;
		m.infoType = infoType;
		m.infoTitle = title;
		m.infoContent = content;
		m.createDate = System.currentTimeMillis();
		a.messages.add(m);
	}

	private JsonObject infoCenter(JsonObject r) {
		Account a = need(r);
		int type;
		long before;
		try {
			type = Integer.parseInt(str(r, "infoType"));
			before = "1".equals(str(r, "updateType")) ? Long.parseLong(str(r, "infoId")) : Long.MAX_VALUE;
		} catch (NumberFormatException e) {
			throw new Refused("参数错误");
		}
		JsonArray list = new JsonArray();
		for (int i = a.messages.size() - 1; i >= 0 && list.size() < PAGE; i--) {
			Message m = a.messages.get(i);
			if (m.infoType == type && m.id < before) {
				JsonObject o = new JsonObject();
				o.addProperty("id", m.id);
				o.addProperty("infoTitle", m.infoTitle);
				o.addProperty("infoContent", m.infoContent);
				// The app shows createDate as it comes, so it is written as a date, not millis.
				o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.createDate)));
				o.addProperty("status", m.status);
				list.add(o);
			}
		}
		JsonObject o = ok("查询成功");
		o.add("infoList", list);
		return o;
	}

	private JsonObject readInfo(JsonObject r) {
		Account a = need(r);
		String id = str(r, "infoId");
		for (Message m : a.messages) {
			if (id == null || id.equals(String.valueOf(m.id))) {
				m.status = 1;
			}
		}
		return ok("已读");
	}

	private JsonObject deleteInfo(JsonObject r) {
		Account a = need(r);
		String ids = "," + (str(r, "infoId") == null ? "" : str(r, "infoId").replace(" ", "")) + ",";
		for (Iterator<Message> it = a.messages.iterator(); it.hasNext();) {
			if (ids.contains("," + it.next().id + ",")) {
				it.remove();
			}
		}
		return ok("删除成功");
	}

	// ---- helpers

	private JsonObject accountJson(Account a) {
		JsonObject o = new JsonObject();
		o.addProperty("accountId", a.accountId);
		o.addProperty("mobile", a.mobile);
		o.addProperty("realname", a.realname);
		o.addProperty("approvalStatus", a.approvalStatus);
		o.addProperty("isCard", a.isCard);
		o.add("bankList", cardsJson(a));
		return o;
	}

	private static JsonArray cardsJson(Account a) {
		JsonArray list = new JsonArray();
		for (Card c : a.cards) {
			JsonObject o = new JsonObject();
			o.addProperty("bc_id", c.bc_id);
			o.addProperty("bank_card_no", c.bank_card_no);
			o.addProperty("bank_code", c.bank_code);
			o.addProperty("bank_card_type", c.bank_card_type);
			o.addProperty("bank_card_name", c.bank_card_name);
			o.addProperty("phone_no", c.phone_no);
			list.add(o);
		}
		return list;
	}

	/** The account named by the request's accountId. */
	private Account need(JsonObject r) {
		Account a = null;
		try {
			a = accounts.get(Integer.valueOf(str(r, "accountId")));
		} catch (NumberFormatException e) {
		}
		refuseIf(a == null, "账户不存在");
		return a;
	}

	private static void refuseIf(boolean refused, String message) {
		if (refused) {
			throw new Refused(message);
		}
	}

	private static Card cardOf(Account a, String bcId) {
		for (Card c : a.cards) {
			if (String.valueOf(c.bc_id).equals(bcId)) {
				return c;
			}
		}
		return null;
	}

	private static int offset(JsonObject r) {
		try {
			return Math.max(0, Integer.parseInt(str(r, "count")));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** "Sends" text to phone: prints it and keeps it as the phone's last code. */
	private String sms(String phone, String code) {
		System.out.println("SMS to " + phone + ": " + code);
		lastCodes.put(phone, code);
		return code;
	}

	private String digits(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			s.append((char) ('0' + random.nextInt(10)));
		}
		return s.toString();
	}

	private String letters(int n) {
		String chars = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			s.append(chars.charAt(random.nextInt(chars.length())));
		}
		return s.toString();
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String str(JsonObject r, String name) {
		JsonElement e = r.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static boolean isMobile(String s) {
		return s != null && s.matches("\\d{11}");
	}

	private static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String money(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String tail(String no) {
		return no.substring(no.length() - 4);
	}

	private static String day(long millis) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(millis));
	}

	private static JsonObject ok(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("result", true);
		o.addProperty("message", message);
		return o;
	}

	private static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("result", false);
		o.addProperty("message", message);
		return o;
	}
}
