/*
 * Keeps a scrolling chat log and draws it above a text input row, with a chat icon and badge in a
 * 60-pixel strip to its left. addMessage turns each message into a head row, its wrapped text rows
 * and a trailing time-stamp row, and the head's span covers all of them. Selection, clicks and
 * trimming work by heads, the rows with a span above zero. Selecting a head linked to a player
 * stores a PlayerRef, which the menu and send commands in handleAction then use. update refreshes
 * time labels and trims the log every 500 ticks, and draw paints only the rows near the scroll
 * offset.
 */
package app.game;

import app.game.com.dorverio.onepiece.CommandList;
import app.game.com.dorverio.onepiece.Fonts;
import app.game.com.dorverio.onepiece.InputField;
import app.game.com.dorverio.onepiece.Painter;

public final class ChatPanel extends ScrollPanel {
    private Button chatTabMain;
    private Button chatTabParty;
    private Button chatTabTrade;
    private Button chatTabSystem;
    /**
     * Player taken from the last linked head that was selected or clicked; commands 0 to 2 of
     * handleAction read it.
     */
    private PlayerRef selectedPlayer;
    /**
     * Row found by the last keyboard move; its span pushes scrollToSelection further down.
     */
    private TextLine selectedLine;
    /**
     * Row range painted by the last draw call, recomputed each frame from the scroll offset.
     */
    private int firstVisible;
    private int lastVisible;

    public ChatPanel(String title, byte style) {
        super(title, (byte)3);
    }

