/*
 * Maps each Greed move to the row and column offset that one step applies to a location.
 */
package COSC461.Greed;

/**
 * The eight moves of Greed, and NONE for no move. Row 0 is the top printed row, so NORTH goes
 * one row up.
 */
public enum Direction {
    /**
     * NONE has both offsets zero, so stepping with it never leaves the current cell.
     */
    NONE(0, 0),
    NORTH(-1, 0),
    NORTHEAST(-1, 1),
    EAST(0, 1),
    SOUTHEAST(1, 1),
    SOUTH(1, 0),
    SOUTHWEST(1, -1),
    WEST(0, -1),
    NORTHWEST(-1, -1);

    public final int rowDelta;

    public final int colDelta;

    Direction(int rowDelta, int colDelta) {
        this.rowDelta = rowDelta;
        this.colDelta = colDelta;
    }
}
