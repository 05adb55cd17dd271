/*
 * Serves the auth value of each GET request as plain text lines, read through AuthService.getAuth;
 * a null result ends the reply with a single message. main registers the servlet and blocks while
 * the server runs.
 */
package skt.tmall.authclient.example;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

import skt.tmall.authclient.Auth;
import skt.tmall.authclient.AuthService;

/**
 * 예제: 서블릿에서 {@link AuthService#getAuth(HttpServletRequest)}가 돌려주는 인증값을 plain text로 보여준다.<br>
 * main은 embedded Jetty로 이 서블릿을 "/"에 띄운다 (포트: 시스템 프로퍼티 port, 없으면 8080).
 */
public class AuthExample extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/plain; charset=UTF-8");
		PrintWriter out = response.getWriter();
		Auth auth = AuthService.getAuth(request);
		// getAuth returns null instead of throwing when the cookie is absent or can't be
		// decrypted, so this one check covers both cases.
		if (auth == null) {
			out.println("no auth: the TMALL_AUTH cookie is missing or can't be decrypted");
			return;
		}
		out.println("isAuth: " + auth.isAuth());
		out.println("id: " + auth.getMemberId());
		out.println("name: " + auth.getMemberName());
		out.println("number: " + auth.getMemberNumber());
		out.println("loginStartTime: " + auth.getLoginStartTime());
	}

	public static void main(String[] args) throws Exception {
		// Integer.getInteger also falls back to 8080 when the property is set but isn't a valid
		// integer.
		Server server = new Server(Integer.getInteger("port", 8080));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(AuthExample.class, "/");
		server.setHandler(context);
		server.start();
		// join blocks main until the server stops, keeping the process alive.
		server.join();
	}
}
