/*
 * Rolls a new random G price on each call: 100 to 200 when m_41793_ is true, and otherwise a range
 * picked by the stack's rarity, with 10 to 30 for any rarity not listed.
 */
package com.yourname.yourmod.bank;

import java.util.Random;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class GTradeManager {

    private static final Random RANDOM = new Random();

    public static int getGPrice(ItemStack stack) {

        // 🔮 エンチャントありは最優先
        if (stack.m_41793_()) {
            return random(100, 200);
        }

        Rarity rarity = stack.m_41791_();

        return switch (rarity) {
            case COMMON -> random(10, 30);
            case UNCOMMON -> random(30, 40);
            case RARE -> random(50, 100);
            case EPIC -> random(100, 200);
            default -> random(10, 30);
        };
    }

    private static int random(int min, int max) {
        // Both ends are inclusive; for 10 and 30, nextInt(21) gives 0 to 20, and adding 10 gives
        // 10 to 30.
        return RANDOM.nextInt(max - min + 1) + min;
    }
}
