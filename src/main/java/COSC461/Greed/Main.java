/*
 * Collects agents from this package's compiled classes and from the script directories given as
 * arguments, then plays each agent through one game. Every game draws its cells from a fresh
 * Random seeded with one shared seed, so all agents face the same board. A game runs until no
 * direction is open or the agent picks a closed one, then prints the final board and score.
 */
package COSC461.Greed;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Loads the compiled agents and the scripts in the directories named on the command line, and
 * lets each agent play a game on the same random board.
 */
public class Main {

    /** Three characters a cell: 26 columns fit an 80-column terminal. */
    private static final int ROWS = 20;
    private static final int COLS = 26;

    /**
     * Plays one game for each agent found and prints its moves and score.
     *
     * @param args directories holding agent scripts
     */
    public static void main(String[] args) {
        Set<GreedAgent> agents = new HashSet<>(AgentLoader.getAllCompiledAgents(GreedAgent.class.getPackageName()));
        for (String dir : args) {
            agents.addAll(AgentLoader.getAllScriptedAgents(dir));
        }
        if (agents.isEmpty()) {
            System.out.println("No agent found.");
            return;
        }
        long seed = new Random().nextLong();
        for (GreedAgent agent : agents) {
            // Reseeding per agent is what makes the boards match. A single Random carried across
            // games would give each agent a different board.
            Random random = new Random(seed);
            // Each cell value is drawn uniformly from 1 to 9.
            GreedGame game = new GreedGame(() -> random.nextInt(9) + 1, ROWS, COLS);
            System.out.println(game);
            while (game.hasPlayableMoves()) {
                Direction dir = agent.getMove(game);
                // Checking the choice before makeMove stops an agent from looping forever on a
                // move that changes nothing, such as NONE, while hasPlayableMoves stays true.
                if (!game.getAvailableDirections().contains(dir)) {
                    System.out.printf("%s chose %s, which is not open: its game ends.%n", agent.getAgentName(), dir);
                    break;
                }
                game.makeMove(dir);
                System.out.printf("%s moves %s%n", agent.getAgentName(), dir);
            }
            System.out.println(game);
            System.out.printf("%s scored %d%n%n", agent.getAgentName(), game.getScore());
        }
    }
}
