// Stand-in for Forge's PacketDistributor: PLAYER targets one player, ALL everyone.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    /** Who receives a message: one player, or everyone when player is null. */
    public record PacketTarget(ServerPlayer player) { }

    public PacketTarget with(Supplier<T> target) { return new PacketTarget((ServerPlayer) target.get()); }
    public PacketTarget noArg() { return new PacketTarget(null); }
}
