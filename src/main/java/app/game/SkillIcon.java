/*
 * Describes a skill as a combatant of kind 102 whose sprite id lies 500 above the given one. Its
 * effects are drawn either from the shared effect strip or from a cached sprite. The menu it
 * builds offers use only when the skill is neither charging nor cooling down, and offers cancel
 * otherwise.
 */
package app.game;

import app.game.com.dorverio.onepiece.CommandList;
import app.game.com.dorverio.onepiece.Painter;

public final class SkillIcon extends Combatant {
    public SkillIcon(short id, short sprite, short variant, String name, byte facing) {
        this.id = id;
        this.spriteId = (short)(sprite + 500);
        this.variant = variant;
        this.kind = 102;
        this.name = name;
        this.title = name;
        this.facing = facing;
    }

    public final Sprite loadSprite() {
        return SpriteLoader.load(this.spriteId, SpriteLoader.cache, (short)8000);
    }

    /**
     * The type picks how the effect is placed: 100 and above use the effect strip, 0 and 3 draw
     * the whole sprite lengthened by lift, 1 draws a shifted single image, and 2 draws one half of
     * the sprite at a time.
     */
    public static void drawEffect(Painter g, short spriteId, int type, int x, int y, int lift, int facing) {
        if (type >= 100) {
            // Types from 100 upward are two-frame animations from the shared effect strip
            int frame = Game.tick / 6 % 2;
            // Example: type 103 gives frames 6 and 7, switching every 6 ticks. The effect is
            // shifted by +4 for facing 2 and by -4 otherwise.
            int shift = facing == 2 ? 4 : -4;
            Stage.effects.draw((type - 100 << 1) + frame, x + shift, y + Stage.offsetY - 57 - lift, facing, 33, g);
        } else {
            Sprite sprite = SpriteLoader.load(spriteId, SpriteLoader.cache, (short)8000);
            if (sprite != null && sprite.image != null) {
                int shift = facing == 2 ? 11 : -11;
                if (type == 0) {
                    g.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height + lift, facing, x, y + Stage.offsetY, 33);
                }

                if (type == 1) {
                    g.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height, facing, x + shift, y + Stage.offsetY - 15 - lift, 33);
                }

                if (type == 2) {
                    int frame = Game.tick / 6 % 2;
                    // The sprite holds two frames stacked vertically; frame 1 is read from half
                    // its height down.
                    g.drawRegion(sprite.image, 0, sprite.height / 2 * frame, sprite.width, sprite.height / 2, facing, x + shift, y + Stage.offsetY - 23 - lift, 33);
                }

                if (type == 3) {
                    g.drawRegion(sprite.image, 0, 0, sprite.width, sprite.height + lift, facing, x, y + Stage.offsetY, 33);
                }
            }

        }
    }

    public final CommandList createMenu(byte context) {
        CommandList menu = new CommandList();
        if (this.charge == 0 && this.cooldown == 0) {
            menu.add(Commands.use);
        } else {
            menu.add(Commands.cancel);
        }

        return menu;
    }
}
