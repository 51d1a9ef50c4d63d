package COSC461.Greed;

/**
 * Implemented by compiled classes or by scripts bound in AgentLoader.
 */
public interface GreedAgent{
    
    /**
     * This is how a class informs the game what move it wants to make given 
     * the state of the game
     * 
     * @param game
     * @return 
     */    
    public Direction getMove(GreedGame game);
    
    public String getAgentName();
}
