/*
 * Handles OK and Cancel from an InputForm's text box. It hides the form, and on OK it copies the
 * typed text into the form, then routes it to a waiting TextPrompt or to the panel of whichever
 * game screen is current. Afterwards it returns the display to the full-screen game canvas.
 */
package com.dorverio.onepiece2;

import app.game.Game;
import app.game.GameState;
import app.game.TextPrompt;
import com.dorverio.onepiece.InputForm;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;

/**
 * Xét sự kiện cho một Text Box có sẵn
 */
public final class CommandHandler implements CommandListener
{

	private InputForm owner;

	public CommandHandler(InputForm owner)
	{
		this.owner = owner;
	}

	@Override
	public final void commandAction(Command command, Displayable displayable)
	{
		InputForm.visible = false;
		InputForm.setActive(owner, false);
		if (command.getLabel().equals("OK"))
		{
			owner.setText(owner.textField.getString());
			// A pending TextPrompt takes precedence over the screens, and its waiting flag is
			// cleared even when the entry is empty and nothing is submitted.
			if (TextPrompt.waiting)
			{
				if (TextPrompt.getInstance().entry.getText().length() > 0)
				{
					TextPrompt.getInstance().submit();
				}
				TextPrompt.waiting = false;
			}
			else if (Game.currentScreen == Game.primaryScreen)
			{
				if (Game.primaryScreen.panel.target != null)
				{
					Game.primaryScreen.panel.apply(GameState.current.selection);
				}
			}
			else if (Game.secondaryScreen != null)
			{
				if (Game.currentScreen == Game.secondaryScreen)
				{
					if (Game.secondaryScreen.panel.target != null)
					{
						Game.secondaryScreen.panel.confirm();
					}
				}
			}
		}
		if (command.getLabel().equals("Cancel"))
		{
			TextPrompt.waiting = false;
		}
		Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.screen);
		GameMidlet.screen.setFullScreenMode(true);
		System.gc();
	}
}
