/*
 * Shows a modal panel of Combatant option slots under a wrapped title. open sizes it to the screen
 * and places the buttons, handleAction reacts to their action codes, and update and drawMenu run
 * each frame after the parent widget. setPrimary starts state 1, in which effects fly from every
 * other slot into slot 0; after a delay based on width, the panel switches to state 2 with close
 * and centre buttons. Keyboard selection and button refresh stop during state 1 and while
 * Game.dialog is open. The chosen quantity scales each option's shown power and is sent with
 * action 1.
 */
package app.game;

import app.game.com.dorverio.onepiece.Painter;
import game.com.silvershield.onepiece.ObjList;
import game.com.silvershield.onepiece.Screen;
import game.com.silvershield.onepiece.UiHelper;

public final class DialogMenu extends Widget {
    /**
     * Slot 0 holds the primary option; slots from 1 up are the ones merged into it.
     */
    private Combatant[] options;
    private int rowHeight;
    /**
     * One [x, y] pair for the top-left corner of each option box, indexed like options.
     */
    private int[][] buttonPositions;
    private Dialog confirmDialog;
    private ObjList items;
    private ObjList effects;
    private Button centerButton;
    private Button rightButton;
    private Button leftButton;
    private Button closeButton;
    private int menuWidth;
    private int buttonSize;
    private int menuHeight;
    private int menuX;
    private int menuY;
    /**
     * Index into items that keyboard keys move and key 5 presses.
     */
    private int selectedIndex;
    private String[] textLines;
    /**
     * Amount sent with action 1; starts at 1 and is set only through the confirm dialog.
     */
    private short quantity;
    /**
     * 0 while choosing, 1 during the merge animation, 2 after it ends.
     */
    private int state;
    private int stateTicks;
    /**
     * Tick at which the merge animation ends; 0 means the first batch of effects has not yet been
     * spawned.
     */
    private int nextStepTick;

    public DialogMenu() {
        this.effects = new ObjList();
        this.quantity = 1;
        this.state = 0;
        this.stateTicks = 0;
        this.nextStepTick = 0;
    }

