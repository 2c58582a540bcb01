// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * An empty stack gives null here, unlike Minecraft, which returns Items.AIR for an empty
     * stack.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); }
    public void setCount(int count) { this.count = count; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }
    public void shrink(int n) { if (this != f_41583_) count -= n; }
    public void m_41774_(int n) { shrink(n); }
    public void grow(int n) { if (this != f_41583_) count += n; }
    public ItemStack copy() { return isEmpty() ? f_41583_ : new ItemStack(item, count); }
    public ItemStack m_41777_() { return copy(); }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.properties.maxStackSize; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public boolean m_150930_(Item other) { return is(other); }
    /** No stack carries enchantments here (a book's are stored, not applied). */
    public boolean m_41793_() { return false; }
    public Rarity m_41791_() { return isEmpty() ? Rarity.COMMON : item.properties.rarity; }

    public Component getHoverName() {
        if (isEmpty()) return Component.literal("Air");
        // The name is built from the registry path rather than a translated name, so
        // "minecraft:iron_ingot" becomes "Iron Ingot".
        String path = item.toString().substring(item.toString().indexOf(':') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(name.toString());
    }
    public Component m_41786_() { return getHoverName(); }

    @Override public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