    public final void init(int x, int y, int width, int height, int padding, int visibleRows) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.visibleRows = visibleRows;
        // The input sits on the bottom row, starting 60 pixels in, which leaves the left strip for
        // the icon and badge drawn in draw.
        this.input = new InputField(x + 60, y + height - InputField.lineHeight(), width - 60);
        this.input.setTitle(Text.chatPrompt);
        this.input.setEnabled(true);
        this.scrollLines(0, (byte)0);
        // The numbers given to the tab buttons match the command cases handled in handleAction.
        this.chatTabMain = new Button(Text.mainTabLabel, 0, this);
        this.chatTabParty = new Button(Text.partyTabLabel, 1, this);
        this.chatTabTrade = new Button(Text.tradeTabLabel, 2, this);
        this.chatTabSystem = new Button(Text.systemTabLabel, 3, this);
        // Outside touch mode the system tab is the default button, and its command 3 closes the
        // panel.
        if (!Game.touchMode) {
            this.defaultButton = this.chatTabSystem;
        }

    }

    /**
     * Command 0 opens a menu of the party and trade buttons, titled with the selected player's
     * name. Commands 1 and 2 close that menu and send message type 7 or 16 with the player's name
     * and channel. Command 3 closes the panel. Commands 0 to 2 do nothing when no player is
     * selected.
     */
    public final void handleAction(int command, int arg) {
        switch(command) {
            case 0:
                if (this.selectedPlayer != null) {
                    CommandList menu = new CommandList();
                    menu.add(this.chatTabParty);
                    menu.add(this.chatTabTrade);
                    Game.showMenu(this.selectedPlayer.name + Text.menuSuffix, menu, true);
                    return;
                }
                break;
            case 1:
                Game.closeMenu();
                if (this.selectedPlayer != null) {
                    Net.get().send((byte)7, this.selectedPlayer.name, (short)this.selectedPlayer.channel, (byte)0);
                    return;
                }
                break;
            case 2:
                Game.closeMenu();
                if (this.selectedPlayer != null) {
                    Net.get().send((byte)16, this.selectedPlayer.name, (short)this.selectedPlayer.channel, (byte)0);
                    return;
                }
                break;
            case 3:
                this.close();
        }

    }

    public final void reload() {
        // Selects the newest head by starting at the last row and walking back to the first row
        // with a positive span. With no head the selection stays on the last row, or on -1 when
        // the log is empty.
        this.selected = this.lines.size() - 1;

        int index;
        for(index = this.selected; index >= 0; --index) {
            TextLine line;
            if ((line = (TextLine)this.lines.get(index)).span > 0) {
                this.selected = index;
                break;
            }
        }

        this.trimLines();
        this.scrollToSelection();
        this.updateTimes();
    }

    public final void draw(Painter g) {
        int idx;
        TextLine line;
        if (this.input != null) {
            this.input.draw(g);
        }

        // Left strip box, 60 minus padding wide and one input row tall, beside the input field.
        Gfx.drawBox(g, this.x, this.y + this.height - InputField.lineHeight(), 60 - this.padding, InputField.lineHeight() + 1, (byte)0, 1);
        if (!Game.touchMode) {
            // With a badge count of zero the empty-badge text is drawn instead of the counter;
            // touch mode places the same pieces at other offsets.
            if (Images.badge.count <= 0) {
                g.drawImage(Gfx.chatIcon, this.x + 10 - this.padding / 2, this.y + this.height - InputField.lineHeight() + 2 + 10, 3);
                Fonts.regular.drawString(g, Text.emptyBadge, this.x + 37 - this.padding / 2, this.y + this.height - InputField.lineHeight() + 17 - 12, 2);
            } else {
                g.drawImage(Gfx.chatIcon, this.x + 16 - this.padding / 2, this.y + this.height - InputField.lineHeight() + 2 + 10, 3);
                Images.badge.draw(g, Fonts.regular, this.x + 39 - this.padding / 2, this.y + this.height - InputField.lineHeight() + 17 - 11, 0);
            }
        } else {
            g.drawImage(Gfx.chatIcon, this.x + 30 - this.padding / 2, this.y + this.height - InputField.lineHeight() + 2 + 7, 3);
            if (Images.badge.count <= 0) {
                Fonts.regular.drawString(g, Text.emptyBadge, this.x + 30 - this.padding / 2, this.y + this.height - InputField.lineHeight() + 17, 2);
            } else {
                Images.badge.draw(g, Fonts.regular, this.x + 18 - this.padding / 2, this.y + this.height - InputField.lineHeight() + 17, 0);
            }
        }

        // Clips to the log area above the input, or reaches padding further down when there is no
        // input. It then shifts by the scroll offset so rows can be drawn at their unscrolled
        // positions, y + idx * lineHeight.
        g.setClip(this.x - this.padding, this.y - 2, this.width + (this.padding << 1), this.height - (this.input != null ? this.input.height : -this.padding) + 2);
        g.translate(0, -this.scroller.offset);
        // Starting four rows above the view lets a head just above the top still paint its
        // multi-row background into view. Example: offset 100 and lineHeight 20 give rows 1
        // through 5 + visibleRows.
        this.firstVisible = this.scroller.offset / Game.lineHeight - 4;
        if (this.firstVisible < 0) {
            this.firstVisible = 0;
        }

        // Drawing ends visibleRows below the top row, whatever the early start.
        this.lastVisible = this.scroller.offset / Game.lineHeight + this.visibleRows;
        idx = this.firstVisible;

        while(true) {
            if (idx > this.lastVisible) {
                super.draw(g);
                return;
            }

            if (idx < this.lines.size() && idx >= 0 && (line = (TextLine)this.lines.get(idx)).span > 0) {
                // The background covers the whole message, span rows tall, and is marked when this
                // head is the selection.
                this.drawRowBackground(g, line.kind, line.background, this.padding, Game.lineHeight * line.span - 2, this.y + idx * Game.lineHeight, idx == this.selected);
                if (line.kind == 2) {
                    Gfx.font(line.color).drawString(g, line.text, this.x + this.padding + 2, this.y + idx * Game.lineHeight, 0);
                } else {
                    Gfx.drawText(g, line.text, this.x + this.padding + 2, this.y + idx * Game.lineHeight + 1, 0, line.color, 7);
                }

                // A linked head gets a small labelled box on its last row, which is the time-stamp
                // row; with span 4 that is row idx + 3.
                if (line.linkType >= 0 && Session.isOnline()) {
                    Gfx.drawBox(g, this.x + this.padding + 2, this.y + idx * Game.lineHeight + (line.span - 1) * Game.lineHeight - 2, 30, Game.lineHeight - 5, (byte)3, 1);
                    Fonts.regular.drawString(g, Text.mainTabLabel, this.x + this.padding + 2 + 15, this.y + idx * Game.lineHeight + (line.span - 1) * Game.lineHeight - 2, 2);
                }
            } else if (idx < this.lines.size() && idx >= 0) {
                // A row that is not a head is either the time-stamp row, drawn small at the right
                // edge, or a wrapped text row.
                if ((line = (TextLine)this.lines.get(idx)).timestamp > -1L) {
                    Fonts.small.drawString(g, line.timeText, this.x - this.padding + this.width, this.y + idx * Game.lineHeight - 2, 1);
                } else {
                    Gfx.font(line.color).drawString(g, line.text, this.x + this.padding + 2, this.y + idx * Game.lineHeight, 0);
                }
            }

            if (idx < this.lines.size() && idx >= 0) {
                line = (TextLine)this.lines.get(idx);
                // A non-empty tag is drawn at the right edge; addMessage sets one only on heads of
                // kinds other than 2.
                if (line.tag.length() > 0) {
                    Fonts.regular.drawString(g, line.tag, this.x + this.width - this.padding, this.y + idx * Game.lineHeight + 1, 1);
                }
            }

            ++idx;
        }
    }

    public final void update() {
        this.scroller.step();
        if (this.input != null) {
            this.input.update();
        }

        // Every 500 ticks the time labels are refreshed. The log is trimmed only while scrolled to
        // maxOffset, so rows are not removed under a view scrolled back into older messages.
        if (Game.tick % 500 == 0) {
            this.updateTimes();
            if (this.scroller.offset == this.scroller.maxOffset) {
                this.trimLines();
            }
        }

    }

    private void updateTimes() {
        for(int index = 0; index < this.lines.size(); ++index) {
            TextLine line;
            // Only rows with a positive timestamp are refreshed; a row stamped zero keeps the text
            // it was given.
            if ((line = (TextLine)this.lines.get(index)).timestamp > 0L) {
                line.refreshTime();
            }
        }

    }

    public final void moveSelection() {
        int target = this.selected;
        // Each key is released after use, so one press moves one step: key 2 moves up and key 8
        // moves down, within the row range.
        if (Game.keys[2]) {
            Game.releaseKey(2);
            if (target > 0) {
                --target;
            }
        } else if (Game.keys[8]) {
            Game.releaseKey(8);
            if (target < this.lines.size() - 1) {
                ++target;
            }
        }

        if (target != this.selected) {
            TextLine line = null;
            int index;
            // The scan runs toward the next head in the direction of travel. Example: a head at 10
            // with span 4 covers rows 10 to 13. Moving down tries row 11 and finds the next head
            // at 14; moving up from 14 tries 13 and finds 10.
            if (target < this.selected) {
                for(index = target; index >= 0; --index) {
                    if ((line = (TextLine)this.lines.get(index)).span > 0) {
                        this.selected = index;
                        break;
                    }
                }
            } else {
                for(index = target; index < this.lines.size(); ++index) {
                    if ((line = (TextLine)this.lines.get(index)).span > 0) {
                        this.selected = index;
                        break;
                    }
                }
            }

            this.selectedLine = line;
            this.actionButton = null;
            if (Session.isOnline() && this.selected >= 0 && this.selected < this.lines.size()) {
                // Walk back to the message head to pick up the player it links to
                for(index = this.selected; index >= 0; --index) {
                    if ((line = (TextLine)this.lines.get(index)).span > 0) {
                        // A head without a link ends the walk. Only link type 1 yields a player,
                        // and the main tab, numbered 0, becomes the action button that opens the
                        // player menu.
                        if (line.linkType < 0) {
                            break;
                        }

                        if (line.linkType == 1) {
                            this.selectedPlayer = new PlayerRef(line.senderId);
                            this.selectedPlayer.name = line.sender;
                            this.selectedPlayer.channel = line.channel;
                            this.actionButton = this.chatTabMain;
                        }
                        break;
                    }
                }
            }

            this.scrollToSelection();
        }

        super.moveSelection();
    }

    /**
     * Scrolls so the row after the selected message sits a quarter of the panel height below the
     * top. Example: selected 10, span 4, lineHeight 20 and height 200 give 14 * 20 - 50 = 230.
     */
    private void scrollToSelection() {
        int target = this.selected;
        if (this.selectedLine != null) {
            target += this.selectedLine.span;
        }

        target = target * Game.lineHeight - this.height / 4;
        this.scroller.scrollTo(target);
    }

    public final void onClick() {
        // The scroller and input get the pointer first. A press inside the panel is then consumed
        // and mapped to a row.
        this.scroller.handleInput();
        if (this.input != null) {
            this.input.onClick();
        }

        int row;
        if (Game.pointerPressed && this.lines.size() > 0 && Game.pointerIn(this.x, this.y, this.width, this.height)) {
            Game.pointerPressed = false;
            // The row index counts from the panel top plus the scroll offset. Example: pointerY
            // 150, y 50, offset 200 and lineHeight 20 give row 15.
            if ((row = (Game.pointerY - this.y + this.scroller.offset) / Game.lineHeight) >= 0 && row < this.lines.size()) {
                this.selected = row;
                TextLine line;
                if (this.selected >= 0 && this.selected < this.lines.size())
                    for(row = this.selected; row >= 0; --row)
                        if ((line = (TextLine)this.lines.get(row)).span > 0) {
                            this.selected = row;
                            if (line.linkType < 0) {
                                break;
                            }
                            // Only link type 1, while online and in hero mode 0, 1 or 2, records
                            // the player and presses the main tab button, numbered 0.
                            if (line.linkType == 1 && Session.isOnline() && (Hero.mode == 0 || Hero.mode == 1 || Hero.mode == 2)) {
                                this.selectedPlayer = new PlayerRef(line.senderId);
                                this.selectedPlayer.name = line.sender;
                                this.selectedPlayer.channel = line.channel;
                                this.chatTabMain.press();
                            }
                            break;
                        }
            }
        }

    }

    /**
     * An empty message adds nothing. Kind 2 puts sender and message on one line; other kinds put
     * the sender on its own line, and the text is wrapped to the screen width less 12.
     */
    public final void addMessage(short channel, String message, String sender, String tag, byte kind, byte linkType, short senderId, long timestamp) {
        if (message.length() > 0) {
            String text;
            if (kind != 2) {
                text = sender + "\n" + message;
            } else {
                text = sender + " " + message;
            }

            String[] wrapped = Fonts.chat.wrap(text, Game.screen.width - 12);

            TextLine[] added;
            int index;
            TextLine stamp;
            if ((added = ScrollPanel.toLines(wrapped, (byte)0)) != null) {
                for(index = 0; index < added.length; ++index) {
                    if (index == 0) {
                        if (kind != 2) {
                            // Kinds other than 2 carry the tag, and kinds 1 and 0 get backgrounds
                            // 1 and 2.
                            added[0].tag = tag;
                            if (kind == 1) {
                                added[0].background = 1;
                            } else if (kind == 0) {
                                added[0].background = 2;
                            }
                        }

                        // The head's span counts its wrapped rows plus the time-stamp row added
                        // below, so three wrapped rows give span 4.
                        added[0].span = (byte)(added.length + 1);
                        added[0].kind = kind;
                        added[0].linkType = linkType;
                        added[0].sender = sender;
                        added[0].senderId = senderId;
                        // A head reading exactly the local player's name is shown as the self
                        // label in colour 4.
                        if (added[0].text.compareTo(World.player.name) == 0) {
                            added[0].text = Text.selfLabel;
                            added[0].color = 4;
                        }
                    }

                    added[index].channel = channel;
                    this.lines.add(added[index]);
                }

                // Trailing line that shows when the message was received
                (stamp = new TextLine("", (byte)0)).timestamp = timestamp;
                stamp.refreshTime();
                stamp.channel = channel;
                this.lines.add(stamp);
            }

            // The layout is refreshed even when no rows were added. With autoScroll on, the view
            // advances by the number of wrapped rows.
            this.refreshLayout();
            if (this.autoScroll > 0) {
                this.scrollLines(wrapped.length, (byte)1);
            }

        }
    }

    private void trimLines() {
        int count = 0;

        // Keeps the newest 30 messages and drops everything older
        for(int index = this.lines.size(); index >= 0; --index) {
            TextLine line;
            // Null rows and every row older than the 30th head counted are removed. The walk
            // reaches a head after its own text rows, which lie below it, so those rows are kept.
            if ((line = (TextLine)this.lines.get(index)) != null && count < 30) {
                if (line.span > 0) {
                    ++count;
                }
            } else {
                this.lines.remove(index);
                // The selection keeps to its row as the rows above it go.
                if (index < this.selected) {
                    --this.selected;
                }
            }
        }

        // Layout and scroll are redone once 30 heads were counted.
        if (count >= 30) {
            this.refreshLayout();
            if (this.autoScroll > 0) {
                this.scrollLines(0, (byte)0);
            }

            this.scrollToSelection();
        }

    }
}
