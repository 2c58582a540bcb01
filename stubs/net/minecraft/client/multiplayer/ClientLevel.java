// Stand-in for Minecraft's ClientLevel: the server level's entities, with your LocalPlayer in
// place of your ServerPlayer.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldState;

/**
 * Entities come from the server world shared by both sides, unlike Minecraft, whose client level
 * keeps its own synced entities.
 */
public class ClientLevel extends Level {
    public ClientLevel(WorldState world) { super(world, true); }

    @Override public MinecraftServer getServer() { return null; }

    @Override
    public List<Entity> entities() {
        List<Entity> list = super.entities();
        Entity self = Minecraft.getInstance().player;
        if (self != null) list.replaceAll(e -> e.getUUID().equals(self.getUUID()) ? self : e);
        return list;
    }

    public Iterable<Entity> entitiesForRendering() { return entities(); }
    public Iterable<Entity> m_104735_() { return entitiesForRendering(); }
}
