/*
 * Checks that agents load from the compiled classes of a package and from JavaScript files.
 * Loading must give an empty result, not an agent, when a class, file or script function is
 * missing, or when a script fails to parse. Each test writes its scripts into a fresh temporary
 * directory.
 */
package COSC461.Greed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentLoaderTest {

    /** Its name is set by initInstance, so the name shows that initInstance ran. */
    static final String SCRIPT = String.join("\n",
            "var Direction = Java.type('COSC461.Greed.Direction');",
            "var name = 'not initialised';",
            "function initInstance(agent, logger) { name = 'Scripted'; }",
            "function getAgentName() { return name; }",
            "function getMove(game) { return Direction.NONE; }");

    @TempDir
    Path dir;

    String write(String file, String text) throws IOException {
        return Files.writeString(dir.resolve(file), text).toString();
    }

    @Test
    void compiledAgents() {
        assertTrue(AgentLoader.getAllCompiledAgents("COSC461.Greed").stream().anyMatch(a -> a instanceof GreedyAgent));
        assertTrue(AgentLoader.getCompiledAgent("COSC461.Greed.Missing").isEmpty());
        // Location exists but is not a GreedAgent, so it must be rejected just like a missing
        // class.
        assertTrue(AgentLoader.getCompiledAgent("COSC461.Greed.Location").isEmpty());
    }

    @Test
    void scriptedAgentAnswersFromScript() throws IOException {
        GreedAgent agent = AgentLoader.getScriptedAgent(write("agent.js", SCRIPT)).orElseThrow();
        assertEquals("Scripted", agent.getAgentName());
        assertEquals(Direction.NONE, agent.getMove(GreedGameTest.knownGame()));
    }

    @Test
    void badScriptsAreEmpty() throws IOException {
        // String.replace renames one required function, so each of these lines tests one missing
        // hook. The .txt file is rejected by its extension even though its text is valid.
        assertTrue(AgentLoader.getScriptedAgent(write("noinit.js", SCRIPT.replace("initInstance", "other"))).isEmpty());
        assertTrue(AgentLoader.getScriptedAgent(write("nomove.js", SCRIPT.replace("getMove", "other"))).isEmpty());
        assertTrue(AgentLoader.getScriptedAgent(write("agent.txt", SCRIPT)).isEmpty());
        assertTrue(AgentLoader.getScriptedAgent(dir.resolve("missing.js").toString()).isEmpty());
    }

    @Test
    void scriptedAgentsOfFolder() throws IOException {
        assertTrue(AgentLoader.getAllScriptedAgents(dir.resolve("missing").toString()).isEmpty());
        write("agent.js", SCRIPT);
        // The unparsable file must be skipped rather than abort the scan, which leaves exactly the
        // one good agent.
        write("broken.js", "function getAgentName( {");
        Set<GreedAgent> agents = AgentLoader.getAllScriptedAgents(dir.toString());
        assertEquals(1, agents.size());
        assertEquals("Scripted", agents.iterator().next().getAgentName());
    }

    @Test
    void engineInfoNamesJavaScript() {
        // Scripted agents need a JavaScript engine to be registered. This checks that one is
        // listed.
        assertTrue(AgentLoader.availableEngineInfo().stream().anyMatch(s -> s.contains("JavaScript")));
    }
}
