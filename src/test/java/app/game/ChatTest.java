/*
 * Exercises the chat panel against a live test server: the rows each message produces, trimming on
 * reload, selection by keys and pointer, and menu actions that send requests. The class goes
 * online once. Before each test, the panel's lines and the badge count are emptied. Tests hold
 * Game.screens while they touch the panel, and they wait for server replies by polling the server
 * log or the badge count.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.com.dorverio.onepiece.Painter;
import game.com.silvershield.onepiece.Screen;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import lib.Host;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest {
   private static final String ME = "Người chơi 1";
   private static ChatPanel chat;

   @BeforeClass
   public static void start() throws Exception {
      Host.startOnline("com.dorverio.onepiece.GameMidlet");
      assertTrue(Host.logged(ME + " connected"));
      chat = Startup.chat;
   }

   @Before
   public void empty() throws Exception {
      chat.lines.clear();
      Images.badge.count = 0;
   }

   private static TextLine row(int index) {
      return (TextLine) chat.lines.get(index);
   }

   private static void add(String sender, int count) {
      for (int i = 0; i < count; i++) {
         chat.addMessage((short) 4, "tin " + i, sender, "", (byte) 1, (byte) 1, (short) 1, 1L);
      }
   }

   @Test
   public void typedLineComesBackUnderTheSelfLabel() throws Exception {
      TextPrompt.getInstance().entry.setText("xin chào");
      TextPrompt.getInstance().submit();
      // Polls up to 100 times at 20 ms, about two seconds, for the echoed message's three rows:
      // label, text and time.
      for (int i = 0; i < 100 && chat.lines.size() < 3; i++) {
         Thread.sleep(20);
      }
      assertEquals(Text.selfLabel, row(0).text);
      assertEquals(4, row(0).color);
      assertEquals(3, row(0).span);
      assertEquals(2, row(0).background);
      assertEquals("Kênh 0", row(0).tag);
      assertEquals("xin chào", row(1).text);
      assertEquals("vừa xong", row(2).timeText);
      assertEquals(1, Images.badge.count);
   }

   @Test
   public void rowsOfEachKindOfMessage() {
      synchronized (Game.screens) {
         // With empty text, this message adds no rows.
         chat.addMessage((short) 0, "", "Ba", "t", (byte) 1, (byte) 1, (short) 2, 1L);
         assertEquals(0, chat.lines.size());
         // A message with bytes 2 and -1 yields two rows, whose head joins sender and text with
         // span 2 and no tag. The ordinary message that follows adds three rows, and its head
         // holds the sender and the tag.
         chat.addMessage((short) 0, "chào", "Hệ thống", "t", (byte) 2, (byte) -1, (short) 0, 1L);
         assertEquals(2, chat.lines.size());
         assertEquals("Hệ thống chào", row(0).text);
         assertEquals(2, row(0).span);
         assertEquals("", row(0).tag);
         chat.addMessage((short) 0, "chào", "Ba", "t", (byte) 1, (byte) 1, (short) 2, 1L);
         assertEquals(5, chat.lines.size());
         assertEquals("Ba", row(2).text);
         assertEquals(1, row(2).background);
         assertEquals("t", row(2).tag);
         assertTrue(row(4).timestamp > 0);
      }
   }

   @Test
   public void reloadKeepsThe30NewestMessages() throws Exception {
      synchronized (Game.screens) {
         // Reloading 32 messages keeps 30 heads and drops "tin 0" and "tin 1". The first text row
         // is therefore "tin 2".
         add("Ba", 32);
         chat.reload();
         int heads = 0;
         for (int i = 0; i < chat.lines.size(); i++) {
            heads += row(i).span > 0 ? 1 : 0;
         }
         assertEquals(30, heads);
         assertEquals("tin 2", row(1).text);
         // At three rows per message, the 30th head sits at row 29 × 3 = 87, and that is where
         // selection starts.
         assertEquals(87, chat.selected);
         // Scrolled to the bottom, the draw reaches the newest message's last row.
         for (int i = 0; i < 20; i++) {
            chat.update();
         }
         // Twenty updates let the scroll settle. lastVisible is private, so reflection reads it.
         chat.draw(new Painter(Image.createImage(Screen.width, Screen.height).getGraphics()));
         Field last = ChatPanel.class.getDeclaredField("lastVisible");
         last.setAccessible(true);
         assertTrue(last.getInt(chat) >= chat.lines.size() - 1);
      }
   }

   @Test
   public void keysAndPointerSelectHeadsAndThePlayerMenuSends() throws Exception {
      synchronized (Game.screens) {
         add(ME, 1);
         add("Hai", 1);
         add(ME, 1);
         chat.reload();
         // Three messages give heads at rows 0, 3 and 6, and selection starts on the newest one,
         // row 6.
         assertEquals(6, chat.selected);
         // Key 2 moves up one head to row 3 and is cleared once handled. Key 5 then opens the
         // player menu.
         Game.keys[2] = true;
         chat.moveSelection();
         assertEquals(3, chat.selected);
         assertFalse(Game.keys[2]);
         Game.keys[5] = true;
         chat.moveSelection();
         assertTrue(Game.menuOpen());
         chat.handleAction(1, 0);
         assertFalse(Game.menuOpen());

         Game.pointerPressed = true;
         Game.pointerX = chat.x + 10;
         // The pointer lands just inside row 7, the text row under the head at 6, so the click
         // selects head 6 and opens its menu.
         Game.pointerY = chat.y + 7 * Game.lineHeight + 1;
         chat.onClick();
         assertEquals(6, chat.selected);
         assertTrue(Game.menuOpen());
         chat.handleAction(2, 0);
         Game.screens.push(chat);
         chat.handleAction(3, 0);
         assertTrue(Game.screens.peek() != chat);
      }
      // Action 1 on Hai's message and action 2 on the player's own message must reach the server
      // as these two logged requests.
      assertTrue(Host.logged(ME + ": 7 Hai 4 0"));
      assertTrue(Host.logged(ME + ": 16 " + ME + " 4 0"));
      for (int i = 0; i < 100 && Images.badge.count < 1; i++) {
         Thread.sleep(20);
      }
      // The server's reply shows up as the tenth row, from "Hệ thống" with kind 2.
      assertEquals("Hệ thống", row(9).sender);
      assertEquals(2, row(9).kind);

      // A tap on the map is dropped; the chat opened again by 0 shows no menu, and 5 opens the input.
      Game.pointerPressed = true;
      // The sleeps give the game loop time to drop the map tap and then reopen the chat after key
      // 0.
      Thread.sleep(200);
      Game.keys[0] = true;
      for (int i = 0; i < 100 && Game.screens.peek() != chat; i++) {
         Thread.sleep(20);
      }
      Thread.sleep(200);
      assertFalse(Game.menuOpen());
      Game.keys[5] = true;
      assertTrue(Host.waitFor(Form.class) instanceof Form);
      Host.display().commandAction(new Command("Cancel", Command.OK, 1), Host.display().getCurrent());
      Host.waitFor(Game.screen);
      synchronized (Game.screens) {
         chat.close();
      }
   }
}