    public final void open(final String title, final Combatant[] options) {
        // Empty or null options leave the menu unchanged, so slot 0 always exists after a
        // successful open.
        if (options == null || options.length == 0) {
            return;
        }
        this.options = options;
        this.items = new ObjList();
        // Button action codes: left 3 opens the quantity dialog, right 1 sends the request, centre
        // 0 goes back, close 4 sends the close message.
        this.leftButton = new Button(Text.LEFT_LABEL, 3, this);
        this.items.add(this.leftButton);
        this.rightButton = new Button(Text.RIGHT_LABEL, 1, this);
        this.items.add(this.rightButton);
        this.centerButton = new Button(Text.CENTER_LABEL, 0, this);
        this.items.add(this.centerButton);
        this.closeButton = new Button(Text.CLOSE_LABEL, 4, this);
        // Width is held between 190 and 210 px; the larger 28 px boxes are used only at the full
        // 210.
        this.menuWidth = Screen.width;
        if (this.menuWidth > 210) {
            this.menuWidth = 210;
        }
        if (this.menuWidth < 190) {
            this.menuWidth = 190;
        }
        this.rowHeight = 40;
        this.buttonSize = 28;
        if (this.menuWidth < 210) {
            this.buttonSize = 20;
        }
        this.textLines = UiHelper.text.wrap(title, this.menuWidth - 20);
        // Height covers the title lines plus a blank line, one row for each option after the
        // first, a button row and 40 px of margin. For example, two title lines and three options
        // give 3·lineHeight + 80 + Button.height + 40. Keyboard mode adds another button row for
        // the centre button.
        this.menuHeight = (this.textLines.length + 1) * Game.lineHeight + (options.length - 1) * this.rowHeight + Button.height + 40;
        if (!Game.touchMode) {
            this.menuHeight += Button.height;
        }
        this.menuX = Screen.centerX - this.menuWidth / 2;
        this.menuY = Screen.centerY - this.menuHeight / 2 - 5;
        final int centerX = this.menuX + this.menuWidth / 2;
        final int optionsY = this.menuY + (this.textLines.length + 1) * Game.lineHeight + 15;
        this.buttonPositions = ArrayUtil.newGrid(options.length, 2);
        // Option 0 sits in the right quarter, centred on the column of other options in the left
        // quarter. With three options, row tops are optionsY+20 and optionsY+60, and option 0 is
        // at optionsY+40.
        this.buttonPositions[0][0] = centerX + this.menuWidth / 4 - this.buttonSize / 2;
        this.buttonPositions[0][1] = optionsY + (options.length - 1) * this.rowHeight / 2;
        for (int i = 1; i < options.length; ++i) {
            this.buttonPositions[i][0] = centerX - this.menuWidth / 4 - this.buttonSize / 2;
            this.buttonPositions[i][1] = optionsY + (i - 1) * this.rowHeight + this.rowHeight / 2;
        }
        this.selectedIndex = 0;
        // In touch mode the centre button is an icon in the top-right corner. With keys it sits in
        // the extra row below, and the left button starts selected.
        if (Game.touchMode) {
            this.leftButton.place(this.menuX + this.menuWidth / 2 - Button.width / 2 - 10, this.menuY + this.menuHeight - Button.height / 2 - 5, null, this.leftButton.label);
            this.rightButton.place(this.menuX + this.menuWidth / 2 + Button.width / 2 + 10, this.menuY + this.menuHeight - Button.height / 2 - 5, null, this.rightButton.label);
            this.centerButton.place(this.menuX + this.menuWidth - 10, this.menuY + 20, Images.menuIcon, "");
        }
        else {
            this.leftButton.place(this.menuX + this.menuWidth / 2 - Button.width / 2 - 10, this.menuY + this.menuHeight - Button.height / 2 - 10 - Button.height, null, this.leftButton.label);
            this.leftButton.selected = true;
            this.rightButton.place(this.menuX + this.menuWidth / 2 + Button.width / 2 + 10, this.menuY + this.menuHeight - Button.height / 2 - 10 - Button.height, null, this.rightButton.label);
            this.centerButton.place(this.menuX + this.menuWidth / 2, this.menuY + this.menuHeight + Button.height / 2 - 10 - Button.height, null, this.centerButton.label);
        }
        this.state = 0;
        this.quantity = 1;
    }

    /**
     * The new primary is marked chosen, so drawMenu hides it until the animation shows it again.
     * Each other option's power is multiplied by the primary's, which compounds if this is called
     * more than once. The state moves to 1 even when there are no options.
     */
    public final void setPrimary(final Combatant combatant) {
        if (this.options != null && this.options.length > 0) {
            this.options[0] = combatant;
            this.options[0].chosen = true;
            for (int i = 1; i < this.options.length; ++i) {
                this.options[i].power *= this.options[0].power;
            }
        }
        this.state = 1;
    }

    public final void handleAction(final int action, final int arg) {
        switch (action) {
            case 0: {
                // Goes back to the parent's own parent when there is a parent, otherwise pops the
                // screen.
                if (this.parent != null) {
                    this.parent.switchTo(this.parent.parent);
                    return;
                }
                Game.screens.pop();
                return;
            }
            case 1: {
                if (this.options[0] == null) {
                    return;
                }
                // A quantity of zero or less shows an error instead of sending.
                if (this.quantity <= 0) {
                    Game.showMessage(Text.ERROR);
                    return;
                }
                Game.closeDialogs();
                Game.showMessage(Text.CONFIRM, true);
                Net.get().send((byte)1, (byte)1, this.options[0].id, this.options[0].level, this.quantity);
                return;
            }
            case 2: {
                if (this.options[0] == null) {
                    return;
                }
                short quantity = 0;
                try {
                    // Input is cut to a short first, so an entry that wraps to zero or below, text
                    // that is not a number, and a missing field all give 1.
                    if ((quantity = (short)Integer.parseInt(this.confirmDialog.input.getText())) <= 0) {
                        quantity = 1;
                    }
                }
                catch (Exception ex) {
                    quantity = 1;
                }
                this.quantity = quantity;
                Game.closeDialogs();
                return;
            }
            case 3: {
                // The dialog's button uses action 2, so confirming comes back here to read the
                // quantity.
                this.confirmDialog = Game.openDialog(Text.DIALOG_TITLE, new Button(Text.SELECT, 2, 0, this), true, Text.OK);
                Game.dialog = this.confirmDialog;
                return;
            }
            case 4: {
                Game.closeDialogs();
                Net.get().send((byte)1, (byte)4, (short)0, (byte)0, (short)0);
                return;
            }
            default: {
                super.handleAction(action, arg);
                return;
            }
        }
    }

