/*
 * Checked exception carrying a message and the board location where a move became illegal.
 */
package COSC461.Greed;

class IllegalMoveException extends Exception{
    
    private static final long serialVersionUID = 8876353119028818941L;
    Location loc;

    public IllegalMoveException(String msg, Location location) {
        super(msg);
        this.loc = location;
    }
}
