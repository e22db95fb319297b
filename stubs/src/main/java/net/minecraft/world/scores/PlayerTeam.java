// Stand-in for Minecraft's PlayerTeam: a name, a prefix, a name tag rule and members.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;

/**
 * Setters change only fields here; the game's also notify the scoreboard of the team change.
 */
public class PlayerTeam extends Team {
    private final String name;
    final Set<String> players = new LinkedHashSet<>();
    private Component prefix = Component.empty();
    private Visibility nameTagVisibility = Visibility.ALWAYS;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Collection<String> getPlayers() {
        return players;
    }

    public Component getPlayerPrefix() {
        return prefix;
    }

    public void setPlayerPrefix(Component prefix) {
        this.prefix = prefix;
    }

    public Visibility getNameTagVisibility() {
        return nameTagVisibility;
    }

    public void setNameTagVisibility(Visibility visibility) {
        this.nameTagVisibility = visibility;
    }
}
