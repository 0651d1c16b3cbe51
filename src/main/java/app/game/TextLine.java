package app.game;

// One row of a scroll panel. A message head has a span; a time row has a timestamp.
public class TextLine {
   public String text;
   public byte kind;
   public byte background;
   public byte span;
   public byte linkType = -1;
   public short channel;
   public short senderId;
   public int color;
   public String sender = "";
   public String tag = "";
   public String timeText = "";
   /**
    * -1 until set. With -1, refreshTime would count hours since the epoch.
    */
   public long timestamp = -1L;

   public TextLine(String text, byte kind) {
      this.text = text;
      this.kind = kind;
   }

   // How long ago the timestamp was, in words.
   public void refreshTime() {
      // Truncated to whole minutes: 59 s reads as the first text, and 125 minutes reads as 2
      // hours. A future timestamp also gives the first text.
      long minutes = (System.currentTimeMillis() - this.timestamp) / 60000L;
      if (minutes < 1L) {
         this.timeText = "vừa xong";
      } else if (minutes < 60L) {
         this.timeText = minutes + " phút trước";
      } else {
         this.timeText = minutes / 60L + " giờ trước";
      }
   }
}
