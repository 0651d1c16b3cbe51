/*
 * Abstract base MIDlet that, on construction, publishes itself and its Display in static fields
 * and starts a KeepConnection thread.
 */
package app.TELRONOR;

import app.game.Static;

import lib.Display;

public abstract class MIDlet extends lib.MIDlet
{
  public static lib.MIDlet m;
  public static Display d;

  static
  {
    Static.regClass(87);
    cinitclone();
  }

  public MIDlet()
  {
    m = this;
    d = Display.getDisplay(this);
    new lib.Thread(new KeepConnection()).start();
  }

  public static void cinitclone()
  {
  }
}
