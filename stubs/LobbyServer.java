// A plain stand-in for the game's lobby server, so that the login, the saved account and the
// server list can be tried on this machine. It is not the real lobby: it keeps the servers in
// memory, reads its accounts from stubs/accounts.txt and serves 127.0.0.1:5001 line by line.
// Start it from the repo root: java stubs/LobbyServer.java

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LobbyServer {
    // Address and name of each registered server, kept while the connection that sent it is open.
    static final Map<Socket, String[]> servers = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        List<String> accounts = Files.readAllLines(Path.of("stubs/accounts.txt"));
        ServerSocket serverSocket = new ServerSocket(5001, 50, InetAddress.getLoopbackAddress());
        System.out.println("Lobby stand-in on 127.0.0.1:5001");
        while (true) {
            Socket socket = serverSocket.accept();
            new Thread(() -> serve(socket, accounts)).start();
        }
    }

    // "ips" lists the servers, "ip ADDRESS NAME" registers one, any other line is "NAME PASSWORD".
    static void serve(Socket socket, List<String> accounts) {
        try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.equals("ips")) {
                    List<String> ips = new ArrayList<>(), names = new ArrayList<>();
                    synchronized (servers) {
                        for (String[] server : servers.values()) {
                            ips.add(server[0]);
                            names.add(server[1]);
                        }
                    }
                    out.println(String.join(" ", ips));
                    out.println(String.join(" ", names));
                } else if (line.startsWith("ip ")) {
                    String[] w = line.split(" ", 3);
                    synchronized (servers) {
                        servers.put(socket, new String[]{w[1], w.length > 2 ? w[2] : ""});
                    }
                } else {
                    out.println(!line.isBlank() && accounts.contains(line) ? "1 " + line : "0");
                }
            }
        } catch (IOException e) {
            System.out.println(e);
        } finally {
            synchronized (servers) {
                servers.remove(socket);
            }
        }
    }
}
