/*
 * Handles the OK and Cancel commands of the text input form and sends confirmed text to whichever
 * consumer is waiting. On OK the form's text is copied first. A pending prompt then takes priority
 * over the primary screen panel, which takes priority over the secondary screen panel. Every
 * command then hides the form and hands the display back to the full-screen game canvas.
 */
package com.dorverio.onepiece;

import app.game.Game;
import app.game.GameState;
import app.game.TextPrompt;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;

public final class CommandHandler
    implements CommandListener
{
	private InputForm form;

	CommandHandler(InputForm form)
    {
		this.form = form;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
    	// These are cleared before the label checks, so any command, not only OK or Cancel, closes
    	// the input.
    	InputForm.visible = false;
    	InputForm.setActive(form, false);
        if(command.getLabel().equals("OK"))
        {
            form.setText(form.textField.getString());
        	if (TextPrompt.waiting)
        	{
				// An empty entry still clears the waiting flag below but is never submitted.
				if (TextPrompt.getInstance().entry.getText().length() > 0)
				{
					TextPrompt.getInstance().submit();
				}
				TextPrompt.waiting = false;
        	}
           else if (Game.currentScreen == Game.primaryScreen)
            {
                if(Game.primaryScreen.panel.target != null)
                {
                    Game.primaryScreen.panel.apply(GameState.current.selection);
                }
            }
            else if (Game.secondaryScreen != null && Game.currentScreen == Game.secondaryScreen && Game.secondaryScreen.panel.target != null)
            {
                Game.secondaryScreen.panel.confirm();
            }
        }
        if (command.getLabel().equals("Cancel"))
        {
        	TextPrompt.waiting = false;
        }
        // Return to the game canvas after the text input closes.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.mainCanvas);
        GameMidlet.mainCanvas.setFullScreenMode(true);
        System.gc();
    }
}
