// Stand-in for Forge's SimpleChannel: every message goes through a FriendlyByteBuf (encode, then
// decode) to its handler. The server is the local player's ServerPlayer as sender; a client-bound
// message reaches the one client in this JVM, the local player's.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The id goes unused; Forge writes it into each packet, while here messages are found by
        // class.
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    public Map<Class<?>, ?> getMessages() { return messages; }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder.accept(msg, buf);
        M copy = m.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        // The handler runs at once in the sender's thread, not on a network thread as in Forge.
        m.handler.accept(copy, () -> ctx);
    }

    public <M> void sendToServer(M msg) {
        Minecraft mc = Minecraft.getInstance();
        deliver(msg, mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID()));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        // A message for any player but the local one is dropped.
        if (target.player() == null || target.player().getUUID().equals(Minecraft.getInstance().player.getUUID())) {
            deliver(msg, null);
        }
    }

    public <M> void sendTo(M msg, Connection connection, NetworkDirection direction) {
        send(new PacketDistributor.PacketTarget(connection.getPlayer()), msg);
    }
}
