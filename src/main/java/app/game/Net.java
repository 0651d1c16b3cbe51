/*
 * Keeps one lazily created instance whose socket address comes from an application property;
 * connect starts a reader thread that loops on command bytes until an I/O error, then clears
 * connected. Sends are synchronized so frames from different threads do not interleave, and every
 * send failure is swallowed. Answers change game state only while holding the Game.screens lock
 * the game loop also takes.
 */
package app.game;

import app.game.NDAK.MIDlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

// One socket to the game server (the suite's Game-Server property). A frame is a command byte, then
// the call's values in order; a reader hands each answer on.
public class Net implements Runnable {
   public static final byte NAME = 0;
   public static final byte MERGE = 1;
   public static final byte CHAT = 2;
   public static final byte SYNC = 5;
   private static Net instance;
   public boolean connected;
   private DataInputStream in;
   private DataOutputStream out;

   public static Net get() {
      if (instance == null) {
         instance = new Net();
      }
      return instance;
   }

   // Without the property or the server the game stays offline.
   public void connect() {
      // A second call while connected does nothing; once the reader has stopped, connected is
      // false and a call opens a new connection.
      if (this.connected) {
         return;
      }
      try {
         StreamConnection connection = (StreamConnection) Connector.open(MIDlet.m.getAppProperty("Game-Server"));
         this.out = connection.openDataOutputStream();
         this.in = connection.openDataInputStream();
         this.connected = true;
         new lib.Thread(this).start();
      } catch (Exception e) {
      }
   }

   /**
    * Chat frame: command byte, UTF text with a two-byte length, two-byte channel, one-byte kind,
    * so "hi" takes 1 + 4 + 2 + 1 = 8 bytes. Before connect, out is null and the exception is
    * swallowed, so nothing goes out.
    */
   public synchronized void send(byte command, String text, short channel, byte kind) {
      try {
         this.out.writeByte(command);
         this.out.writeUTF(text);
         this.out.writeShort(channel);
         this.out.writeByte(kind);
         this.out.flush();
      } catch (Exception e) {
      }
   }

   /**
    * Seven bytes: command, sub, two-byte id, level, two-byte quantity.
    */
   public synchronized void send(byte command, byte sub, short id, byte level, short quantity) {
      try {
         this.out.writeByte(command);
         this.out.writeByte(sub);
         this.out.writeShort(id);
         this.out.writeByte(level);
         this.out.writeShort(quantity);
         this.out.flush();
      } catch (Exception e) {
      }
   }

   public synchronized void sendSync(short typeId) {
      try {
         this.out.writeByte(SYNC);
         this.out.writeShort(typeId);
         this.out.flush();
      } catch (Exception e) {
      }
   }

   public void run() {
      try {
         while (true) {
            this.handle(this.in.readByte());
         }
      } catch (IOException e) {
      }
      // Reached when a read throws an IOException, including the end of stream that readByte
      // reports.
      this.connected = false;
   }

   // Reads the answer's values, then hands them on while the game loop waits.
   private void handle(byte command) throws IOException {
      switch (command) {
         case NAME:
            // All of a frame's values are read before the lock, so the stream is left at the next
            // command byte.
            String name = this.in.readUTF();
            short playerId = this.in.readShort();
            synchronized (Game.screens) {
               World.player.name = name;
            }
            break;
         case CHAT:
            short channel = this.in.readShort();
            String message = this.in.readUTF();
            String sender = this.in.readUTF();
            String tag = this.in.readUTF();
            byte kind = this.in.readByte();
            byte linkType = this.in.readByte();
            short senderId = this.in.readShort();
            long timestamp = this.in.readLong();
            synchronized (Game.screens) {
               Startup.chat.addMessage(channel, message, sender, tag, kind, linkType, senderId, timestamp);
               // The badge counts only messages that arrive while the chat widget is not on top of
               // the stack.
               if (Game.screens.peek() != Startup.chat) {
                  Images.badge.count++;
               }
            }
            break;
         case MERGE:
            short id = this.in.readShort();
            byte level = this.in.readByte();
            int power = this.in.readInt();
            synchronized (Game.screens) {
               // Every skill with the matching id is updated, and for each match the dialogs close
               // and the merge panel takes that skill as primary.
               for (int i = 0; i < Startup.skills.length; i++) {
                  if (Startup.skills[i].id == id) {
                     Startup.skills[i].level = level;
                     Startup.skills[i].power = power;
                     Game.closeDialogs();
                     Startup.merge.setPrimary(Startup.skills[i]);
                  }
               }
            }
            break;
      }
   }
}
