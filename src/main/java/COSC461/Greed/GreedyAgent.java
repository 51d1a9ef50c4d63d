/*
 * Picks a move by simulating each open direction with testMove, which leaves the game unchanged,
 * and keeping the direction whose resulting state scores highest.
 */
package COSC461.Greed;

import java.util.Comparator;

/**
 * Takes the open direction whose move scores the most.
 */
public class GreedyAgent implements GreedAgent {

    /**
     * Tries every available direction with testMove and picks the highest resulting score.
     *
     * @param game
     * @return the best direction, or NONE when no direction is open
     */
    @Override
    public Direction getMove(GreedGame game) {
        // On equal scores, max keeps the first maximum that the set's iteration yields, so ties
        // follow set order. An empty set gives NONE.
        return game.getAvailableDirections().stream()
                .max(Comparator.comparingInt(d -> GreedGame.testMove(game, d).getScore()))
                .orElse(Direction.NONE);
    }

    @Override
    public String getAgentName() {
        return "Greedy";
    }
}
