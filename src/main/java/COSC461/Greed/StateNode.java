package COSC461.Greed;

import java.util.Arrays;
import java.util.Objects;

/**
 * The constructor copies the board, but getters, setters and public fields hand out the stored
 * references, so edits through them change this node.
 */
public class StateNode {

    public int[][] board;

    public int score;

    public Location location;

    public Direction direction;

    /**
     * Constructs a new StateNode from a board, a score, a location and the direction of arrival.
     *
     * @param board
     * @param score
     * @param loc
     * @param fromDirection
     *
     */
    protected StateNode(int[][] board, int score, Location loc, Direction fromDirection) {
        this.board = GreedGame.copyBoard(board);
        this.direction = fromDirection;
        this.location = new Location(loc);
        this.score = score;
    }

    public StateNode(StateNode node) {
        // Goes through the main constructor, which copies the board with copyBoard.
        this(node.board, node.score, node.location, node.direction);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("Score: %d\t Location:%s\t Direction:%s", this.getScore(), this.getLocation(), this.getDirection().name())).append('\n');
        sb.append(GreedGame.boardToString(getBoard(), getLocation()));
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Direction is left out of both hashCode and equals, so the same position reached from
        // different directions counts as one state.
        int hash = 3;
        hash = 79 * hash + Arrays.deepHashCode(this.getBoard());
        hash = 79 * hash + this.getScore();
        hash = 79 * hash + Objects.hashCode(this.getLocation());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final StateNode other = (StateNode) obj;
        if (this.getScore() != other.getScore()) {
            return false;
        }
        if (!Objects.equals(this.location, other.location)) {
            return false;
        }
        return Arrays.deepEquals(this.getBoard(), other.getBoard());
    }

    /**
     * @return the board
     */
    public int[][] getBoard() {
        // This is not a copy. Modifying the result changes this node and its hash code.
        return this.board;
    }

    /**
     * @return the score
     */
    public int getScore() {
        return this.score;
    }

    /**
     * @return the location
     */
    public Location getLocation() {
        return this.location;
    }

    /**
     * @return the direction
     */
    public Direction getDirection() {
        return this.direction;
    }

    /**
     * @param board the board to set
     */
    public void setBoard(int[][] board) {
        this.board = board;
    }

    /**
     * @param score the score to set
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * @param direction the direction to set
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }
}
