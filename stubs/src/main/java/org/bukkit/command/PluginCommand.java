// Stand-in (stubs/) of the Paper API: a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    /**
     * The executor stays null until set, while Paper falls back to the plug-in.
     */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
