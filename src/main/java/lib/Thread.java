package lib;

// Wraps java.lang.Thread: a subclass runs its own run(), otherwise the given Runnable runs.
public class Thread implements Runnable {
   private java.lang.Thread thread;

   /**
    * This object is the target, so an overridden run() is what the new thread runs.
    */
   public Thread() {
      this.thread = new java.lang.Thread(this);
   }

   /**
    * Here this wrapper's run() is never called; the target runs instead.
    */
   public Thread(Runnable target) {
      this.thread = new java.lang.Thread(target);
   }

   public void run() {
   }

   public void start() {
      this.thread.start();
   }

   public static void sleep(long millis) throws InterruptedException {
      java.lang.Thread.sleep(millis);
   }
}
