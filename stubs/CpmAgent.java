/*
 * Stand-in of the host's agent web server, not the agent itself: it keeps the alerts in memory and
 * serves only the /CPMAGENT/ paths that Alert reads and posts. The defaults come from
 * stubs/alerts.dat (ALERTDAT layout) and the user names from stubs/users.txt, both read from the
 * working folder. Start from the project folder:
 *   java stubs/CpmAgent.java PORT [--no-email] [--no-command] [--no-broadcast] [--read-only]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CpmAgent {
	final HttpServer server;
	final boolean email, command, broadcast;
	volatile boolean readOnly;
	final List<String> users;
	/** One entry an alert, each its lines of the ALERTDAT layout ending in a newline. */
	volatile List<String> alerts;

	public static void main(String[] args) throws IOException {
		CpmAgent agent = new CpmAgent(Integer.parseInt(args[0]), Arrays.asList(args));
		System.out.println("Agent stand-in on http://localhost:" + agent.port() + "/");
	}

	CpmAgent(int port, List<String> options) throws IOException {
		email = !options.contains("--no-email");
		command = !options.contains("--no-command");
		broadcast = !options.contains("--no-broadcast");
		readOnly = options.contains("--read-only");
		users = Files.readAllLines(Path.of("stubs/users.txt"));
		alerts = defaults();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/CPMAGENT/", this::handle);
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	static List<String> defaults() throws IOException {
		return parse(Files.readString(Path.of("stubs/alerts.dat"), StandardCharsets.ISO_8859_1));
	}

	/** Splits a body in the ALERTDAT layout into alerts; throws when a line is missing or a count is not a number. */
	static List<String> parse(String body) {
		List<String> lines = body.lines().toList(), parsed = new ArrayList<>();
		for (int i = 0; i < lines.size(); ) {
			int users = Integer.parseInt(lines.get(i + 3).trim());
			int end = i + 4 + Math.max(users, 0);
			if (users < -1 || end > lines.size())
				throw new IllegalArgumentException("alert at line " + (i + 1) + " is cut short");
			parsed.add(String.join("\n", lines.subList(i, end)) + "\n");
			i = end;
		}
		return parsed;
	}

	void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/CPMAGENT/".length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String answer = "";
		int status = 200;
		boolean post = exchange.getRequestMethod().equals("POST");
		if (post && readOnly && List.of("CONFIGURATION.CPM", "ALERTDAT.CPM", "ALERTDEF.CPM").contains(name))
			status = 403;
		else if (!post && name.equals("ALERTINF.CPM"))
			answer = alerts.size() + "\n" + flag(command) + flag(email) + flag(broadcast) + users.size() + "\n"
					+ String.join("", users.stream().map(user -> user + "\n").toList());
		else if (!post && name.equals("ALERTDAT.CPM"))
			answer = String.join("", alerts);
		else if (post && name.equals("ALERTDAT.CPM")) {
			try {
				alerts = parse(body);
			} catch (RuntimeException e) {
				status = 400;
			}
		} else if (post && name.equals("ALERTDEF.CPM") && body.trim().equals("ALERTDEF"))
			alerts = defaults();
		else if (!(post && name.equals("CONFIGURATION.CPM")))
			status = 404;
		byte[] bytes = answer.getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static String flag(boolean on) {
		return on ? "1\n" : "0\n";
	}
}
