/*
 * Tests native text entry: an InputField opens a Form holding a TextField, and OK or Cancel there
 * decides what reaches the prompt, a dialog or the server. The class goes online once. open waits
 * for the game screen, opens the field and returns the form's first item. press sends a command by
 * label and waits for the game screen again. The last test checks the value order in frames sent
 * by Net.
 */
package com.dorverio.onepiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.Button;
import app.game.Dialog;
import app.game.Game;
import app.game.Net;
import app.game.TextPrompt;
import app.game.Widget;
import app.game.com.dorverio.onepiece.InputField;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import lib.Host;
import org.junit.BeforeClass;
import org.junit.Test;
import server.GameServer;

public class TextEntryTest {
   private static int pressed;
   /**
    * Records the last action a Button passes to it, so tests can see which button fired.
    */
   private static Widget owner = new Widget() {
      public void handleAction(int action, int arg) {
         pressed = action;
      }
   };

   @BeforeClass
   public static void start() throws Exception {
      Host.startOnline("com.dorverio.onepiece.GameMidlet");
      assertTrue(Host.logged("Người chơi 1 connected"));
   }

   private static TextField open(InputField field) throws Exception {
      Host.waitFor(Game.screen);
      field.open();
      return (TextField) ((Form) Host.waitFor(Form.class)).get(0);
   }

   private static void press(String label) throws Exception {
      Host.display().commandAction(new Command(label, Command.OK, 1), Host.display().getCurrent());
      assertSame(Game.screen, Host.waitFor(Game.screen));
   }

   @Test
   public void okSubmitsTheWaitingPromptUnlessEmpty() throws Exception {
      InputField entry = new InputField(0, 0, 100);
      entry.setEnabled(true);
      TextPrompt.getInstance().entry = entry;
      open(entry).setString("xin chào");
      assertTrue(TextPrompt.waiting);
      press("OK");
      assertTrue(Host.logged("Người chơi 1: 2 xin chào 0 0"));
      // The server logged the text under request 2, and the field is then emptied.
      assertEquals("", entry.getText());
      assertFalse(TextPrompt.waiting);

      // Counting log lines before an empty OK and again 200 ms after it shows that nothing was
      // sent.
      int requests = GameServer.log.size();
      open(entry).setString("");
      press("OK");
      assertFalse(TextPrompt.waiting);
      Thread.sleep(200);
      assertEquals(requests, GameServer.log.size());
   }

   @Test
   public void cancelKeepsTheTextAndEndsTheWait() throws Exception {
      InputField entry = new InputField(0, 0, 100);
      entry.setEnabled(true);
      entry.setText("cũ");
      TextPrompt.getInstance().entry = entry;
      open(entry).setString("mới");
      press("Cancel");
      // Cancel discards the typed "mới" and keeps the field's earlier "cũ".
      assertEquals("cũ", entry.getText());
      assertFalse(TextPrompt.waiting);
   }

   @Test
   public void okAppliesTheDialogOfTheCurrentWidget() throws Exception {
      // OK copies "3" into the dialog input and fires action 7 on owner through the button.
      Dialog dialog = Game.openDialog("", new Button("", 7, owner), true, "");
      open(dialog.input).setString("3");
      press("OK");
      assertEquals("3", dialog.input.getText());
      assertEquals(7, pressed);

      // With owner on top of Game.screens, OK on an untouched input still fires button 9.
      synchronized (Game.screens) {
         Game.screens.push(owner);
      }
      Thread.sleep(200);
      dialog = Game.openDialog("", new Button("", 9, owner), true, "");
      open(dialog.input);
      press("OK");
      assertEquals(9, pressed);
   }

   @Test
   public void framesCarryTheCallsValuesInOrder() throws Exception {
      // Each frame logs its values in call order: send(1, 1, 5, 2, 3) logs "1 1 5 2 3", and
      // sendSync(9) logs as "5 9".
      Net.get().send((byte) 1, (byte) 1, (short) 5, (byte) 2, (short) 3);
      Net.get().sendSync((short) 9);
      Net.get().send((byte) 16, "Ba", (short) 4, (byte) 0);
      assertTrue(Host.logged("Người chơi 1: 1 1 5 2 3"));
      assertTrue(Host.logged("Người chơi 1: 5 9"));
      assertTrue(Host.logged("Người chơi 1: 16 Ba 4 0"));
   }
}
