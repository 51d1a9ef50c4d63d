/*
 * Builds GreedAgent instances either from compiled classes found under a package on the system
 * class path or from script files run by a javax.script engine picked by file extension.
 * Single-agent methods return an Optional and log handled failures, so the set-building methods
 * just leave out agents that could not be made.
 */
package COSC461.Greed;

import com.google.common.collect.ImmutableSet;
import com.google.common.reflect.ClassPath;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class AgentLoader{

    private static final Logger LOG = Logger.getLogger("AGENT_LOADER");
    
    
    /**
     * This method queries the SystemClassLoader to get all classes in the package that 
     * implement GreedAgent (but this does NOT include .js, .groovy, .clj, etc
     * Files that are interpreted at runtime!) and returns instances of them as a set
     * @param packageName
     * @return 
     */
    public static Set<GreedAgent> getAllCompiledAgents(String packageName){
        ImmutableSet<ClassPath.ClassInfo> classInfo;
        // A failure to read the class path yields an empty set rather than an exception.
        try {
            //Get all top-level classes in the package
            classInfo = ClassPath.from(ClassLoader.getSystemClassLoader()).
                    getTopLevelClassesRecursive(packageName);
        } catch (IOException ex) {
            LOG.severe("Could not get a classloader: "+ex);
            return new HashSet<>();
        }
        // Each matching class is loaded again by name through getCompiledAgent, so abstract
        // classes or ones without an accessible no-argument constructor become empty Optionals and
        // are left out.
        return classInfo.stream().map(c -> c.load()).filter(c -> !c.isInterface() && GreedAgent.class.isAssignableFrom(c)).
                map(Class::getCanonicalName).map(AgentLoader::getCompiledAgent).flatMap(o -> o.map(Stream::of).orElseGet(Stream::empty)).collect(Collectors.toSet());
    }
    
    public static Optional<GreedAgent> getCompiledAgent(String agentClassString){
        //Get the actual system class loader
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Class<?> clazz;
        try {
            // A top-level class's canonical name, as passed from getAllCompiledAgents, resolves
            // here.
            clazz = loader.loadClass(agentClassString);
            
            //Make sure the class implements GreedAgent
            if(!GreedAgent.class.isAssignableFrom(clazz)){
                String msg = String.format("[%s] found, but it does not implement [%s]!", clazz, GreedAgent.class);
                LOG.severe(msg);
                return Optional.empty();
            }
            
            //Get an instance of the class
            GreedAgent agentInstance = (GreedAgent)clazz.newInstance();
            LOG.config(String.format("Proper Java constructor found: %s%n", agentInstance));
            return Optional.of(agentInstance);
      
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException ex){
            LOG.severe(String.format("Agent could not be created: (%s)",ex.getMessage()));
            return Optional.empty();
        }
    }
    
    
    public static Set<GreedAgent> getAllScriptedAgents(String directory){
        File dir = new File(directory);
        if(!dir.isDirectory()){
            System.err.println("No Such Directory: "+dir.getPath());
            return new TreeSet<>();
        }
        
        // Only direct children that are regular files are tried, without descending into
        // subdirectories; files whose extension has no engine, or whose script fails, are dropped.
        return Arrays.stream(dir.listFiles()).filter(File::isFile).map(File::getAbsolutePath).
                map(AgentLoader::getScriptedAgent).filter(Optional::isPresent).map(Optional::get).
                collect(Collectors.toSet());
    }
    
    public static List<String> availableEngineInfo(){
        ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
        // One line per installed engine factory: language name and version, extensions, engine
        // name and version, then aliases.
        return scriptEngineManager.getEngineFactories().stream().map(
                x -> String.format("%s %s, %s, %s %s, %s",x.getLanguageName(),x.getLanguageVersion(),x.getExtensions(),x.getEngineName(),x.getEngineVersion(),x.getNames())
            ).collect(Collectors.toList());
    }
    
    public static Optional<GreedAgent> getScriptedAgent(String fullPath){
        if(Objects.isNull(fullPath)){
            return Optional.empty();
        }
        
        // The extension is the text after the last dot, so "agents/bot.js" gives "js"; a path with
        // no dot gives index -1+1 = 0 and the whole path is used.
        String ext = fullPath.substring(fullPath.lastIndexOf(".")+1);
        ScriptEngine engine = (new ScriptEngineManager()).getEngineByExtension(ext);
        if(engine == null){
            LOG.info("Available Scripting Languages: ");
            LOG.info(String.format("%s\n",availableEngineInfo()));
            return Optional.empty();
        }
        try(FileReader fileReader = new FileReader(fullPath)){
            Invocable iEngine = (Invocable) engine;
            
            // Evaluating the file first defines the script's top-level functions, which
            // getInterface and invokeFunction below rely on.
            Object eval = engine.eval(fileReader);
            LOG.log(Level.CONFIG, "Script says: {0}", eval);
            
            // The returned proxy routes getMove and getAgentName to same-named script functions; a
            // null here becomes an empty Optional below.
            GreedAgent agentInstance = iEngine.getInterface(GreedAgent.class);
            
            // The script must define initInstance; it receives the proxy and the global logger,
            // and without it NoSuchMethodException leads to an empty result.
            iEngine.invokeFunction("initInstance",agentInstance,Logger.getGlobal());
            //TODO: verify return value
            
            return Optional.ofNullable(agentInstance);
        }catch(IOException | NoSuchMethodException | ScriptException e){
            LOG.log(Level.SEVERE, "Could not load script: {0}", e);
        }
        return Optional.empty();
    }
}
