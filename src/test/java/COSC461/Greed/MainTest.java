/*
 * Runs Main.main on a temporary directory holding the test script and captures standard output.
 * The test checks that both the compiled greedy agent and the scripted agent play.
 */
package COSC461.Greed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @Test
    void compiledAndScriptedAgentsPlay(@TempDir Path dir) throws IOException {
        Files.writeString(dir.resolve("agent.js"), AgentLoaderTest.SCRIPT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped here and restored in finally, so a failing run cannot leave later
        // tests printing into the buffer.
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(new String[] {dir.toString()});
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed.contains("Greedy moves "), printed);
        // (?s) lets .* span lines. The score must start with a nonzero digit, so a greedy game
        // scoring 0 fails.
        assertTrue(printed.matches("(?s).*Greedy scored [1-9]\\d*\n.*"), printed);
        assertTrue(printed.contains("Scripted chose NONE, which is not open: its game ends."), printed);
        assertTrue(printed.contains("Scripted scored 0"), printed);
    }
}
