// Stand-in for Minecraft's FriendlyByteBuf: the mod's message bytes over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public FriendlyByteBuf writeDouble(double v) { buf.writeDouble(v); return this; }
    public double readDouble() { return buf.readDouble(); }
    public FriendlyByteBuf writeLong(long v) { buf.writeLong(v); return this; }
    public long readLong() { return buf.readLong(); }

    /**
     * The length prefix is a four-byte int, not the real VarInt, and no length check is made on
     * write.
     */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String readUtf(int maxLength) {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        return s;
    }

    public String readUtf() { return readUtf(32767); }

    public FriendlyByteBuf writeUUID(UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() { return new UUID(buf.readLong(), buf.readLong()); }

    /**
     * Writes the registry name and an int count, with no NBT; the real class sends a numeric id, a
     * byte count and the tag.
     */
    public FriendlyByteBuf writeItem(ItemStack stack) {
        buf.writeBoolean(!stack.isEmpty());
        if (!stack.isEmpty()) {
            writeUtf(ForgeRegistries.ITEMS.getKey(stack.getItem()).toString());
            buf.writeInt(stack.getCount());
        }
        return this;
    }

    public ItemStack readItem() {
        if (!buf.readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(readUtf()));
        return new ItemStack(item, buf.readInt());
    }

    public FriendlyByteBuf m_130070_(String s) { return writeUtf(s); }
    public String m_130136_(int maxLength) { return readUtf(maxLength); }
    public String m_130277_() { return readUtf(); }
    public FriendlyByteBuf m_130077_(UUID id) { return writeUUID(id); }
    public UUID m_130259_() { return readUUID(); }
    public FriendlyByteBuf m_130055_(ItemStack stack) { return writeItem(stack); }
    public ItemStack m_130267_() { return readItem(); }
}
