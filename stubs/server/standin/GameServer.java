/*
 * Stand-in for the game's SOAP web service, which can't be had here: a small in-memory server on
 * the loopback interface that answers the 13 methods the app calls, with accounts, scores, images
 * and submitted questions kept in memory and games built from stubs/server/questions.txt.
 *
 * Run from the repository root:  java stubs/server/standin/GameServer.java [port]   (default 8080)
 * Tests use start(0), url() and stop().
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Each POST body is parsed as namespace-aware XML, and the first element inside the SOAP Body
 * names the method; dispatch then routes it to a handler under the server's lock, so every read
 * and change of the in-memory accounts, games and question pool happens one call at a time. Each
 * handler builds its reply as XML text through the el, opt, code and ret helpers. handle wraps
 * that reply in a method-named Response element inside an envelope. Any exception, including a
 * non-POST request or an unknown method name, becomes a SOAP Fault with status 500. In a request,
 * a child that is missing or marked nil reads as "" through text and as -1 through num.
 */
public final class GameServer {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String NS = "http://quiz.example/";
	private static final String PATH = "/BlastWSv1/blast";
	private static final int PAGE = 25;

	private static final class User {
		long id;
		String email = "", displayName = "", authenticator = "", fbAuthenticator = "", image = "";
		int score, questionsAnswered, questionsCorrect, questionsIncorrect, gamesPlayed;
		long createdOn = System.currentTimeMillis();
		final Map<Long, Integer> games = new HashMap<>();        // game id -> score of the saved game
		final Map<Long, LocalDate> gameDays = new HashMap<>();   // game id -> day it was saved
	}

	private static final class Question {
		long id;
		int value, correct;
		String text;
		String[] answers;
	}

	private final HttpServer http;
	private final ExecutorService executor;
	private final Map<Long, User> users = new LinkedHashMap<>();
	// category title -> value -> questions
	private final Map<String, Map<Integer, List<Question>>> pool = new LinkedHashMap<>();
	private final Random random = new Random();
	private long nextUserId = 1, nextGameId = 1, nextQuestionId = 1;

