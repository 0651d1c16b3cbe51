package app.TELRONOR;

import app.game.Static;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens one socket and holds it open without reading or writing, until the thread is woken or
 * interrupted.
 */
public final class KeepConnection extends lib.Thread
  implements Runnable
{
  public static boolean run;
  SocketConnection sc = null;

  static
  {
    Static.regClass(85);
    cinitclone();
  }

  public static void cinitclone()
  {
    run = true;
  }

  @Override
  public final void run()
  {
    SocketConnection connection = null;
    try
    {
      connection = (SocketConnection)Connector.open("socket://uc.ucweb.com:18075");
      // If the open fails, connection stays null and the thread still waits.
      connection.setSocketOption(SocketConnection.KEEPALIVE, 1);
      connection.setSocketOption(SocketConnection.LINGER, 1);
      connection.setSocketOption(SocketConnection.DELAY, 1);
    }
    catch (IOException e)
    {
    }
    // Keep the socket open until this thread is woken or interrupted
    try
    {
      synchronized (this)
      {
        wait();
      }
    }
    catch (InterruptedException e)
    {
    }
    try
    {
      if (connection != null)
        connection.close();
    }
    catch (IOException e)
    {
    }
  }
}
