// Stand-in for the lottery results website, not the real site: it serves the past-results page and each draw's prize
// page, rendered from a csv of draws, newest first. Start it with: java stubs/site/LottoSite.java PORT CSV
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LottoSite {
    static final String[] TIERS = {"Match 6", "Match 5 plus Bonus", "Match 5", "Match 4", "Match 3", "Match 2"};
    static final String[] PRIZES = {"", "&pound;1,000,000", "&pound;1,750", "&pound;140", "&pound;30", "Free Lucky Dip"};
    static final DateTimeFormatter URL_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEEE", Locale.UK);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.UK);

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Results site stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    // csv columns: date (yyyy-mm-dd), six numbers, bonus, jackpot, then the winners of each tier from Match 6 down
    // to Match 2; a draw without winners has no prize table yet. A rolldown draw has five more columns: the prizes
    // paid from Match 5 plus Bonus down to Match 2.
    public static HttpServer start(int port, Path csv) throws IOException {
        List<String[]> draws = new ArrayList<>();
        for (String line : Files.readAllLines(csv)) {
            if (!line.isBlank() && !line.startsWith("date")) {
                draws.add(line.split(",", -1));
            }
        }
        // Unlike the public results site, this server binds only to the loopback address, so it
        // answers connections from the same machine alone.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String page = page(draws, exchange.getRequestURI().getPath());
            byte[] body = (page == null ? "<h1>Not found</h1>" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String page(List<String[]> draws, String path) {
        StringBuilder html = new StringBuilder("<html><body>\n");
        if (path.equals("/lotto/results/past")) {
            html.append("<h1>Past Lotto Results</h1>\n");
            for (String[] draw : draws) {
                LocalDate date = LocalDate.parse(draw[0]);
                html.append("<a href=\"/lotto/results-").append(date.format(URL_DATE)).append("\">").append(date.format(DAY))
                        .append('\u00a0').append(date.format(DATE)).append("</a>\n");
                for (int ball = 1; ball <= 7; ball++) {
                    html.append("<div class=\"ball\">").append(draw[ball]).append("</div>");
                }
                html.append('\n');
            }
            return html.append("</body></html>").toString();
        }
        for (String[] draw : draws) {
            LocalDate date = LocalDate.parse(draw[0]);
            if (path.equals("/lotto/results-" + date.format(URL_DATE))) {
                html.append("<h1>Lotto results ").append(date.format(DATE)).append("</h1>\n");
                if (draw[9].isEmpty()) {
                    html.append("<p>The prize breakdown is not published yet.</p>\n");
                } else {
                    html.append("<table>\n");
                    boolean rolldown = draw.length > 15;
                    for (int tier = 0; tier < 6; tier++) {
                        String winners = String.format(Locale.UK, "%,d", Long.parseLong(draw[9 + tier]));
                        String prize = PRIZES[tier];
                        if (tier == 0) {
                            winners = winners.equals("0") ? (rolldown ? "0 Rolldown" : "0 Rollover") : winners;
                            prize = String.format(Locale.UK, "&pound;%,d", Long.parseLong(draw[8]));
                        } else if (rolldown) {
                            prize += String.format(Locale.UK, " Rolldown &pound;%,d", Long.parseLong(draw[14 + tier]));
                        }
                        html.append("<tr><td>").append(TIERS[tier]).append("</td><td nowrap>").append(winners)
                                .append("</td><td nowrap>").append(prize).append("</td></tr>\n");
                    }
                    html.append("</table>\n");
                }
                return html.append("</body></html>").toString();
            }
        }
        return null;
    }
}
