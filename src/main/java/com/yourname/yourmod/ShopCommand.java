/*
 * Registers four chat commands on the Brigadier dispatcher when RegisterCommandsEvent arrives:
 * balance reports a player's G, pay moves G from the sender to another player, giveg credits G
 * without taking it from anyone, and shop prints a menu or, through sellhand, turns the held stack
 * into G. Every balance read and write goes through static BankManager methods keyed by the
 * player, so this class keeps no state of its own. sellhand gets its per-item rate from getPrice.
 */
package com.yourname.yourmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.yourname.yourmod.bank.BankManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ShopCommand {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {

        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // ================= BALANCE =================
        dispatcher.register(
                Commands.m_82127_("balance")
                        .executes(context -> {
                            // The executing player is taken straight from the source here.
                            // sellhand instead tests the source entity with instanceof and returns
                            // 0 when it is not a ServerPlayer. The balance shown is read from
                            // BankManager.getG at the moment the command runs.
                            ServerPlayer player = context.getSource().m_81375_();
                            player.m_213846_(
                                    Component.m_237113_("Balance: " + BankManager.getG(player) + " G")
                            );
                            // Returning 1 reports one success to Brigadier, while the refusal
                            // paths in this class return 0.
                            return 1;
                        })
        );

        // ================= PAY =================
        dispatcher.register(
                Commands.m_82127_("pay")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(context -> {

                                            ServerPlayer sender = context.getSource().m_81375_();
                                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                                            // integer(1) makes Brigadier reject amounts below 1
                                            // while parsing, so amount here is at least 1 and a
                                            // payment can never be zero or negative.
                                            int amount = IntegerArgumentType.getInteger(context, "amount");

                                            // Проверяем, хватает ли у отправителя G
                                            if (!BankManager.removeG(sender, amount)) {
                                                // removeG has to succeed before anything else
                                                // happens. When it returns false, the target is
                                                // never credited, so no G appears when the sender is
                                                // short.
                                                sender.m_213846_(Component.m_237113_("You don't have enough G."));
                                                return 0;
                                            }

                                            // Добавляем G цели
                                            BankManager.addG(target, amount);

                                            // If the sender names themself, removeG and then addG
                                            // leave the balance unchanged, and both messages go to
                                            // the same player.
                                            sender.m_213846_(Component.m_237113_("Paid " + target.m_7755_().getString() + " " + amount + " G"));
                                            target.m_213846_(Component.m_237113_("Received " + amount + " G"));

                                            return 1;
                                        })
                                )
                        )
        );

        // giveg credits the target with addG and debits nobody. The requires predicate makes this
        // node usable only by sources for which m_6761_(2) returns true.
        dispatcher.register(
                Commands.m_82127_("giveg")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(context -> {
                                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            BankManager.addG(target, amount);
                                            // Only the target gets a message; the issuing source
                                            // gets no reply. As with pay, the amount is at least
                                            // 1.
                                            target.m_213846_(Component.m_237113_("Received " + amount + " G"));
                                            return 1;
                                        })
                                )
                        )
        );

        // ================= SHOP =================
        dispatcher.register(
                Commands.m_82127_("shop")
                        .executes(context -> {
                            // The menu text is passed as a supplier and the command reports
                            // success. The menu lists only the sellhand subcommand.
                            context.getSource().m_288197_(
                                    () -> Component.m_237113_(
                                            "===== SHOP =====\n" +
                                                    "\nSell:\n" +
                                                    "/shop sellhand\n" +
                                                    "\n================\n"
                                    ),
                                    false
                            );
                            return 1;
                        })

                        .then(Commands.m_82127_("sellhand")
                                .executes(context -> {

                                    // The pattern variable binds player only when the source
                                    // entity is a ServerPlayer. Any other source gets 0 and no
                                    // reply.
                                    if (!(context.getSource().m_81373_() instanceof ServerPlayer player))
                                        return 0;

                                    ItemStack stack = player.m_21205_();

                                    // An empty held stack is refused before pricing, so no G is
                                    // credited for an empty hand.
                                    if (stack.m_41619_()) {
                                        player.m_213846_(Component.m_237113_("Hold an item first."));
                                        return 0;
                                    }

                                    int price = getPrice(stack);
                                    int amount = stack.m_41613_();
                                    // The whole stack is sold at once. For example, 64 of an item
                                    // priced 10 gives 640 G, and 64 of an unlisted item at the
                                    // default 5 gives 320 G.
                                    int total = price * amount;

                                    // The count read just above is passed to m_41774_ before the
                                    // deposit. No message is sent on success, so the new total
                                    // shows only through /balance.
                                    stack.m_41774_(amount);

                                    BankManager.addG(player, total);

                                    return 1;
                                })
                        )
        );
    }

    // ================= PRICE LIST =================
    private static int getPrice(ItemStack stack) {

        // The checks run in order and the first matching item wins. Each value is a price for a
        // single item, not for a stack.
        if (stack.m_150930_(Items.f_42329_)) return 1;
        if (stack.m_150930_(Items.f_42594_)) return 2;
        if (stack.m_150930_(Items.f_42416_)) return 10;
        if (stack.m_150930_(Items.f_42417_)) return 20;

        return 5; // дефолтная цена
    }
}
