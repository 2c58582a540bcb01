/*
 * Boots the game once through Game.run and checks that each registration of the mod took effect:
 * the balance and role commands answer in chat, two items and seven entity types are registered,
 * and the sound, menu, network message and key mapping counts and the command names match.
 */
package com.yourname.yourmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.CommandNode;
import com.yourname.yourmod.network.ModNetwork;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.main.Console;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void bootJoinsEveryPartOfTheMod() {
        String out = Game.run("/balance", "/Role Sans", "tick 20");
        assertTrue(out.contains("[chat Steve] Balance: 0 G"), out);
        assertTrue(out.contains("[chat Steve] ✔ Role set to: SANS"), out);

        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("yourmod:spoon_of_justice")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("yourmod:phone")));
        for (String type : List.of("bone_projectile", "gaster_blaster", "beam", "gaster_hand", "wingding_arrow", "spear", "mettaton_heart")) {
            assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("yourmod", type)), type);
        }
        // These counts are exact, so adding or removing a sound, menu, packet or key mapping
        // changes the numbers expected here.
        assertEquals(23, ForgeRegistries.SOUND_EVENTS.getValues().size());
        assertEquals(3, ForgeRegistries.MENU_TYPES.getValues().size());
        assertEquals(44, ModNetwork.CHANNEL.getMessages().size());
        assertEquals(6, Console.KEY_MAPPINGS.size());
        Set<String> commands = Game.CONSOLE.server().getDispatcher().getRoot().getChildren().stream()
                .map(CommandNode<CommandSourceStack>::getName).collect(Collectors.toSet());
        // containsAll lets vanilla or other commands sit beside these eight names.
        assertTrue(commands.containsAll(Set.of("Role", "lb", "dp", "him", "balance", "pay", "giveg", "shop")), commands.toString());
    }
}
