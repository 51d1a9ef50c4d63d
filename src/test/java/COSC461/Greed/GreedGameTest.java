/*
 * Checks the GreedGame rules on a fixed 3x7 board: the start cell, how a move travels and scores,
 * which moves are refused, which directions are open, how the board prints, and StateNode
 * equality. knownGame feeds cell values row by row from a list, so every test can predict the
 * board exactly.
 */
package COSC461.Greed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import org.junit.jupiter.api.Test;

class GreedGameTest {

    /** A 3x7 game; the player starts at (1,3), with a 3 to the east. */
    static GreedGame knownGame() {
        // Values are consumed row by row. The 8 at (1,3) is where the player starts, and that cell
        // is cleared to 0.
        Iterator<Integer> values = Arrays.asList(
                1, 2, 3, 4, 5, 6, 7,
                9, 9, 9, 8, 3, 4, 5,
                1, 1, 1, 1, 1, 1, 1).iterator();
        return new GreedGame(values::next, 3, 7);
    }

    @Test
    void playerStartsAtCentreOnClearedCell() {
        GreedGame game = knownGame();
        assertEquals(new Location(1, 3), game.getLocation());
        assertArrayEquals(new int[] {9, 9, 9, 0, 3, 4, 5}, game.getBoard()[1]);
        assertEquals(7, game.getBoard()[0][6]);
    }

    @Test
    void legalMoveLandsClearsAndScores() {
        GreedGame game = knownGame();
        int[][] before = game.getBoard();
        // testMove must leave the game unchanged, and its result must equal the state after a real
        // makeMove.
        StateNode tested = GreedGame.testMove(game, Direction.EAST);
        assertArrayEquals(before, game.getBoard());
        assertEquals(new Location(1, 3), game.getLocation());
        assertEquals(0, game.getScore());

        int[][] given = game.getBoard();
        // The array form, given score 0 and the game's location, must give the same state as the
        // game form and must not alter the array it is handed.
        assertEquals(tested, GreedGame.testMove(given, 0, game.getLocation(), Direction.EAST));
        assertArrayEquals(before, given);

        game.makeMove(Direction.EAST);
        assertEquals(new Location(1, 6), game.getLocation());
        // EAST from (1,3) meets a 3, so the player moves three cells to (1,6), clearing them and
        // scoring 3+4+5 = 12.
        assertEquals(3 + 4 + 5, game.getScore());
        assertArrayEquals(new int[] {9, 9, 9, 0, 0, 0, 0}, game.getBoard()[1]);
        assertEquals(tested, game.state());
    }

    @Test
    void illegalMovesChangeNothing() {
        // EAST from (0,0) meets a 2 and would end on the cleared 0 at (0,2), so the move is
        // refused.
        assertFalse(GreedGame.canMove(new int[][] {{0, 2, 0, 1}}, new Location(0, 0), Direction.EAST));
        GreedGame game = knownGame();
        int[][] before = game.getBoard();
        for (Direction dir : new Direction[] {Direction.NORTH, Direction.WEST, Direction.NONE}) {
            // From (1,3), NORTH meets a 4 with only one row above, WEST meets a 9 with only three
            // columns to the left, and NONE never moves.
            assertFalse(GreedGame.canMove(game.getBoard(), game.getLocation(), dir), dir.name());
            game.makeMove(dir);
            assertArrayEquals(before, game.getBoard());
            assertEquals(new Location(1, 3), game.getLocation());
            assertEquals(0, game.getScore());
        }
    }

    @Test
    void availableDirections() {
        GreedGame game = knownGame();
        // SOUTH and both southern diagonals meet a 1 in the bottom row, and EAST's 3 fits in the
        // three columns that remain.
        assertEquals(Set.of(Direction.EAST, Direction.SOUTH, Direction.SOUTHEAST, Direction.SOUTHWEST),
                game.getAvailableDirections());
        game.makeMove(Direction.EAST);
        // From (1,6), WEST now meets a cleared cell, the northern values exceed the single row
        // above, and the eastern directions leave the board.
        assertEquals(Set.of(Direction.SOUTH, Direction.SOUTHWEST), game.getAvailableDirections());
        assertTrue(game.hasPlayableMoves());

        // A 1x1 board has no neighbouring cell, so no direction is open and play is over before it
        // starts.
        GreedGame closed = new GreedGame(() -> 5, 1, 1);
        assertTrue(closed.getAvailableDirections().isEmpty());
        assertFalse(closed.hasPlayableMoves());
    }

    @Test
    void boardToStringShowsPlayerBlanksAndValues() {
        GreedGame game = knownGame();
        game.makeMove(Direction.EAST);
        String[] lines = game.toString().split("\n");
        // Each cell prints three characters wide. Cleared cells are blank and the player shows as
        // @.
        assertEquals(" 1  2  3  4  5  6  7 ", lines[0]);
        assertEquals(" 9  9  9           @ ", lines[1]);
    }

    @Test
    void stateNodesDifferingOnlyInDirectionAreEqual() {
        StateNode moved = GreedGame.testMove(knownGame(), Direction.SOUTH);
        // Equality and hashing must ignore the direction that produced the state.
        StateNode undirected = new StateNode(moved.getBoard(), moved.getScore(), moved.getLocation(), Direction.NONE);
        assertEquals(moved, undirected);
        assertEquals(moved.hashCode(), undirected.hashCode());
    }
}
