package COSC461.Greed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GreedGame {

    private Location loc;
    private int[][] board;
    private int score;
    /**
     * When true, the score grows by each cleared cell's value. When false, it grows by one per
     * cleared cell.
     */
    private static boolean bSummationScoring = true;
    public static char PLAYER_SYMBOL = '@';

    /**
     * This method will create a new deep copy of a 2D integer array.
     *
     * @param array
     * @return New copy of the board
     */
    public static int[][] copyBoard(int[][] array) {
        // Each row is copied separately, so ragged rows keep their lengths and the copy shares no
        // row with the original.
        int[][] newArray = new int[array.length][];
        for (int i = 0; i < newArray.length; i++) {
            newArray[i] = Arrays.copyOf(array[i], array[i].length);
        }
        return newArray;
    }

    /**
     * Each cell takes three characters, but values of two or more digits widen their cell, e.g. 12
     * prints as " 12 ". Zero and negative cells print blank.
     */
    public static String boardToString(int[][] board, Location loc) {
        StringBuilder sb = new StringBuilder();
        //for all rows
        for (int row = 0; row < board.length; row++) {
            //for all columns
            for (int col = 0; col < board[row].length; col++) {
                int val = board[row][col];
                if (row == loc.row && col == loc.col) {
                    sb.append(' ').append(PLAYER_SYMBOL).append(' ');
                } else if (val > 0) {
                    sb.append(' ').append(val).append(' ');
                } else {
                    sb.append("   ");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * This static method makes a determination of whether or not a move can be performed by an entity without side effects (ie not affecting any game state)
     *
     * @param board
     * @param loc
     * @param dir
     * @return True if available, False if not.
     */
    public static boolean canMove(int[][] board, Location loc, Direction dir) {

        //Create a copy of the location
        Location cursor = new Location(loc);

        //Assume the Direction specifies an illegal move until proven valid
        boolean valid = false;
        // Move length is the value of the adjacent cell in dir. Example: from (2,2) east with a 3
        // there, cells (2,3) to (2,5) must all be positive. An off-board neighbour or landing cell
        // throws and gives false, and a count of zero or less never sets valid.
        try {
            //Find out how long we're moving and where to
            int count = board[cursor.row + dir.rowDelta][cursor.col + dir.colDelta];
            //for count
            for (int i = 0; i < count; i++) {
                //Move first
                cursor.row += dir.rowDelta;
                // The cursor moves before the check, so the adjacent cell that supplied count is
                // itself checked.
                cursor.col += dir.colDelta;

                //If we will go over empty space
                if (board[cursor.row][cursor.col] <= 0) {
                    //Throw an exception to get out now
                    throw new IllegalMoveException("Crossing Cleared Row", cursor);
                }
                //Once we move at least one space over valid space, this is a valid move
                valid = true;
            }
        } //this should catch both "nonexistent" moves, and moves that would take an agent off the board
        catch (IllegalMoveException | ArrayIndexOutOfBoundsException | NullPointerException e) {
            valid = false;
        }

        return valid;
    }

    /**
     * This method allows an agent to test potential moves without actually mutating the game.
     *
     * @param board
     * @param score
     * @param loc
     * @param dir
     * @return
     */
    public static StateNode testMove(int[][] board, int score, Location loc, Direction dir) {
        // An illegal move returns an unchanged copy of the state, with dir recorded, rather than
        // failing.
        if (!canMove(board, loc, dir)) {
            return new StateNode(board, score, loc, dir);
        } else {
            //If we current movements are valid, perform the modifications to the board and then return it as a new StateNode
            int[][] newBoard = copyBoard(board);
            Location cursor = new Location(loc);

            int newScore = score;
            //Find out how long we're moving and where to
            int count = newBoard[cursor.row + dir.rowDelta][cursor.col + dir.colDelta];

            //for count
            for (int i = 0; i < count; i++) {
                //Move first
                cursor.row += dir.rowDelta;
                cursor.col += dir.colDelta;

                //Test if we are adding to the score by the exact amount in a space
                if (bSummationScoring) {
                    //Update Score
                    newScore += newBoard[cursor.row][cursor.col];
                } else {
                    //Add to score by square
                    newScore++;
                }

                //Return the desired square to empty (score)
                newBoard[cursor.row][cursor.col] = 0;
            }
            // Every crossed cell, including the landing one, is now 0, so later moves cannot cross
            // it. The landing cell becomes the new location.
            return new StateNode(newBoard, newScore, cursor, dir);
        }
    }

    public static StateNode testMove(StateNode parent, Direction dir) {
        return testMove(parent.getBoard(), parent.getScore(), parent.getLocation(), dir);
    }

    public static StateNode testMove(GreedGame parent, Direction dir) {
        return testMove(parent.state(), dir);
    }

    /**
     * Create a new game, with the board filled from the supplier
     *
     * @param supplier
     * @param rows
     * @param cols
     */
    public GreedGame(Supplier<Integer> supplier, int rows, int cols) {

        //Create a board
        this.board = new int[rows][cols];

        //Hypothetically, a board could be generated from some initial state
        this.score = 0;

        // The player starts at (rows/2, cols/2), e.g. (3,4) on a 7x9 board. That cell is zeroed so
        // it prints as the player and cannot be crossed.
        try {
            //Fill the board from the supplier
            //for rows
            for (int i = 0; i < rows; i++) {
                //for columns
                for (int j = 0; j < cols; j++) {
                    // The supplier is called rows*cols times in row-major order. A null result
                    // fails on unboxing.
                    board[i][j] = supplier.get();
                }
            }
            //Place player at center
            this.loc = new Location(rows / 2, cols / 2);

            //Clear the starting square
            this.board[loc.row][loc.col] = 0;
        } catch (Exception e) {
            Logger.getAnonymousLogger().log(Level.SEVERE, "Error Constructing Object", e);
            // Only unchecked exceptions can reach here, so rethrowing needs no throws clause.
            throw e;
        }
    }

    /**
     * Returns a copy so callers cannot change the game's board.
     */
    public int[][] getBoard() {
        return copyBoard(this.board);
    }

    public Location getLocation() {
        return new Location(this.loc);
    }

    public int getScore() {
        return score;
    }

    /**
     * This method is a static method for determining all of the directions that
     * are available
     *
     * @param board
     * @param loc
     * @return Unmodifiable set of unique movements
     */
    public static Set<Direction> getAvailableDirections(int[][] board, Location loc) {
        //Remove NONE direction
        //Set them equal to unmodifiable set
        return Collections.unmodifiableSet(
                Stream.of(Direction.values()).
                        filter(d -> d != Direction.NONE).
                        filter(d -> GreedGame.canMove(board, loc, d)).
                        collect(Collectors.toSet())
        );
    }

    public static Set<Direction> getAvailableDirections(StateNode node) {
        return getAvailableDirections(node.getBoard(), node.getLocation());
    }

    public Set<Direction> getAvailableDirections() {
        return getAvailableDirections(this.board, this.loc);
    }

    /**
     * An illegal move leaves board, location and score as they were.
     */
    public StateNode makeMove(Direction dir) {
        StateNode result = GreedGame.testMove(board, score, loc, dir);
        this.board = result.getBoard();
        this.loc = result.getLocation();
        this.score = result.getScore();
        return new StateNode(board, score, loc, dir);
    }

    @Override
    public String toString() {
        return GreedGame.boardToString(this.board, this.loc);
    }

    /**
     * Returns a state node as a direction-less node
     *
     * @return A StateNode with no direction of arrival
     */
    public StateNode asNode() {
        return new StateNode(this.board, this.score, this.loc, Direction.NONE);
    }

    public StateNode state() {
        return asNode();
    }

    public boolean hasPlayableMoves() {
        return !this.getAvailableDirections().isEmpty();
    }
}
