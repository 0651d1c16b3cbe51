/*
 * Tests the merge dialog menu: its width when opened, how typed quantities are parsed, what
 * choosing a primary does to the other options, the animation that follows, and the confirm round
 * trip with the test server. opened sets Screen.width and then opens a fresh menu with three skill
 * icons of power 3, 2 and 1. Private DialogMenu fields are read by name through reflection, so
 * renaming them breaks these tests. The last two tests check skill menus after a use and the
 * pixels drawEffect paints.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.com.dorverio.onepiece.Painter;
import game.com.silvershield.onepiece.ObjList;
import game.com.silvershield.onepiece.Screen;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Image;
import lib.Host;
import org.junit.BeforeClass;
import org.junit.Test;

public class MergeTest {
   private static final String ME = "Người chơi 1: ";

   @BeforeClass
   public static void start() throws Exception {
      Host.startOnline("com.dorverio.onepiece.GameMidlet");
      assertTrue(Host.logged("Người chơi 1 connected"));
   }

   private static Field field(String name) throws Exception {
      Field field = DialogMenu.class.getDeclaredField(name);
      field.setAccessible(true);
      return field;
   }

   private static int number(DialogMenu menu, String name) throws Exception {
      // Reading through Number accepts any numeric field type, such as the short quantity.
      return ((Number) field(name).get(menu)).intValue();
   }

   private static DialogMenu opened(int width) {
      Screen.width = width;
      DialogMenu menu = new DialogMenu();
      Combatant[] options = new Combatant[3];
      for (int i = 0; i < 3; i++) {
         options[i] = new SkillIcon((short) i, (short) 1, (short) 0, "k" + i, (byte) 2);
         // Option i gets power 3 − i, so options 0, 1 and 2 have powers 3, 2 and 1.
         options[i].power = 3 - i;
      }
      menu.open("Ghép", options);
      return menu;
   }

   @Test
   public void openKeepsTheWidthWithinItsLimits() throws Exception {
      synchronized (Game.screens) {
         DialogMenu menu = opened(300);
         // At 300 the menu stops at 210 wide. At 176 it gets 190, more than the screen, and an
         // empty reopen keeps 190.
         assertEquals(210, number(menu, "menuWidth"));
         assertEquals(28, number(menu, "buttonSize"));
         menu = opened(176);
         assertEquals(190, number(menu, "menuWidth"));
         assertEquals(20, number(menu, "buttonSize"));
         menu.open("", new Combatant[0]);
         assertEquals(190, number(menu, "menuWidth"));
      }
   }

   @Test
   public void quantityKeepsTheLow16BitsAndFallsBackTo1() throws Exception {
      synchronized (Game.screens) {
         DialogMenu menu = opened(300);
         String[] typed = {"70000", "40000", "ba"};
         // 70000 keeps its low 16 bits: 70000 − 65536 = 4464. 40000 as a short is 40000 − 65536 =
         // -25536, so it falls back to 1, like the non-number "ba".
         int[] quantities = {4464, 1, 1};
         for (int i = 0; i < typed.length; i++) {
            // Action 3 opens the input dialog and action 2 applies it, which leaves Game.dialog
            // null.
            menu.handleAction(3, 0);
            Game.dialog.input.setText(typed[i]);
            menu.handleAction(2, 0);
            assertNull(Game.dialog);
            assertEquals(quantities[i], number(menu, "quantity"));
         }
      }
   }

   @Test
   public void primaryMultipliesTheOthersThenTheAnimationSteps() throws Exception {
      synchronized (Game.screens) {
         DialogMenu menu = opened(300);
         Combatant result = new SkillIcon((short) 0, (short) 1, (short) 0, "k", (byte) 2);
         result.power = 2;
         // A primary of power 2 doubles the others: option 1 goes from 2 to 4 and option 2 from 1
         // to 2.
         menu.setPrimary(result);
         Combatant[] options = (Combatant[]) field("options").get(menu);
         assertEquals(4, options[1].power);
         assertEquals(2, options[2].power);
         ObjList effects = (ObjList) field("effects").get(menu);
         // The effects list is empty at tick 9, holds 2 at tick 10 and 1 at tick 34. State stays 1
         // until tick 34 turns it to 2.
         for (int tick = 1; tick <= 34; tick++) {
            menu.update();
            if (tick == 9 || tick == 10 || tick == 34) {
               assertEquals(tick == 9 ? 0 : tick == 10 ? 2 : 1, effects.size());
            }
            assertEquals(tick < 34 ? 1 : 2, number(menu, "state"));
         }
         assertTrue(options[1].chosen);
         assertFalse(options[0].chosen);
      }
   }

   @Test
   public void confirmSendsTheMergeAndTheResultComesBack() throws Exception {
      Game.keys[10] = true;
      // Key 10 brings Startup.merge up. The loop waits up to 50 polls of 20 ms for it to reach the
      // top of the stack.
      for (int i = 0; i < 50 && Game.screens.peek() != Startup.merge; i++) {
         Thread.sleep(20);
      }
      synchronized (Game.screens) {
         // Confirming with quantity 0 leaves a one-button dialog. With quantity 3, the dialog has
         // no buttons and the server logs a request ending in 3.
         field("quantity").set(Startup.merge, Short.valueOf((short) 0));
         Startup.merge.handleAction(1, 0);
         assertEquals(1, Game.dialog.buttons.size());
         field("quantity").set(Startup.merge, Short.valueOf((short) 3));
         Startup.merge.handleAction(1, 0);
         assertEquals(0, Game.dialog.buttons.size());
      }
      assertTrue(Host.logged(ME + "1 1 1 1 3"));
      for (int i = 0; i < 50 && number(Startup.merge, "state") != 1; i++) {
         Thread.sleep(20);
      }
      // Once state is back to 1, the reply has set the first skill to level 2 and power 6.
      assertEquals(2, Startup.skills[0].level);
      assertEquals(6, Startup.skills[0].power);
      assertNull(Game.dialog);
      synchronized (Game.screens) {
         // Actions 4 and then 0 return to the primary screen, and the server logs the "1 4 0 0 0"
         // request.
         Startup.merge.handleAction(4, 0);
         Startup.merge.handleAction(0, 0);
         assertTrue(Game.screens.peek() == Game.primaryScreen);
      }
      assertTrue(Host.logged(ME + "1 4 0 0 0"));
   }

   @Test
   public void skillMenusFollowChargeAndCooldownAndUseStartsIt() throws Exception {
      SkillIcon skill = new SkillIcon((short) 9, (short) 3, (short) 0, "k", (byte) 2);
      assertEquals(503, skill.spriteId);
      assertTrue(skill.createMenu((byte) 0).buttons.contains(Commands.use));
      // A cooldown swaps the use button for cancel. Keys 1 and 5 then use the first startup skill,
      // which must show charge and a cooldown between 0 and 100.
      skill.cooldown = 5;
      assertTrue(skill.createMenu((byte) 0).buttons.contains(Commands.cancel));

      Game.keys[1] = true;
      for (int i = 0; i < 50 && !Game.menuOpen(); i++) {
         Thread.sleep(20);
      }
      Game.keys[5] = true;
      Thread.sleep(300);
      assertFalse(Game.menuOpen());
      assertTrue(Startup.skills[0].charge > 0);
      assertTrue(Startup.skills[0].cooldown > 0 && Startup.skills[0].cooldown < 100);
      assertTrue(Startup.skills[0].createMenu((byte) 0).buttons.contains(Commands.cancel));
   }

   @Test
   public void effectsAreDrawnByType() {
      Image image = Image.createImage(100, 100);
      Painter g = new Painter(image.getGraphics());
      int[] pixel = new int[1];
      SkillIcon.drawEffect(g, (short) 501, 0, 50, 90, 0, 0);
      image.getRGB(pixel, 0, 1, 50, 80, 1, 1);
      // Masking with 0xFFFFFF drops the alpha byte, so only the RGB value is compared.
      assertEquals(0xFF7800, pixel[0] & 0xFFFFFF);
      // The same type at time 100 paints a different colour at (46, 25).
      SkillIcon.drawEffect(g, (short) 501, 100, 50, 90, 0, 0);
      image.getRGB(pixel, 0, 1, 46, 25, 1, 1);
      assertEquals(0x50A0FF, pixel[0] & 0xFFFFFF);
   }
}
