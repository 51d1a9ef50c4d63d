/*
 * Holds a mutable board coordinate with value equality, so two locations with the same row and
 * column compare equal and hash alike in sets and maps.
 */
package COSC461.Greed;

import java.util.Objects;

/**
 * A cell of the board. Row 0 is the top printed row and column 0 the leftmost one.
 */
public class Location {

    public int row;

    public int col;

    /**
     * Constructs a location at the given row and column.
     *
     * @param row
     * @param col
     */
    public Location(int row, int col) {
        this.row = row;
        this.col = col;
    }

    /**
     * Constructs a copy of another location.
     *
     * @param other
     */
    public Location(Location other) {
        // Copies both coordinates, so later changes to the copy leave the original untouched.
        this(other.row, other.col);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because this compares getClass rather than using instanceof, an instance of a subclass
        // never equals a plain Location.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Location other = (Location) obj;
        return this.row == other.row && this.col == other.col;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.row, this.col);
    }

    @Override
    public String toString() {
        // Prints as (row,col), for example (1,3).
        return String.format("(%d,%d)", this.row, this.col);
    }
}
