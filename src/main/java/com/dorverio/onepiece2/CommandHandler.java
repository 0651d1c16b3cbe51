package com.dorverio.onepiece2;

import app.GameData;
import app.InputRequest;
import app.MainCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;

/**
 * Xét sự kiện cho một Text Box có sẵn
 */
public final class CommandHandler implements CommandListener
{

	private InputScreen owner;

	CommandHandler(InputScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void commandAction(Command command, Displayable displayable)
	{
		// The flags are cleared before the label checks, so every command closes the input screen.
		InputScreen.showing = false;
		InputScreen.setOpen(owner, false);
		// Commands are matched by label text only; any other label just returns to the game
		// canvas.
		if (command.getLabel().equals("OK"))
		{
			owner.setText(owner.textBox.getString());
			// A pending request takes precedence over the primary and secondary screen panels.
			if (InputRequest.pending)
			{
				// Empty input is not submitted, but the pending request is still cleared.
				if (InputRequest.getInstance().source.getText().length() > 0)
				{
					InputRequest.getInstance().submit();
				}
				InputRequest.pending = false;
			}
			else if (MainCanvas.currentScreen == MainCanvas.primaryScreen)
			{
				if (MainCanvas.primaryScreen.inputPanel.target != null)
				{
					MainCanvas.primaryScreen.inputPanel.apply(GameData.instance.inputValue);
				}
			}
			else if (MainCanvas.secondaryScreen != null)
			{
				if (MainCanvas.currentScreen == MainCanvas.secondaryScreen)
				{
					if (MainCanvas.secondaryScreen.inputPanel.target != null)
					{
						MainCanvas.secondaryScreen.inputPanel.confirm();
					}
				}
			}
		}
		if (command.getLabel().equals("Cancel"))
		{
			InputRequest.pending = false;
		}
		// The game canvas is restored after every command, whether OK or not.
		Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.screen);
		GameMidlet.screen.setFullScreenMode(true);
		System.gc();
	}
}
