package a.javak.microedition.midlet;

// A bare MIDlet on the mod layer, for its tests until the game's GameMidlet is built.
public class ModMidlet extends MiDlet {
   protected void startApp() {
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
