/*
 * Holds one socket connection open for the life of a background thread. run opens the connection
 * with keep-alive, linger and delay options, blocks until it is woken or interrupted, and then
 * closes the socket.
 */
package app.game.NDAK;

import app.game.Static;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class KeepConnection extends lib.Thread implements Runnable {
   SocketConnection sc = null;
   public static boolean run;

   public static void cinitclone() {
      run = true;
   }

   // Opens a socket and keeps it open until this thread is interrupted.
   public final void run() {
      SocketConnection connection = null;

      try {
         connection = (SocketConnection)Connector.open("socket://uc.ucweb.com:18075");
         connection.setSocketOption(SocketConnection.KEEPALIVE, 1);
         connection.setSocketOption(SocketConnection.LINGER, 1);
         connection.setSocketOption(SocketConnection.DELAY, 1);
      } catch (IOException e) {
      }

      try {
         synchronized(this) {
            // Control reaches the close below only after this wait ends, by an interrupt or a
            // notify on this object.
            this.wait();
         }
      } catch (InterruptedException e) {
      }

      try {
         // connection stays null if opening failed, so there is nothing to close.
         if (connection != null) {
            connection.close();
         }
      } catch (IOException e) {
      }

   }


   static {
      Static.regClass(85);
      cinitclone();
   }
}
