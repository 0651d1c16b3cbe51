/*
 * Entry point of the game: it records itself as the singleton instance, and its first startApp
 * creates the Game canvas, starts it on its own thread, applies the loaded settings and shows it.
 * Static helpers cover record-store persistence, where each store keeps its data in record 1 with
 * all bits inverted, along with deletion, resource loading, URL launching and quitting. The
 * started flag keeps repeated startApp calls, such as after a pause, from building a second game.
 */
package com.dorverio.onepiece2;

import a.javak.microedition.midlet.MiDlet;
import app.game.Game;
import app.game.RecordNames;
import app.game.Settings;
import app.game.Startup;
import app.game.Static;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import lib.Display;

public class GameMidlet extends MiDlet
{
  public static Game screen;
  public static GameMidlet instance;
  public static boolean started;
  public static boolean initialized;
  public static byte mode;
  public static byte level;

  static
  {
    Static.regClass(40);
    cinitclone();
  }

  public static void cinitclone()
  {
    initialized = false;
    mode = 0;
    level = 4;
  }

  public GameMidlet()
  {
    instance = this;
  }

  protected void destroyApp(boolean b) throws MIDletStateChangeException
  {
    instance.notifyDestroyed();
  }

  protected void pauseApp()
  {
  }

  public static void quit()
  {
    try
    {
      instance.destroyApp(true);
    }
    catch (MIDletStateChangeException e)
    {
      e.printStackTrace();
    }
  }

  public void startApp()
  {
    if (!started)
    {
      screen = new Game();
      new lib.Thread(screen).start();
      Startup.init(Settings.load());
      Display.getDisplay(instance).setCurrent(Game.screen);
      started = true;
    }
  }

  // Inverts every bit in place; applied both when saving and when loading
  private static byte[] xorBytes(byte[] b)
  {
    if (b != null)
    {
      for (int i = 0; i < b.length; ++i)
      {
        // XOR with 255 flips all eight bits, so applying it twice restores the input; for example,
        // 0x0F becomes 0xF0 and then 0x0F again.
        b[i] = (byte)(b[i] ^ 255);
      }
    }
    return b;
  }

  public static void saveRecord(String name, byte[] data) throws RecordStoreException
  {
    // Inverts the caller's array in place, so data no longer holds the plain bytes after this
    // call. An existing store has record 1 overwritten, and an empty one gets it added.
    data = xorBytes(data);
    RecordStore rs = lib.RecordStore.bpenRecordStore(name, true);
    if (rs.getNumRecords() > 0)
    {
      rs.setRecord(1, data, 0, data.length);
    }
    else
    {
      rs.addRecord(data, 0, data.length);
    }
    rs.closeRecordStore();
  }

  public static byte[] loadRecord(String name)
  {
    byte[] data;
    try
    {
      // Any exception while opening or reading yields null instead of data.
      RecordStore rs = lib.RecordStore.bpenRecordStore(name, false);
      data = rs.getRecord(1);
      rs.closeRecordStore();
    }
    catch (Exception e)
    {
      return null;
    }
    return xorBytes(data);
  }

  public static void openUrl(String s)
  {
    try
    {
      // The URL is handed to the device, then the MIDlet ends itself right away.
      instance.platformRequest(s);
      instance.notifyDestroyed();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void deleteMatchingRecords()
  {
    try
    {
      String[] recordStoreNames = lib.RecordStore.bistRecordStores();
      if (recordStoreNames != null)
      {
        for (int i = 0; i < recordStoreNames.length; ++i)
        {
          // Only stores whose names RecordNames.matches accepts are deleted, and any exception
          // silently stops the remaining deletions.
          if (RecordNames.matches(recordStoreNames[i]))
          {
            lib.RecordStore.beleteRecordStore(recordStoreNames[i]);
          }
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  public static void deleteRecord(String name)
  {
    try
    {
      lib.RecordStore.beleteRecordStore(name);
    }
    catch (Exception e)
    {
    }
  }

  public static String platformName()
  {
    return "Java";
  }

  public static DataInputStream openResource(String name)
  {
    return new DataInputStream("".getClass().getResourceAsStream(name));
  }

  public static String substr(String in, int start, int end)
  {
    return in.substring(start, end);
  }
}
