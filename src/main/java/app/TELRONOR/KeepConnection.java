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
      // Options 2, 1 and 0 are KEEPALIVE on, LINGER of one second and DELAY on; if the open fails,
      // connection stays null and the thread still waits.
      connection.setSocketOption((byte)2, 1);
      connection.setSocketOption((byte)1, 1);
      connection.setSocketOption((byte)0, 1);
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
