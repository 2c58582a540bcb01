// Stand-in for Minecraft's CommandSourceStack: a command run by a player.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public Entity m_81373_() { return player; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer getServer() { return player.getServer(); }
    public boolean m_6761_(int level) { return player.getPermissionLevel() >= level; }
    /**
     * broadcastToOps is ignored here; the real method also relays a success message to other
     * operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { player.sendSystemMessage(message.get()); }
}
