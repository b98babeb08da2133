/*
 * Stand-in for the app's servers, for tests and for running the app in its host. A JDK HttpServer on
 * 127.0.0.1 that the JVM reaches as its HTTP proxy (start() sets http.proxyHost/http.proxyPort), and a JDK
 * HttpsServer behind a small CONNECT tunnel that the JVM reaches as its HTTPS proxy (https.proxyHost/
 * https.proxyPort), so the app's own URLs stay as written. The HTTPS server's key and certificate (for the API
 * host) are made afresh by the JDK's keytool at start, and the JVM's trust store is pointed at them. It serves
 * by host:
 * - api.housefund.example, over HTTPS only: the app's API ({code, msg, data}, code "0" = success) with
 *   in-memory accounts, SMS codes, tokens, houses, orders, balances and transactions; every answer is computed
 *   from the request. A plain HTTP request to it gets 403.
 * - img.housefund.example: the house pictures (small PNGs drawn in memory).
 * - m.app.example, m.crowdfund.example, m.invest-portal.example: the web pages (a small HTML page per path).
 * - down.sampleapp.example: the update APK (a small zip with a binary AndroidManifest.xml).
 * - pay.housefund.example: a billing stand-in whose payment page always answers "not paid"; it never credits.
 *   Only the test hook credit(mobile, amount) raises a balance.
 * Score and red packets, kept per account: a registration with the account's invite code gives the account
 * 100 points and one free-house red packet; each order the account pays gives it 100 points and one
 * down-payment red packet.
 * Test hooks: start(), reset(), smsCode(...), credit(...), balance(...), setVersion(...), failNext(...).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiStubServer {

	private static final String API_HOST = "api.housefund.example";
	private static final String IMG_HOST = "img.housefund.example";
	private static final String DOWN_HOST = "down.sampleapp.example";
	private static final String PAY_HOST = "pay.housefund.example";
	private static final Set<String> PAGE_HOSTS = new HashSet<String>(
			Arrays.asList("m.app.example", "m.crowdfund.example", "m.invest-portal.example"));
	private static final String[] PHOTO_GROUPS = {"real", "design", "planning", "house_type"};
	private static final Set<String> AUTH_PATHS = new HashSet<String>(Arrays.asList("/user/logout",
			"/user/profile", "/user/get_my_score", "/user/auth_real_name", "/user/bind_bank", "/user/withdraw",
			"/user/my_capital", "/user/my_deals", "/user/transaction_list", "/user/get_user_privilege",
			"/order/generate_order", "/order/pay_order", "/order/confirm_buy_house", "/order/confirm_no_buy",
			"/trade/recharge"));
	private static final String USER_RCODE_MONEY = "500";
	private static final String INVITE_RCODE_MONEY = "300";
	private static final int SCORE_PER_DEED = 100;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Random RANDOM = new Random();

	// house rows: title, sub_title, business_area, area, house_price, house_title, house_type, least_money, deal_status
	private static final String[][] SEED = {
			{"翠湖花园", "一期", "湖滨商圈", "杭州 西湖区", "1250000.00", "3号楼1201 89㎡", "三室两厅", "1000.00", "0"},
			{"金色家园", "", "钱江新城", "杭州 江干区", "2380000.00", "8号楼602 120㎡", "四室两厅", "2000.00", "0"},
			{"阳光水岸", "二期", "滨江商圈", "杭州 滨江区", "980000.00", "2号楼303 68㎡", "两室一厅", "500.00", "0"},
			{"绿城桂花苑", "", "城西银泰", "杭州 拱墅区", "1660000.00", "5号楼1503 96㎡", "三室一厅", "1000.00", "1"},
			{"未来城", "三期", "未来科技城", "杭州 余杭区", "1430000.00", "11号楼901 88㎡", "三室两厅", "1000.00", "0"},
			{"运河人家", "", "运河商圈", "杭州 下城区", "3120000.00", "1号楼2001 143㎡", "四室两厅", "5000.00", "2"},
			{"东方名苑", "一期", "下沙商圈", "杭州 经开区", "760000.00", "7号楼502 59㎡", "一室一厅", "500.00", "1"},
			{"山语湾", "", "之江商圈", "杭州 西湖区", "2050000.00", "4号楼701 110㎡", "三室两厅", "2000.00", "2"}};

	private static HttpServer server;
	private static int port;
	private static HttpsServer tlsServer;
	private static ServerSocket tunnel;

	private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private static final Map<String, String> smsCodes = new HashMap<String, String>();
	private static final Map<String, String> lastSms = new HashMap<String, String>();
	private static final List<House> houses = new ArrayList<House>();
	private static final List<Order> orders = new ArrayList<Order>();
	private static final Map<String, String> recharges = new LinkedHashMap<String, String>();
	private static int nextId;
	private static String minVersion, maxVersion;
	private static int failStatus;

	static {
		reset();
	}

	// ---------------------------------------------------------------- test hooks

	/** Starts the servers once and points the JVM's HTTP and HTTPS proxies at them; returns the HTTP port. */
	public static synchronized int start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
				tunnel = new ServerSocket();
				tunnel.bind(new InetSocketAddress("127.0.0.1", 0));
			} catch (IOException | GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
			server.createContext("/", ApiStubServer::handle);
			tlsServer.createContext("/", ApiStubServer::handle);
			// started from a daemon thread so the dispatcher threads are daemons too and never hold the JVM open
			Thread starter = daemon(() -> {
				server.start();
				tlsServer.start();
			});
			daemon(ApiStubServer::acceptTunnels);
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			port = server.getAddress().getPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.clearProperty("http.nonProxyHosts");
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		return port;
	}

	/** Back to the seed state: no accounts, codes, orders or recharges; the seeded houses; version 1.0.0. */
	public static synchronized void reset() {
		for (Map<?, ?> m : Arrays.asList(accounts, smsCodes, lastSms, recharges)) m.clear();
		orders.clear();
		houses.clear();
		long day = 24 * 3600L;
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < SEED.length; i++) {
			String[] s = SEED[i];
			House h = new House();
			h.id = i + 1;
			h.row = s;
			h.status = Integer.parseInt(s[8]);
			h.openDate = h.status == 2 ? now + (i + 3) * day : now - (i + 10) * day;
			h.lockDays = String.valueOf(30 + 15 * (i % 3));
			h.discount = (98 - i) / 10.0 + "折";
			h.profit = (7 + i % 4) + "%";
			h.subsidy = (i % 2 == 1 ? 3000 : 2000) + "元";
			houses.add(h);
		}
		nextId = 10001;
		setVersion("1.0.0", "1.0.0");
		failStatus = 0;
	}

	/** The last SMS code sent to this mobile for this type ("register" or "forgot_password"), or null. */
	public static synchronized String smsCode(String mobile, String type) {
		return smsCodes.get(mobile + "|" + type);
	}

	/** The last SMS code sent to this mobile, of any type, or null. */
	public static synchronized String smsCode(String mobile) {
		return lastSms.get(mobile);
	}

	/** Raises the balance of a registered account (the only way money comes in) and records it. */
	public static synchronized void credit(String mobile, String amount) {
		Account a = accounts.get(mobile);
		if (a == null) throw new IllegalArgumentException("no account " + mobile);
		BigDecimal m = new BigDecimal(amount);
		a.balance = a.balance.add(m);
		record(a, "充值", m);
	}

	/** The balance of a registered account, e.g. "1000.00"; null for an unknown mobile. */
	public static synchronized String balance(String mobile) {
		Account a = accounts.get(mobile);
		return a == null ? null : fmt(a.balance);
	}

	public static synchronized void setVersion(String min, String max) {
		minVersion = min;
		maxVersion = max;
	}

	/** The next API request is answered with this HTTP status and an empty body. */
	public static synchronized void failNext(int httpStatus) {
		failStatus = httpStatus;
	}

	// ---------------------------------------------------------------- HTTP

	private static Thread daemon(Runnable work) {
		Thread t = new Thread(work, "api-stub");
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** A new key and certificate for the API host, made by the JDK's keytool; the JVM's trust store is set to it. */
	private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
		File store = File.createTempFile("api-stub", ".p12");
		store.delete();
		store.deleteOnExit();
		String password = UUID.randomUUID().toString();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", password,
				"-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + API_HOST,
				"-ext", "SAN=dns:" + API_HOST).inheritIO().start();
		try {
			if (keytool.waitFor() != 0) throw new IOException("keytool failed");
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password.toCharArray());
		// set before any TLS context is made: a provider may keep the default trust it first reads
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", password);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// the JVM's first TLS provider, as the app's side uses (under Robolectric, Conscrypt)
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** The HTTPS proxy: answers each CONNECT and carries the tunnel's bytes to and from the HTTPS server. */
	private static void acceptTunnels() {
		while (true) {
			try {
				Socket client = tunnel.accept();
				daemon(() -> connect(client));
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void connect(Socket client) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			int c;
			while (head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1) head.append((char) c);
			if (!head.toString().startsWith("CONNECT ")) {
				client.close();
				return;
			}
			Socket upstream = new Socket("127.0.0.1", tlsServer.getAddress().getPort());
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> pipe(upstream, client));
			pipe(client, upstream);
		} catch (IOException e) {
			close(client);
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// one side closed the tunnel
		} finally {
			close(from);
			close(to);
		}
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			host = host.replaceFirst(":\\d+$", "").toLowerCase();
			Map<String, String> p = new HashMap<String, String>();
			parseForm(uri.getRawQuery(), p);
			parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			Reply r;
			synchronized (ApiStubServer.class) {
				r = route(host, uri.getPath(), p, ex.getRequestMethod(), ex instanceof HttpsExchange);
			}
			if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
			ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
			if (r.body.length > 0) ex.getResponseBody().write(r.body);
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static Reply route(String host, String path, Map<String, String> p, String method, boolean secure) {
		if (API_HOST.equals(host)) {
			if (!secure) return new Reply(403, null, new byte[0]);
			if (failStatus != 0) {
				int s = failStatus;
				failStatus = 0;
				return new Reply(s, null, new byte[0]);
			}
			return api(path, p);
		}
		if (IMG_HOST.equals(host)) return image(path);
		if (PAGE_HOSTS.contains(host) && "GET".equals(method))
			return html(200, "示例应用", "<h1>" + esc(path) + "</h1><p>页面 " + esc(host + path) + "</p>");
		if (DOWN_HOST.equals(host) && path.endsWith(".apk"))
			return new Reply(200, "application/vnd.android.package-archive", apk());
		if (PAY_HOST.equals(host) && "/pay".equals(path) && recharges.containsKey(p.get("order"))) {
			return html(200, "支付", "<h1>支付未完成</h1><p>充值订单 " + esc(p.get("order")) + "，金额 "
					+ esc(recharges.get(p.get("order"))) + " 元：未支付，账户余额未变动。</p>");
		}
		return html(404, "404", "<h1>404</h1><p>" + esc(host + path) + " 不存在</p>");
	}

	// ---------------------------------------------------------------- API

	private static Reply api(String path, Map<String, String> p) {
		switch (path) {
		case "/user/get_authcode":
			return authCode(p);
		case "/user/register":
			return register(p);
		case "/user/login": {
			Account a = accounts.get(p.get("mobile"));
			if (a == null || !a.password.equals(p.get("password"))) return err("1001", "手机号或密码错误");
			a.token = UUID.randomUUID().toString().replace("-", "");
			return ok("登录成功", userData(a));
		}
		case "/user/reset_password": {
			Account a = accounts.get(p.get("mobile"));
			if (a == null) return err("1005", "该手机号未注册");
			if (!useCode(p.get("mobile"), "forgot_password", p.get("verify_code"))) return err("1002", "验证码错误");
			a.password = p.get("password");
			a.token = null;
			return ok("密码重置成功", null);
		}
		case "/user/get_invite_code_privilege":
			return byRcode(p.get("invite_code")) == null ? err("3001", "邀请码不存在")
					: ok("成功", map("money", INVITE_RCODE_MONEY));
		case "/deal/list": {
			List<Object> items = new ArrayList<Object>();
			for (House h : houses) items.add(houseItem(h));
			return ok("成功", map("amount", String.valueOf(items.size()), "list", page(items, p)));
		}
		case "/deal/detail": {
			House h = house(p.get("id"));
			return h == null ? err("2001", "项目不存在") : ok("成功", houseDetail(h));
		}
		case "/system/app_lang":
			return ok("成功", map("withdraw_info", "提现申请提交后1-3个工作日到账，单笔最低10元",
					"withdraw_duration", "1-3个工作日", "new_user_benefit", "新用户注册即享500元认筹补贴",
					"assets_no_item_benefit", "您还没有认筹项目，快去看看新房吧", "hotline", "400-800-1234",
					"recharge_page_tip", "充值金额将存入您的账户余额，可随时提现", "login_msg", "登录后可查看您的资产",
					"weixin_share", "我在示例应用认筹新房，注册时填写我的邀请码#rcode#，可享300元认筹补贴"));
		case "/system/version":
			return ok("成功", map("min_version", minVersion, "max_version", maxVersion, "msg",
					"发现新版本" + maxVersion + "，请更新后使用", "download_url",
					"http://down.sampleapp.example/app/renchoubao.apk"));
		default:
			break;
		}
		if (!AUTH_PATHS.contains(path)) return new Reply(404, null, new byte[0]);
		Account u = byId("/user/logout".equals(path) ? p.get("uid") : p.get("user_id"));
		if (u == null || u.token == null || !u.token.equals(p.get("token"))) return err("1003", "令牌错误");
		return authed(path, p, u);
	}

	private static Reply authed(String path, Map<String, String> p, Account u) {
		switch (path) {
		case "/user/logout":
			u.token = null;
			return ok("退出成功", null);
		case "/user/profile":
			return ok("成功", map("name", u.realname, "bank_no", u.bankNo, "bank", u.bank, "bank_city", u.bankCity,
					"bank_branch", u.bankBranch, "cash_amount", fmt(u.balance)));
		case "/user/get_my_score":
			return ok("成功", map("score", String.valueOf(u.score), "free_house_score", String.valueOf(u.freeHouse),
					"down_payment_score", String.valueOf(u.downPayment)));
		case "/user/auth_real_name": {
			String idno = p.get("idno");
			String name = p.get("real_name");
			if (idno == null || !idno.matches("\\d{17}[\\dXx]")) return err("1004", "身份证号格式不正确");
			if (name == null || name.trim().isEmpty()) return err("1007", "请输入真实姓名");
			u.realname = name.trim();
			return ok("认证成功", map("auth_status", "1"));
		}
		case "/user/bind_bank": {
			String no = p.get("bank_no");
			if (isEmpty(p.get("bank")) || no == null || !no.matches("\\d{12,19}"))
				return err("1008", "银行卡信息不正确");
			u.bank = p.get("bank");
			u.bankNo = no;
			u.bankBranch = str(p.get("bank_branch"));
			u.bankCity = str(p.get("bank_city"));
			return ok("绑定成功", map("bind_status", "1"));
		}
		case "/user/withdraw": {
			BigDecimal m = amount(p.get("money"));
			if (u.bankNo.isEmpty()) return err("4002", "请先绑定银行卡");
			if (m == null) return err("4004", "金额格式不正确");
			if (m.compareTo(BigDecimal.TEN) < 0) return err("4003", "提现金额不能少于10元");
			if (m.compareTo(u.balance) > 0) return err("4001", "余额不足");
			u.balance = u.balance.subtract(m);
			record(u, "提现", m.negate());
			return ok("提现申请已提交", map("cash_amount", fmt(u.balance)));
		}
		case "/user/my_capital": {
			BigDecimal frozen = BigDecimal.ZERO;
			for (Order o : orders) if (o.user == u && o.paid && !"no_buy".equals(o.choice)) frozen = frozen.add(o.money);
			return ok("成功", map("cash_amount", fmt(u.balance), "freeze_amount", fmt(frozen), "total_profit", "0.00"));
		}
		case "/user/my_deals": {
			List<Object> items = new ArrayList<Object>();
			for (Order o : orders) if (o.user == u && o.paid) items.add(0, projectItem(o));
			if (items.isEmpty()) return err("6008", "暂无项目");
			return ok("成功", map("amount", String.valueOf(items.size()), "list", page(items, p)));
		}
		case "/user/transaction_list":
			return ok("成功", map("amount", String.valueOf(u.transactions.size()), "list",
					page(new ArrayList<Object>(u.transactions), p)));
		case "/user/get_user_privilege":
			return ok("成功", map("user_rcode", u.rcode, "user_rcode_money", USER_RCODE_MONEY, "invite_rcode",
					u.invitedBy, "invite_rcode_money", u.invitedBy.isEmpty() ? "0" : INVITE_RCODE_MONEY));
		case "/order/generate_order":
			return generateOrder(p, u);
		case "/order/pay_order": {
			Order o = order(p.get("order_id"), u);
			if (o == null) return err("4005", "订单不存在");
			if (o.paid) return err("4006", "订单已支付");
			if (u.balance.compareTo(o.money) < 0) return err("4001", "余额不足");
			u.balance = u.balance.subtract(o.money);
			o.paid = true;
			o.paidAt = System.currentTimeMillis() / 1000;
			u.score += SCORE_PER_DEED;
			u.downPayment++;
			record(u, "认筹" + o.house.row[0], o.money.negate());
			return ok("支付成功", map("order_id", o.id, "pay_status", "1", "cash_amount", fmt(u.balance)));
		}
		case "/order/confirm_buy_house":
		case "/order/confirm_no_buy": {
			Order o = order(p.get("order_id"), u);
			if (o == null || !o.paid) return err("4005", "订单不存在");
			o.choice = path.endsWith("confirm_no_buy") ? "no_buy" : "buy";
			return ok("no_buy".equals(o.choice) ? "已放弃选房" : "已确认选房", null);
		}
		default: { // /trade/recharge
			BigDecimal m = amount(p.get("money"));
			if (m == null || m.signum() <= 0) return err("4004", "金额格式不正确");
			String no = String.valueOf(nextId++);
			recharges.put(no, fmt(m));
			return ok("成功", map("url", "http://" + PAY_HOST + "/pay?order=" + no));
		}
		}
	}

	private static Reply authCode(Map<String, String> p) {
		String mobile = p.get("mobile");
		String type = p.get("type");
		if (mobile == null || !mobile.matches("1\\d{10}")) return err("1009", "手机号格式不正确");
		if ("register".equals(type) && accounts.containsKey(mobile)) return err("1006", "该手机号已注册");
		if ("forgot_password".equals(type) && !accounts.containsKey(mobile)) return err("1005", "该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		smsCodes.put(mobile + "|" + type, code);
		lastSms.put(mobile, code);
		return ok("验证码已发送", map("end_time", String.valueOf(System.currentTimeMillis() / 1000 + 60)));
	}

	private static Reply register(Map<String, String> p) {
		String mobile = p.get("mobile");
		String invite = str(p.get("invite_code")).trim();
		if (mobile == null || isEmpty(p.get("password"))) return err("1010", "请输入手机号和密码");
		if (accounts.containsKey(mobile)) return err("1006", "该手机号已注册");
		Account inviter = invite.isEmpty() ? null : byRcode(invite);
		if (!invite.isEmpty() && inviter == null) return err("3001", "邀请码不存在");
		if (!useCode(mobile, "register", p.get("verify_code"))) return err("1002", "验证码错误");
		Account a = new Account();
		a.id = String.valueOf(nextId++);
		a.password = p.get("password");
		a.invitedBy = inviter == null ? "" : inviter.rcode;
		if (inviter != null) {
			inviter.score += SCORE_PER_DEED;
			inviter.freeHouse++;
		}
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
			a.rcode = sb.toString();
		} while (byRcode(a.rcode) != null);
		a.token = UUID.randomUUID().toString().replace("-", "");
		accounts.put(mobile, a);
		return ok("注册成功", userData(a));
	}

	private static Reply generateOrder(Map<String, String> p, Account u) {
		House h = house(p.get("deal_id"));
		String invite = str(p.get("invite_code")).trim();
		if (u.realname.isEmpty()) return err("5741", "请先实名认证");
		if (h == null) return err("2001", "项目不存在");
		if (h.status != 0) return err("2002", h.status == 1 ? "该项目已结束" : "该项目尚未开始认筹");
		if (!invite.isEmpty() && byRcode(invite) == null) return err("3001", "邀请码不存在");
		Order o = new Order(String.valueOf(nextId++), u, h);
		orders.add(o);
		return ok("成功", map("order_id", o.id, "deal_title", h.row[0], "order_no", o.no, "deal_money", fmt(o.money),
				"cash_amount", fmt(u.balance)));
	}

	// ---------------------------------------------------------------- data

	private static Map<String, Object> userData(Account a) {
		return map("user_id", a.id, "token", a.token, "rcode", a.rcode, "score", String.valueOf(a.score), "subsidy", "0",
				"realname", a.realname, "bank_info", a.bankNo.isEmpty() ? ""
						: a.bank + "(尾号" + a.bankNo.substring(a.bankNo.length() - 4) + ")",
				"realname_status", a.realname.isEmpty() ? "0" : "1", "bank_status", a.bankNo.isEmpty() ? "0" : "1",
				"bank", a.bank, "bank_no", a.bankNo, "free_house_score", String.valueOf(a.freeHouse),
				"down_payment_score", String.valueOf(a.downPayment));
	}

	private static Map<String, Object> houseItem(House h) {
		String[] s = h.row;
		return map("id", h.id, "title", s[0], "sub_title", s[1], "business_area", s[2], "area", s[3],
				"house_price", s[4], "discount", h.discount, "profit", h.profit, "subsidy", h.subsidy,
				"house_title", s[5], "house_type", s[6], "deal_status", h.status, "buy_start_time",
				String.valueOf(h.openDate), "buy_end_time", String.valueOf(h.openDate + 30 * 24 * 3600L),
				"open_date", String.valueOf(h.openDate),
				"feature", s[1].isEmpty() ? "地铁沿线 精装交付" : "品牌开发商 学区房");
	}

	private static Map<String, Object> houseDetail(House h) {
		String[] s = h.row;
		String page = "http://m.app.example/deal/" + h.id + "/";
		Map<String, Object> photo = new LinkedHashMap<String, Object>();
		for (int g = 0; g < PHOTO_GROUPS.length; g++) {
			List<String> urls = new ArrayList<String>();
			for (int n = 1; n <= photoCount(h, g); n++)
				urls.add("http://" + IMG_HOST + "/house/" + h.id + "/" + PHOTO_GROUPS[g] + "/" + n + ".png");
			photo.put(PHOTO_GROUPS[g], urls);
		}
		return map("id", String.valueOf(h.id), "title", s[0], "sub_title", s[1], "business_area", s[2],
				"deal_status", String.valueOf(h.status), "area", s[3], "house_price", s[4], "discount", h.discount,
				"profit", h.profit, "future_profit", page + "profit", "subsidy", h.subsidy, "least_money", s[7],
				"lock_days", h.lockDays, "house_title", s[5], "house_type", s[6], "privilege_info", page + "privilege",
				"photo", photo, "house_detail", page + "detail", "house_address", s[3] + s[2] + s[0]);
	}

	private static Map<String, Object> projectItem(Order o) {
		House h = o.house;
		String name = "buy".equals(o.choice) ? "已选房" : "no_buy".equals(o.choice) ? "已放弃" : "认筹中";
		String desc = "buy".equals(o.choice) ? "已确认购买该房源" : "no_buy".equals(o.choice) ? "已放弃选房"
				: "锁定期" + h.lockDays + "天";
		return map("order_id", o.id, "title", h.row[0], "house_title", h.row[5], "end_time",
				String.valueOf(o.paidAt + Long.parseLong(h.lockDays) * 24 * 3600L), "area", h.row[3],
				"order_created", time(o.created), "order_money", fmt(o.money), "deal_status", h.status,
				"status_info", map("status_name", name, "status_desc", desc), "order_no", o.no);
	}

	private static int photoCount(House h, int group) { return 1 + (h.id + group) % 3; }

	private static List<Object> page(List<Object> all, Map<String, String> p) {
		int no = Math.max(1, toInt(p.get("page_no"), 1));
		int size = Math.max(1, toInt(p.get("page_size"), 10));
		int from = (int) Math.min((long) (no - 1) * size, all.size());
		return new ArrayList<Object>(all.subList(from, Math.min(from + size, all.size())));
	}

	private static void record(Account a, String info, BigDecimal delta) {
		a.transactions.add(0, map("id", nextId++, "trade_info", info, "money", fmt(delta), "balance", fmt(a.balance),
				"created", time(System.currentTimeMillis() / 1000)));
	}

	private static boolean useCode(String mobile, String type, String code) {
		String key = mobile + "|" + type;
		if (code == null || !code.equals(smsCodes.get(key))) return false;
		smsCodes.remove(key);
		return true;
	}

	private static Account byId(String id) {
		for (Account a : accounts.values()) if (a.id.equals(id)) return a;
		return null;
	}

	private static Account byRcode(String rcode) {
		for (Account a : accounts.values()) if (a.rcode.equalsIgnoreCase(str(rcode).trim())) return a;
		return null;
	}

	private static House house(String id) {
		for (House h : houses) if (String.valueOf(h.id).equals(str(id).trim())) return h;
		return null;
	}

	private static Order order(String id, Account u) {
		for (Order o : orders) if (o.id.equals(id) && o.user == u) return o;
		return null;
	}

	// ---------------------------------------------------------------- pictures and the APK

	private static Reply image(String path) {
		String[] part = path.split("/"); // "", "house", id, group, "n.png"
		House h = part.length == 5 && "house".equals(part[1]) ? house(part[2]) : null;
		int g = h == null ? -1 : Arrays.asList(PHOTO_GROUPS).indexOf(part[3]);
		int n = g < 0 || !part[4].matches("\\d+\\.png") ? 0 : Integer.parseInt(part[4].replace(".png", ""));
		if (n < 1 || n > photoCount(h, g)) return new Reply(404, null, new byte[0]);
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D gr = img.createGraphics();
		gr.setColor(Color.getHSBColor((h.id * 7 + g * 3 + n) / 40f, 0.5f, 0.9f));
		gr.fillRect(0, 0, 64, 48);
		gr.setColor(Color.WHITE);
		gr.fillRect(8 * n, 8 + 8 * g, 16, 8);
		gr.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Reply(200, "image/png", out.toByteArray());
	}

	/** A zip whose AndroidManifest.xml is a binary XML manifest of the app at maxVersion, plus some filler. */
	private static byte[] apk() {
		String[] s = {"versionCode", "versionName", "android", "http://schemas.android.com/apk/res/android",
				"package", "manifest", "com.renchoubao.mobile2", maxVersion, "application"};
		Le strings = new Le();
		Le offsets = new Le();
		for (String x : s) {
			offsets.i32(strings.size());
			strings.i16(x.length());
			for (char c : x.toCharArray()) strings.i16(c);
			strings.i16(0);
		}
		while (strings.size() % 4 != 0) strings.write(0);
		Le xml = new Le();
		xml.chunk(0x0001, 28, 28 + offsets.size() + strings.size()).i32(s.length).i32(0).i32(0)
				.i32(28 + offsets.size()).i32(0);
		xml.write(offsets.toByteArray(), 0, offsets.size());
		xml.write(strings.toByteArray(), 0, strings.size());
		xml.chunk(0x0180, 8, 16).i32(0x0101021b).i32(0x0101021c);
		xml.chunk(0x0100, 16, 24).i32(1).i32(-1).i32(2).i32(3);
		xml.chunk(0x0102, 16, 96).i32(1).i32(-1).i32(-1).i32(5).i16(20).i16(20).i16(3).i16(0).i16(0).i16(0);
		xml.i32(3).i32(0).i32(-1).i16(8).i16(0x1000).i32(Integer.parseInt(maxVersion.replace(".", "")));
		xml.i32(3).i32(1).i32(7).i16(8).i16(0x0300).i32(7);
		xml.i32(-1).i32(4).i32(6).i16(8).i16(0x0300).i32(6);
		xml.chunk(0x0102, 16, 36).i32(2).i32(-1).i32(-1).i32(8).i16(20).i16(20).i16(0).i16(0).i16(0).i16(0);
		xml.chunk(0x0103, 16, 24).i32(2).i32(-1).i32(-1).i32(8);
		xml.chunk(0x0103, 16, 24).i32(1).i32(-1).i32(-1).i32(5);
		xml.chunk(0x0101, 16, 24).i32(1).i32(-1).i32(2).i32(3);
		Le manifest = new Le();
		manifest.chunk(0x0003, 8, 8 + xml.size());
		manifest.write(xml.toByteArray(), 0, xml.size());
		byte[] filler = new byte[4096];
		new Random(maxVersion.hashCode()).nextBytes(filler);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(manifest.toByteArray());
			zip.putNextEntry(new ZipEntry("assets/filler.bin"));
			zip.write(filler);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- helpers

	private static Reply ok(String msg, Object data) {
		Map<String, Object> r = map("code", "0", "msg", msg);
		if (data != null) r.put("data", data);
		return json(r);
	}

	private static Reply err(String code, String msg) { return json(map("code", code, "msg", msg)); }

	private static Reply json(Map<String, Object> body) {
		body.putIfAbsent("data", ""); // the app's ResponseParser wants all three of {code, msg, data}
		return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply html(int status, String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>";
		return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static BigDecimal amount(String s) {
		try {
			BigDecimal m = new BigDecimal(str(s).trim());
			return m.scale() > 2 ? null : m;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Seconds as the app shows them, e.g. "2015-01-17 13:29". */
	private static String time(long seconds) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000)); }

	private static String fmt(BigDecimal m) { return m.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(str(s).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String str(String s) { return s == null ? "" : s; }

	private static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }

	private static String esc(String s) { return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

	private static final class Reply {
		final int status; final String type; final byte[] body;
		Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
	}

	private static final class Account {
		String id, password, rcode, token, invitedBy = "", realname = "";
		String bank = "", bankNo = "", bankBranch = "", bankCity = "";
		BigDecimal balance = BigDecimal.ZERO;
		int score, freeHouse, downPayment;
		final List<Map<String, Object>> transactions = new ArrayList<Map<String, Object>>();
	}

	private static final class House { int id, status; long openDate; String lockDays, discount, profit, subsidy; String[] row; }

	private static final class Order {
		final String id, no; final Account user; final House house; final BigDecimal money; final long created;
		String choice = ""; boolean paid; long paidAt;
		Order(String id, Account user, House house) {
			this.id = id; this.user = user; this.house = house; money = new BigDecimal(house.row[7]);
			created = System.currentTimeMillis() / 1000;
			no = "RCB" + created + id;
		}
	}

	/** Little-endian writer for the binary manifest. */
	private static final class Le extends ByteArrayOutputStream {
		Le i16(int v) { write(v & 0xff); write((v >> 8) & 0xff); return this; }
		Le i32(int v) { return i16(v).i16(v >> 16); }
		Le chunk(int type, int headerSize, int size) { return i16(type).i16(headerSize).i32(size); }
	}
}