    public final void drawMenu(final Painter canvas) {
        // The parent widget is drawn first so this panel appears over it.
        if (this.parent != null) {
            this.parent.drawMenu(canvas);
        }
        Game.drawBackground(canvas);
        Gfx.fillPanel(canvas, Screen.centerX - this.menuWidth / 2, this.menuY, this.menuWidth, this.menuHeight);
        canvas.fillRect(Screen.centerX - this.menuWidth / 2, 0, this.menuWidth, Screen.height);
        final int boxY = this.menuY + 12;
        canvas.setColor(-2573687);
        canvas.roundRect(this.menuX + 10, boxY, this.menuWidth - 20, 16, 4, 4);
        final int titleY = boxY + 3;
        UiHelper.icons.drawString(canvas, Text.OK, this.menuX + this.menuWidth / 2, titleY, 2);
        int lineY = titleY + Game.lineHeight;
        for (int i = 0; i < this.textLines.length; ++i) {
            UiHelper.text.drawString(canvas, this.textLines[i], Screen.width / 2, lineY + 10, 2);
            lineY += Game.lineHeight;
        }
        // The pointer marks slot 0 only while the player is still choosing.
        if (this.state == 0) {
            canvas.drawImage(Gfx.pointer, this.menuX + this.menuWidth / 2, this.buttonPositions[0][1] + this.buttonSize / 2, 3);
        }
        for (int j = 0; j < this.buttonPositions.length; ++j) {
            Gfx.drawBox(canvas, this.buttonPositions[j][0], this.buttonPositions[j][1], this.buttonSize, this.buttonSize, (byte)1, 3);
            // Chosen options are hidden; the rest show power multiplied by quantity, cut to a
            // short.
            if (this.options[j] != null && !this.options[j].chosen) {
                this.options[j].drawSmall(canvas, this.buttonPositions[j][0] + this.buttonSize / 2, this.buttonPositions[j][1] + this.buttonSize / 2, this.buttonSize - 1);
                this.options[j].draw(canvas, this.buttonPositions[j][0] + this.buttonSize / 2, this.buttonPositions[j][1] + this.buttonSize / 2, this.buttonSize, 0, this.options[j].image, (short)(this.options[j].power * this.quantity));
            }
        }
        if (this.items != null) {
            for (int k = 0; k < this.items.size(); ++k) {
                final Button button = (Button)this.items.get(k);
                button.draw(canvas, button.x, button.y);
            }
        }
        Game.drawBackground(canvas);
        for (int l = 0; l < this.effects.size(); ++l) {
            final Sprite sprite = (Sprite)this.effects.get(l);
            // Effect sprites with a negative layer are kept and ticked but not drawn.
            if (sprite.layer >= 0) {
                sprite.draw(canvas);
            }
        }
    }

