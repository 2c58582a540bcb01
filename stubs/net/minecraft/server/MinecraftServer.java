// Stand-in for Minecraft's MinecraftServer: one level, the player list, commands, queued tasks and
// the server half of a tick; the world folder, and the start and stop events.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.WorldState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel level;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ServerPlayer local;

    public MinecraftServer(WorldState world) {
        this.level = new ServerLevel(this, world);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        getWorldPath(LevelResource.ROOT).toFile().mkdirs();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    /** The one world's folder: world/ in the working directory. */
    public Path getWorldPath(LevelResource resource) { return Path.of("world"); }
    /**
     * Only posts the stopping event; Minecraft also saves the worlds and disconnects the players.
     */
    public void stop() { MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }

    public PlayerList getPlayerList() { return playerList; }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel overworld() { return level; }
    /**
     * There is only ever the one level here, where Minecraft has one per dimension.
     */
    public Iterable<ServerLevel> getAllLevels() { return java.util.List.of(level); }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
    public boolean isLocal(ServerPlayer player) { return player == local; }
    /**
     * Every task waits in the queue until the end of tick(), even when called from the server
     * thread; Minecraft runs it at once when already on that thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    /** A player joins: the first is the local player (the world's owner, permission level 4). */
    public ServerPlayer login(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, level, name, local == null ? 4 : 0);
        if (local == null) local = player;
        player.setPos(x, y, z);
        level.world().entities.add(player);
        playerList.getPlayers().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.getPlayers().remove(player);
        level.removePlayer(player);
    }

    /** Runs a chat command as the player; what does not parse is told to the player. */
    public void runCommand(ServerPlayer player, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()));
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        level.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        while (!tasks.isEmpty()) tasks.poll().run();
    }
}
