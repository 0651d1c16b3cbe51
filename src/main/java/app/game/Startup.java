/*
 * Builds the game under the lock on Game.screens: it resets the world, parses /game.txt line by
 * line into creature templates, the player, skills and creatures, then wires the Use and Cancel
 * buttons, the chat panel and the prompt, and pushes the world screen. read turns the resource
 * into trimmed lines without comments, numbers pulls the integers after each line's tag, and after
 * takes the trailing text handed to a SkillIcon. It then connects the network and sets the running
 * clone's ready flag.
 */
package app.game;

import com.dorverio.onepiece.GameMidlet;

import game.com.silvershield.onepiece.Screen;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Vector;

// Applies the settings, reads the game data and builds the game: the world under every widget,
// the player's skills, the merge menu, and the chat panel, whose input is the chat prompt's entry.
public class Startup {
   public static ChatPanel chat;
   public static DialogMenu merge;
   public static SkillIcon[] skills;

   public static void init(Settings settings) {
      // The game loop waits until the game is built.
      synchronized (Game.screens) {
         Hero.mode = settings.mode;
         Config.effectMode = settings.level;
         Game.screens.removeAllElements();
         // The world is created before the Buttons below, which take it as their target.
         Game.primaryScreen = new World();
         Creature.initTemplates();
         // The shared lists are cleared so a repeated init starts from empty ones.
         World.entities.clear();
         World.effects.clear();
         Vector lines = read("/game.txt");
         Vector icons = new Vector();
         for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int[] values = numbers(line);
            if (line.startsWith("T ")) {
               Creature.templateList.add(new EntityDef(values));
            } else if (line.startsWith("P ")) {
               World.player = Creature.create((short) 1, values[1], values[2], (short) values[0]);
               World.focus = World.player;
               World.entities.add(World.player);
            } else if (line.startsWith("K ")) {
               // after(line, 6) skips the tag and the five numbers: for "K 3 1 0 2 50 Fire blast",
               // numbers gives {3, 1, 0, 2, 50} and the text passed is "Fire blast".
               SkillIcon skill = new SkillIcon((short) values[0], (short) values[1], (short) values[2], after(line, 6), (byte) 2);
               skill.level = (byte) values[3];
               skill.power = values[4];
               skill.image = skill.loadSprite().image;
               icons.addElement(skill);
            } else if (line.startsWith("C ")) {
               World.entities.add(Creature.create((short) values[0], values[2], values[3], (short) values[1]));
            }
         }
         // Skills keep the file's order, so the first K line becomes skills[0], the one keys 1 and
         // * treat as first.
         skills = new SkillIcon[icons.size()];
         icons.copyInto(skills);
         merge = new DialogMenu();
         Commands.use = new Button(Text.USE, 1, Game.primaryScreen);
         Commands.cancel = new Button(Text.CANCEL, 2, Game.primaryScreen);
         chat = new ChatPanel("Chat", (byte) 3);
         // The panel fills the screen less a 4 px margin; the last argument is how many rows fit,
         // e.g. (320 - 8) / 16 = 19 for a 320 px screen with 16 px lines.
         chat.init(4, 4, Screen.width - 8, Screen.height - 8, 4, (Screen.height - 8) / Game.lineHeight);
         // Sharing the panel's field makes InputField.open set TextPrompt.waiting when chat input
         // opens.
         TextPrompt.getInstance().entry = chat.input;
         Game.screens.push(Game.primaryScreen);
         Net.get().connect();
         // The ready flag is set last, still inside the lock, on the clone that is running.
         if (app.game.NDAK.MIDlet.m instanceof com.dorverio.onepiece2.GameMidlet) {
            com.dorverio.onepiece2.GameMidlet.initialized = true;
         } else {
            GameMidlet.loaded = true;
         }
      }
   }

   // The lines of a UTF-8 resource, without the comments.
   private static Vector read(String name) {
      Vector lines = new Vector();
      try {
         DataInputStream in = GameMidlet.openResource(name);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         // All bytes are collected before decoding, so multi-byte UTF-8 characters are never
         // split.
         for (int b = in.read(); b >= 0; b = in.read()) {
            bytes.write(b);
         }
         in.close();
         String text = new String(bytes.toByteArray(), "UTF-8");
         // Splits on '\n' and trim strips a trailing '\r'; empty lines and lines whose first
         // character is '#' are skipped, but a '#' after leading spaces is kept.
         for (int start = 0, end; start < text.length(); start = end + 1) {
            end = text.indexOf('\n', start);
            if (end < 0) {
               end = text.length();
            }
            if (end > start && text.charAt(start) != '#') {
               lines.addElement(text.substring(start, end).trim());
            }
         }
      } catch (Exception e) {
      }
      // Any failure while opening or reading leaves the list empty.
      return lines;
   }

   // The text after the first words of a line.
   private static String after(String line, int words) {
      int start = 0;
      for (int i = 0; i < words; i++) {
         start = line.indexOf(' ', start) + 1;
      }
      return line.substring(start);
   }

   // The numbers after a line's tag, up to the first word that is not one.
   private static int[] numbers(String line) {
      Vector values = new Vector();
      // A line with no space gives start 0, so the loop never runs and the array is empty.
      int start = line.indexOf(' ') + 1;
      try {
         // After the last word end is -1, so start becomes 0 and the loop ends; for "C 2 5 30 40"
         // the result is {2, 5, 30, 40}, and the first non-number word stops parsing.
         while (start > 0) {
            int end = line.indexOf(' ', start);
            values.addElement(Integer.valueOf(line.substring(start, end < 0 ? line.length() : end)));
            start = end + 1;
         }
      } catch (NumberFormatException e) {
      }
      int[] result = new int[values.size()];
      for (int i = 0; i < result.length; i++) {
         result[i] = ((Integer) values.elementAt(i)).intValue();
      }
      return result;
   }
}