    public final void update() {
        if (this.parent != null) {
            this.parent.update();
        }
        if (Game.dialog == null) {
            this.handleSelection();
            this.refreshButtons();
        }
        if (this.state == 1) {
            ++this.stateTicks;
            // Until the first batch, each tick removes the buttons and resets quantity. On the
            // first tick in a 10-tick step, every other slot gets a type-78 effect flying to slot
            // 0 and is hidden. The end tick is then set, for example at 210 px width and tick 10
            // to 10 + 11 + 13 = 34.
            if (this.nextStepTick == 0) {
                this.items.clear();
                this.quantity = 1;
                if (this.stateTicks % 10 == 0) {
                    for (int i = 1; i < this.buttonPositions.length; ++i) {
                        this.effects.add(World.spawn((short)78, 0, this.buttonPositions[i][0] + this.buttonSize / 2, this.buttonPositions[i][1] + this.buttonSize / 2, this.buttonPositions[0][0] + this.buttonSize / 2, this.buttonPositions[0][1] + this.buttonSize / 2));
                        this.options[i].chosen = true;
                    }
                    this.nextStepTick = this.stateTicks + 11 + this.menuWidth / 2 / 8;
                }
            }
            else if (this.stateTicks >= this.nextStepTick) {
                this.effects.add(World.spawn((short)53, 0, this.buttonPositions[0][0] + this.buttonSize / 2, this.buttonPositions[0][1] + this.buttonSize / 2, this.buttonPositions[0][0] + this.buttonSize / 2, this.buttonPositions[0][1] + this.buttonSize / 2));
                this.state = 2;
                this.stateTicks = 0;
                this.nextStepTick = 0;
                this.quantity = 1;
                if (this.options != null && this.options.length > 0) {
                    this.options[0].chosen = false;
                }
                this.items.clear();
                this.items.add(this.closeButton);
                this.items.add(this.centerButton);
                this.selectedIndex = 0;
                if (Game.touchMode) {
                    this.closeButton.place(this.menuX + this.menuWidth / 2, this.menuY + this.menuHeight - Button.height / 2 - 5, null, this.closeButton.label);
                }
                else {
                    this.closeButton.place(this.menuX + this.menuWidth / 2 - Button.width / 2 - 10, this.menuY + this.menuHeight - 10 - Button.height, null, this.closeButton.label);
                    this.closeButton.selected = true;
                    this.centerButton.place(this.menuX + this.menuWidth / 2 + Button.width / 2 + 10, this.menuY + this.menuHeight - 10 - Button.height, null, this.centerButton.label);
                }
            }
        }
        // Steps back after a removal so the next sprite is not skipped.
        for (int l = 0; l < this.effects.size(); ++l) {
            final Sprite sprite = (Sprite)this.effects.get(l);
            sprite.tick();
            if (sprite.finished) {
                this.effects.remove(sprite);
                --l;
            }
        }
    }

    public final void handleSelection() {
        if (this.state == 1) {
            return;
        }
        if (this.items != null) {
            final int size = this.items.size();
            // Arrow keys move the selection only in keyboard mode. The index is clamped to the
            // list, and the selected flags change only when the index moved and Game.wasTapped is
            // true.
            if (!Game.touchMode && size > 0) {
                final int previousIndex = this.selectedIndex;
                if (Game.isKeyDown(0)) {
                    --this.selectedIndex;
                    Game.clearKey(0);
                }
                else if (Game.isKeyDown(2)) {
                    ++this.selectedIndex;
                    Game.clearKey(2);
                }
                this.selectedIndex = Gfx.clamp(this.selectedIndex, size - 1, false);
                if (previousIndex != this.selectedIndex && Game.wasTapped()) {
                    for (int i = 0; i < size; ++i) {
                        final Button button = (Button)this.items.get(i);
                        if (i == this.selectedIndex) {
                            button.selected = true;
                        }
                        else {
                            button.selected = false;
                        }
                    }
                }
            }
        }
        // Key 5 is released before the press, so one key press fires the selected button once, in
        // either input mode.
        if (Game.keys[5]) {
            Game.releaseKey(5);
            if (this.items != null && this.selectedIndex < this.items.size()) {
                ((Button)this.items.get(this.selectedIndex)).press();
            }
        }
    }

    public final void refreshButtons() {
        // Buttons keep their last state during the merge animation.
        if (this.state == 1) {
            return;
        }
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); ++i) {
                ((Button)this.items.get(i)).refresh();
            }
        }
    }
}
