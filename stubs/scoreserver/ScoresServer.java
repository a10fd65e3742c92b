// Stand-in for the online scores server: a KryoNet server on loopback that keeps submitted scores in memory.
package scoreserver;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.pelvinor.digger.Registry;
import com.pelvinor.digger.records.Network;
import com.pelvinor.digger.records.RequestSaveScore;
import com.pelvinor.digger.records.RequestTop;
import com.pelvinor.digger.records.TopResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the best score of each uid and answers each RequestTop with the ranks from..to, both
 * included (HighScoresState asks 0..9 for ranks 1 to 10), highest score first. hasNext is set on
 * every entry but the last of the whole table.
 */
public class ScoresServer {
	private static final List<RequestSaveScore> scores = Collections.synchronizedList(new ArrayList<RequestSaveScore>());

	public static Server start(int port) throws IOException {
		Server server = new Server();
		Network.register(server);
		server.addListener(new Listener() {
			@Override
			public void received(Connection connection, Object object) {
				if (object instanceof RequestSaveScore)
					save((RequestSaveScore) object);
				else if (object instanceof RequestTop)
					connection.sendTCP(top((RequestTop) object));
			}
		});
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), null);
		server.start();
		return server;
	}

	private static void save(RequestSaveScore request) {
		synchronized (scores) {
			for (RequestSaveScore kept : scores) {
				if (Objects.equals(kept.uid, request.uid)) {
					if (kept.score >= request.score)
						return;
					scores.remove(kept);
					break;
				}
			}
			scores.add(request);
		}
	}

	private static TopResponse[] top(RequestTop request) {
		List<RequestSaveScore> sorted;
		synchronized (scores) {
			sorted = new ArrayList<RequestSaveScore>(scores);
		}
		Collections.sort(sorted, (a, b) -> Integer.compare(b.score, a.score));
		int from = Math.max(request.from, 0);
		int to = Math.min(request.to, sorted.size() - 1);
		TopResponse[] page = new TopResponse[Math.max(to - from + 1, 0)];
		for (int i = 0; i < page.length; i++) {
			RequestSaveScore kept = sorted.get(from + i);
			page[i] = new TopResponse();
			page[i].nick = kept.nick;
			page[i].country = kept.country;
			page[i].score = kept.score;
			page[i].level = kept.level;
			page[i].hasNext = from + i < sorted.size() - 1;
		}
		return page;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : Registry.PORT);
	}
}
