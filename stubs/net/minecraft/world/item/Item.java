// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41486_() { return this; }
        public Properties m_41487_(int max) { maxStackSize = max; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }
    }

    final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    /** Extra damage this item adds to a melee attack. */
    public float getAttackDamage() { return 0; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    @Override
    public String toString() {
        // Gives the full id with its namespace; Minecraft's item gives only the path after the
        // colon.
        Object id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "unregistered" : id.toString();
    }
}