	private GameServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/questions.txt"), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|");
			addQuestion(f[0], Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]), new String[] {f[4], f[5], f[6], f[7]});
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in game server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext(PATH, this::handle);
		http.start();
	}

	public static GameServer start(int port) throws IOException {
		return new GameServer(port);
	}

	public static void main(String[] args) throws IOException {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in game server at " + server.url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
	}

	public void stop() {
		http.stop(0);
		executor.shutdown();
	}

	/** Seeds an account; the score counts for "All time" and as a game saved today. */
	public synchronized long addUser(String email, String displayName, String authenticatorSha1Hex, int score) {
		User u = newUser(email, displayName, authenticatorSha1Hex, "");
		u.score = score;
		u.games.put(-u.id, score);
		u.gameDays.put(-u.id, LocalDate.now());
		return u.id;
	}

	public synchronized boolean hasQuestion(String questionText) {
		for (Map<Integer, List<Question>> byValue : pool.values()) {
			for (List<Question> list : byValue.values()) {
				for (Question q : list) {
					if (q.text.equals(questionText)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void addQuestion(String category, int value, String text, int correct, String[] answers) {
		Question q = new Question();
		q.id = nextQuestionId++;
		q.value = value;
		q.text = text;
		q.correct = correct;
		q.answers = answers;
		pool.computeIfAbsent(category, k -> new HashMap<>()).computeIfAbsent(value, k -> new ArrayList<>()).add(q);
	}

	private User newUser(String email, String displayName, String authenticator, String fbAuthenticator) {
		User u = new User();
		u.id = nextUserId++;
		u.email = email;
		u.displayName = displayName;
		u.authenticator = authenticator;
		u.fbAuthenticator = fbAuthenticator;
		users.put(u.id, u);
		return u;
	}

	// ---- HTTP and SOAP ----

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			if (!"POST".equals(exchange.getRequestMethod())) {
				throw new IllegalArgumentException("POST only");
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes()))
					.getDocumentElement();
			Element call = firstChild(child(envelope, "Body"));
			if (call == null) {
				throw new IllegalArgumentException("empty Body");
			}
			String method = call.getLocalName();
			String result = dispatch(method, call);
			body = envelope("<ns:" + method + "Response xmlns:ns=\"" + NS + "\">" + result + "</ns:" + method
					+ "Response>");
		} catch (Exception e) {
			status = 500;
			body = envelope("<S:Fault><faultcode>S:Server</faultcode><faultstring>" + esc(String.valueOf(e))
					+ "</faultstring></S:Fault>");
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String envelope(String content) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>" + content
				+ "</S:Body></S:Envelope>";
	}

	private synchronized String dispatch(String method, Element call) {
		switch (method) {
		case "signIn": return signIn(child(call, "user"));
		case "createAccount": return createAccount(child(call, "user"));
		case "updateUser": return updateUser(child(call, "user"));
		case "updatePassword": return updatePassword(child(call, "user"), text(call, "newPassword"));
		case "startNewGameV2": return startNewGame(num(call, "userId"));
		case "saveGameV2": return ret(Boolean.toString(saveGame(num(call, "userId"), child(call, "game"))));
		case "getHighScoresList": return highScores(num(call, "timespan") == 1, (int) num(call, "page"), -1);
		case "getHighScoresListForUser": return highScores(num(call, "timespan") == 1, -1, num(call, "userId"));
		case "setUserImage": return ret(Boolean.toString(setImage(num(call, "userId"), text(call, "base64Image"))));
		case "getUserImage": {
			User u = users.get(num(call, "userId"));
			return ret(u == null ? "" : u.image);
		}
		case "submitQuestionV2": return submitQuestion(child(call, "question"), text(call, "categoryTitle"));
		case "getAllCategoryTitles": {
			StringBuilder sb = new StringBuilder();
			for (String title : pool.keySet()) {
				sb.append(ret(title));
			}
			return sb.toString();
		}
		case "getMessageForTicker": return ret("Welcome back! New questions are waiting for you.");
		default: throw new IllegalArgumentException("unknown method " + method);
		}
	}

	private String signIn(Element user) {
		User u = findByEmail(text(user, "email"));
		if (u == null) {
			return code(-2);
		}
		if (!authenticated(u, user)) {
			return code(-1);
		}
		return "<return><returnCode>0</returnCode>" + userXml(u) + "</return>";
	}

	private String createAccount(Element user) {
		String name = text(user, "displayName");
		String email = text(user, "email");
		if (findByName(name) != null) {
			return code(-2);
		}
		if (findByEmail(email) != null) {
			return code(-3);
		}
		User u = newUser(email, name, text(user, "authenticator"), text(user, "fbAuthenticator"));
		return "<return><returnCode>0</returnCode>" + userXml(u) + "</return>";
	}

	private String updateUser(Element user) {
		User u = find(user);
		if (u == null) {
			return code(-2);
		}
		if (!authenticated(u, user)) {
			return code(-1);
		}
		User byName = findByName(text(user, "displayName"));
		if (byName != null && byName != u) {
			return code(-3);
		}
		User byEmail = findByEmail(text(user, "email"));
		if (byEmail != null && byEmail != u) {
			return code(-4);
		}
		u.displayName = text(user, "displayName");
		u.email = text(user, "email");
		u.score = (int) num(user, "score");
		u.questionsAnswered = (int) num(user, "questionsAnswered");
		u.questionsCorrect = (int) num(user, "questionsCorrect");
		u.questionsIncorrect = (int) num(user, "questionsIncorrect");
		u.gamesPlayed = (int) num(user, "gamesPlayed");
		return code(0);
	}

	private String updatePassword(Element user, String newPassword) {
		User u = find(user);
		if (u == null) {
			return code(-2);
		}
		if (!authenticated(u, user)) {
			return code(-1);
		}
		u.authenticator = newPassword;
		return code(0);
	}

	private String startNewGame(long userId) {
		if (!users.containsKey(userId)) {
			return code(2);
		}
		StringBuilder sb = new StringBuilder("<return><returnCode>0</returnCode><game>");
		sb.append(el("id", nextGameId++)).append(el("time", 0));
		int categoryId = 1;
		for (Map.Entry<String, Map<Integer, List<Question>>> category : pool.entrySet()) {
			sb.append("<categories>").append(el("categoryId", categoryId++)).append(el("title", category.getKey()));
			for (int value = 100; value <= 500; value += 100) {
				List<Question> choices = category.getValue().get(value);
				Question q = choices.get(random.nextInt(choices.size()));
				sb.append("<questions>").append(el("id", q.id)).append(el("value", q.value))
						.append(el("questionText", q.text));
				for (String answer : q.answers) {
					sb.append(el("answerTexts", answer));
				}
				sb.append(el("correctAnswer", q.correct)).append(el("state", 0)).append("</questions>");
			}
			sb.append("</categories>");
		}
		return sb.append("</game></return>").toString();
	}

	// Score of a game: values of the questions answered right (state 1) minus those answered wrong (state 2).
	private boolean saveGame(long userId, Element game) {
		User u = users.get(userId);
		if (u == null || game == null) {
			return false;
		}
		int score = 0;
		for (Element category : children(game, "categories")) {
			for (Element q : children(category, "questions")) {
				long state = num(q, "state");
				if (state == 1) {
					score += num(q, "value");
				} else if (state == 2) {
					score -= num(q, "value");
				}
			}
		}
		long gameId = num(game, "id");
		u.games.put(gameId, score);
		u.gameDays.put(gameId, LocalDate.now());
		return true;
	}

	// One page of 25 from offset, or (userId >= 0) the page that holds that user.
	private String highScores(boolean today, int offset, long userId) {
		List<User> ranked = new ArrayList<>();
		Map<User, Integer> scores = new HashMap<>();
		LocalDate now = LocalDate.now();
		for (User u : users.values()) {
			int saved = 0;
			boolean playedToday = false;
			for (Map.Entry<Long, Integer> g : u.games.entrySet()) {
				if (!today || u.gameDays.get(g.getKey()).equals(now)) {
					saved += g.getValue();
					playedToday = true;
				}
			}
			if (today && !playedToday) {
				continue;
			}
			ranked.add(u);
			scores.put(u, today ? saved : Math.max(u.score, saved));
		}
		ranked.sort(Comparator.comparing((User u) -> -scores.get(u)).thenComparingLong(u -> u.id));
		if (userId >= 0) {
			int index = ranked.indexOf(users.get(userId));
			if (index < 0) {
				return code(-4);
			}
			offset = index / PAGE * PAGE;
		}
		StringBuilder sb = new StringBuilder("<return><returnCode>0</returnCode>");
		for (int i = Math.max(offset, 0); i < ranked.size() && i < offset + PAGE; i++) {
			User u = ranked.get(i);
			sb.append("<scores>").append(el("rank", i + 1)).append(el("user", u.displayName))
					.append(el("score", scores.get(u))).append("</scores>");
		}
		return sb.append("</return>").toString();
	}

	private boolean setImage(long userId, String base64) {
		User u = users.get(userId);
		if (u == null || base64.isEmpty()) {
			return false;
		}
		try {
			Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return false;
		}
		u.image = base64;
		return true;
	}

	private String submitQuestion(Element question, String categoryTitle) {
		if (question == null || !pool.containsKey(categoryTitle)) {
			return code(1);
		}
		List<String> answers = new ArrayList<>();
		for (Element a : children(question, "answerTexts")) {
			answers.add(a.getTextContent());
		}
		int value = (int) num(question, "value");
		int correct = (int) num(question, "correctAnswer");
		String text = text(question, "questionText");
		if (answers.size() != 4 || value % 100 != 0 || value < 100 || value > 500 || correct < 0 || correct > 3
				|| text.isEmpty()) {
			return code(1);
		}
		addQuestion(categoryTitle, value, text, correct, answers.toArray(new String[0]));
		return code(0);
	}

	// ---- accounts ----

	private boolean authenticated(User u, Element sent) {
		String auth = text(sent, "authenticator");
		String fb = text(sent, "fbAuthenticator");
		return !auth.isEmpty() && auth.equals(u.authenticator) || !fb.isEmpty() && fb.equals(u.fbAuthenticator);
	}

	private User find(Element sent) {
		User u = users.get(num(sent, "id"));
		return u != null ? u : findByEmail(text(sent, "email"));
	}

	private User findByEmail(String email) {
		for (User u : users.values()) {
			if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) {
				return u;
			}
		}
		return null;
	}

	private User findByName(String name) {
		for (User u : users.values()) {
			if (!name.isEmpty() && u.displayName.equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	private static String userXml(User u) {
		return "<user>" + opt("email", u.email) + el("verified", true) + el("access", 0) + el("lastLogin",
				System.currentTimeMillis()) + el("createdOn", u.createdOn) + el("displayName", u.displayName)
				+ el("enabled", true) + el("score", u.score) + el("questionsAnswered", u.questionsAnswered)
				+ el("questionsCorrect", u.questionsCorrect) + el("questionsIncorrect", u.questionsIncorrect)
				+ el("gamesPlayed", u.gamesPlayed) + opt("authenticator", u.authenticator)
				+ opt("fbAuthenticator", u.fbAuthenticator) + el("id", u.id) + "</user>";
	}

	// ---- XML helpers ----

	private static String code(int code) {
		return "<return><returnCode>" + code + "</returnCode></return>";
	}

	private static String ret(String text) {
		return el("return", text);
	}

	private static String el(String name, Object value) {
		String text = esc(String.valueOf(value));
		return text.isEmpty() ? "<" + name + "/>" : "<" + name + ">" + text + "</" + name + ">";
	}

	private static String opt(String name, String value) {
		return value == null || value.isEmpty() ? "" : el(name, value);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getLocalName()) && !isNull((Element) n)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static boolean isNull(Element e) {
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node a = e.getAttributes().item(i);
			if (("nil".equals(a.getLocalName()) || "null".equals(a.getLocalName())) && "true".equals(a.getNodeValue())) {
				return true;
			}
		}
		return false;
	}

	private static Element child(Element parent, String name) {
		List<Element> list = children(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Text of a child element, "" when missing or nil. */
	private static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	/** Number in a child element, -1 when missing. */
	private static long num(Element parent, String name) {
		String t = text(parent, name);
		return t.isEmpty() ? -1 : Long.parseLong(t);
	}
}
