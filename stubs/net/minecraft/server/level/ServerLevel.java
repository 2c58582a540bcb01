// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Console;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, WorldState world) {
        super(world, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p) list.add(p);
        return list;
    }
    @Override public List<ServerPlayer> m_6907_() { return players(); }

    /**
     * Prints only the particle name and the count, raised to at least 1; position, spread and
     * speed are ignored, and it returns 1 where Minecraft returns the number of players it sent
     * to.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Console.particles(particle.name(), Math.max(1, count));
        return 1;
    }
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return sendParticles(particle, x, y, z, count, dx, dy, dz, speed);
    }

    /** One tick of every entity in the level; removed ones leave it. */
    public void tickEntities() {
        for (Entity e : entities()) {
            if (e.isRemoved()) continue;
            e.f_19797_++;
            e.tick();
        }
        world.entities.removeIf(Entity::isRemoved);
    }

    public void removePlayer(ServerPlayer player) { world.entities.remove(player); }
}
