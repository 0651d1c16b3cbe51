/*
 * Holds a sprite type's id, kind and position with its frame, sound and hit id arrays, which start
 * empty rather than null.
 */
package app.game;

public final class SpriteData {
    public short typeId;
    public byte kind;
    public int posX;
    public int posY;
    public int[] frameIds;
    public int[] soundIds;
    public int[] hitIds;

    public SpriteData(final short typeId, final byte kind) {
        this.frameIds = new int[0];
        this.soundIds = new int[0];
        this.hitIds = new int[0];
        this.typeId = typeId;
        this.kind = kind;
    }

    public final void setPosition(final int posX, final int posY) {
        this.posX = posX;
        this.posY = posY;
    }
}
