// Stand-in for Minecraft's Items: the vanilla items the mod and the console name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item STONE = register("stone", new Item.Properties());
    public static final Item GRANITE = register("granite", new Item.Properties());
    public static final Item DIORITE = register("diorite", new Item.Properties());
    public static final Item ANDESITE = register("andesite", new Item.Properties());
    public static final Item DEEPSLATE = register("deepslate", new Item.Properties());
    public static final Item COBBLESTONE = register("cobblestone", new Item.Properties());
    public static final Item DIRT = register("dirt", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item BREAD = register("bread", new Item.Properties());
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item.Properties().m_41487_(1).rarity(Rarity.UNCOMMON));
    public static final Item NETHER_STAR = register("nether_star", new Item.Properties().rarity(Rarity.UNCOMMON));

    public static final Item f_41905_ = STONE;
    public static final Item f_41958_ = GRANITE;
    public static final Item f_42064_ = DIORITE;
    public static final Item f_42170_ = ANDESITE;
    public static final Item f_151034_ = DEEPSLATE;
    public static final Item f_42594_ = COBBLESTONE;
    public static final Item f_42329_ = DIRT;
    public static final Item f_42416_ = IRON_INGOT;
    public static final Item f_42417_ = GOLD_INGOT;

    /**
     * Each item is made as a plain Item, even stone and dirt, which Minecraft creates as
     * BlockItems tied to their blocks.
     */
    private static Item register(String name, Item.Properties properties) {
        Item item = new Item(properties);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
