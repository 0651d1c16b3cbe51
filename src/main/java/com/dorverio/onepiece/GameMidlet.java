/*
 * Entry point that builds the game canvas on first start and offers static helpers for record
 * storage, URLs and resources. Each saved record is stored as record 1 of a named store,
 * bit-inverted on both save and load, so the same invert call encodes and decodes. instance is set
 * in the constructor and must exist before helpers that use it, such as exitGame or openUrl.
 */
package com.dorverio.onepiece;

import app.game.Game;
import app.game.RecordNames;
import app.game.Settings;
import app.game.Startup;
import app.game.Static;
import a.javak.microedition.midlet.MiDlet;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import lib.Display;

public class GameMidlet extends MiDlet
{
   public static Game mainCanvas;
   public static GameMidlet instance;
   public static boolean started;
   public static boolean loaded;
   public static byte mode;
   public static byte level;

   public static void cinitclone()
   {
      loaded = false;
      mode = 0;
      level = 4;
   }

   public GameMidlet()
   {
      instance = this;
   }

   protected void destroyApp(boolean flag) throws MIDletStateChangeException
   {
      instance.notifyDestroyed();
   }

   protected void pauseApp()
   {
   }

   public static void exitGame()
   {
      try
      {
         instance.destroyApp(true);
      }
      catch(MIDletStateChangeException e)
      {
         e.printStackTrace();
      }
   }

   public void startApp()
   {
      // started keeps the canvas from being rebuilt when the platform calls startApp again after a
      // pause.
      if(started)
      {
         return;
      }

      mainCanvas = new Game();
      // The canvas runs on its own thread, started before settings load and startup init run.
      new lib.Thread(mainCanvas).start();
      Startup.init(Settings.load());
      Display.getDisplay(instance).setCurrent(Game.screen);

      started = true;
   }

   // Flips every bit of the stored record data in place.
   private static byte[] invert(byte data[])
   {
      if(data != null)
      {
         for(int i = 0; i < data.length; i++)
         {
            data[i] = (byte)(data[i] ^ 0xffffffff);
         }
      }
      return data;
   }

   public static void saveRecord(String s, byte data[]) throws RecordStoreException
   {
      // The caller's array is inverted in place, so after saving it holds the stored form rather
      // than the original bytes.
      byte inverted[] = invert(data);
      RecordStore recordstore = lib.RecordStore.apenRecordStore(s, true);
      // A store opened with create true may be empty; the first save adds record 1 and later saves
      // overwrite it.
      if(recordstore.getNumRecords() > 0)
      {
         recordstore.setRecord(1, inverted, 0, inverted.length);
      } else
      {
         recordstore.addRecord(inverted, 0, inverted.length);
      }
      recordstore.closeRecordStore();
   }

   public static byte[] loadRecord(String s)
   {
      try
      {
         // Opening with create false makes a missing store throw, so a missing store or record
         // yields null.
         RecordStore recordstore = lib.RecordStore.apenRecordStore(s, false);
         byte data[] = recordstore.getRecord(1);
         recordstore.closeRecordStore();
         return invert(data);
      }
      catch(Exception e)
      {
         return null;
      }
   }

   public static void openUrl(String s)
   {
      try
      {
         instance.platformRequest(s);
         // The app ends itself after handing the URL to the platform.
         instance.notifyDestroyed();
      }
      catch(Exception exception)
      {
         exception.printStackTrace();
      }
   }

   public static void deleteMatchingRecords()
   {
      try
      {
         String names[] = lib.RecordStore.aistRecordStores();
         if(names != null)
         {
            for(int i = 0; i < names.length; i++)
            {
               // Only names accepted by RecordNames.matches are deleted; a failure silently stops
               // the loop.
               if(RecordNames.matches(names[i]))
               {
                  lib.RecordStore.aeleteRecordStore(names[i]);
               }
            }

         }
      }
      catch(Exception e) { }
   }

   public static void deleteRecord(String s)
   {
      try
      {
         lib.RecordStore.aeleteRecordStore(s);
      }
      catch(Exception e)
      {
      }
   }

   public static String getPlatform()
   {
      return "Java";
   }

   public static DataInputStream openResource(String s)
   {
      // Use an absolute path, since a relative one resolves against the package of String.
      return new DataInputStream("".getClass().getResourceAsStream(s));
   }

   public static String cropString(String s, int i, int j)
   {
      // The end index is exclusive; e.g. cropString("abcdef", 1, 4) gives "bcd".
      return s.substring(i, j);
   }

   static 
   {
      Static.regClass(40);
      cinitclone();
   }
}
