package app.game;

// A player picked from the chat, with the channel to reach them on.
public class PlayerRef {
   public short id;
   public String name;
   public int channel;

   public PlayerRef(short id) {
      // name and channel stay unset until filled in.
      this.id = id;
   }
}
