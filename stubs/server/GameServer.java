// Stand-in for the game server, which cannot be had: one small program, started with
// `java stubs/server/GameServer.java PORT`. It logs every request it reads, one line each; names each
// connection in order of arrival (the sign-in stand-in); broadcasts chat lines with the sender's
// name, id and the time; passes party (7) and trade (16) requests on to the named player; answers a
// merge request (1, 1) with the merged skill; and holds KeepConnection's sockets on port 18075.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameServer {
   public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
   private static final List<GameServer> players = new ArrayList<GameServer>();
   private final String name;
   private final short id;
   private final DataOutputStream out;

   private GameServer(short id, Socket socket) throws IOException {
      this.id = id;
      this.name = "Người chơi " + id;
      this.out = new DataOutputStream(socket.getOutputStream());
   }

   public static void main(String[] args) throws IOException {
      final ServerSocket game = new ServerSocket(Integer.parseInt(args[0]));
      final ServerSocket keep = new ServerSocket(18075);
      new Thread(() -> accept(game, false)).start();
      new Thread(() -> accept(keep, true)).start();
      log("listening on " + game.getLocalPort() + " and 18075");
   }

   private static void accept(ServerSocket server, boolean hold) {
      for (short id = 1; ; id++) {
         try {
            Socket socket = server.accept();
            short number = id;
            new Thread(() -> serve(socket, number, hold)).start();
         } catch (IOException e) {
            return;
         }
      }
   }

   private static void log(String line) {
      log.add(line);
      System.out.println(line);
   }

   private static void serve(Socket socket, short id, boolean hold) {
      GameServer player = null;
      try {
         DataInputStream in = new DataInputStream(socket.getInputStream());
         if (hold) {
            log("held connection " + id + " on 18075");
            while (in.read() >= 0) {
            }
            log("released connection " + id + " on 18075");
            return;
         }
         player = new GameServer(id, socket);
         synchronized (players) {
            player.out.writeByte(0);
            player.out.writeUTF(player.name);
            player.out.writeShort(id);
            player.out.flush();
            players.add(player);
         }
         log(player.name + " connected");
         while (true) {
            player.request(in);
         }
      } catch (IOException e) {
         if (player != null) {
            synchronized (players) {
               players.remove(player);
            }
            log(player.name + " left");
         }
      }
   }

   private void request(DataInputStream in) throws IOException {
      byte command = in.readByte();
      if (command == 2 || command == 7 || command == 16) {
         String text = in.readUTF();
         short channel = in.readShort();
         byte kind = in.readByte();
         log(this.name + ": " + command + " " + text + " " + channel + " " + kind);
         synchronized (players) {
            for (GameServer other : players) {
               if (command == 2) {
                  other.chat(channel, text, this.name, "Kênh " + channel, kind, (byte) 1, this.id);
               } else if (other.name.equals(text)) {
                  String message = command == 7 ? " mời bạn vào nhóm" : " muốn giao dịch với bạn";
                  other.chat(channel, this.name + message, "Hệ thống", "", (byte) 2, (byte) -1, (short) 0);
               }
            }
         }
      } else if (command == 1) {
         byte sub = in.readByte();
         short skill = in.readShort();
         byte level = in.readByte();
         short quantity = in.readShort();
         log(this.name + ": 1 " + sub + " " + skill + " " + level + " " + quantity);
         if (sub == 1) {
            synchronized (players) {
               this.out.writeByte(1);
               this.out.writeShort(skill);
               this.out.writeByte(level + 1);
               this.out.writeInt(quantity * (level + 1));
               this.out.flush();
            }
         }
      } else if (command == 5) {
         log(this.name + ": 5 " + in.readShort());
      } else {
         log(this.name + ": unknown request " + command);
         throw new IOException("unknown request");
      }
   }

   private void chat(short channel, String text, String sender, String tag, byte kind, byte linkType, short senderId) throws IOException {
      this.out.writeByte(2);
      this.out.writeShort(channel);
      this.out.writeUTF(text);
      this.out.writeUTF(sender);
      this.out.writeUTF(tag);
      this.out.writeByte(kind);
      this.out.writeByte(linkType);
      this.out.writeShort(senderId);
      this.out.writeLong(System.currentTimeMillis());
      this.out.flush();
   }
}
