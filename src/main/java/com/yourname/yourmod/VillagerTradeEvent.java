/*
 * Replaces villager trading with the custom G shop for server players whose trade mode selects it.
 * The villager's offers are converted, a GMerchantProvider menu is opened with those offers also
 * written into the opening buffer for the client, and the event is cancelled so the vanilla trade
 * screen does not open. The class has no subscriber annotation and is registered by class in
 * YourMod, which picks up the static handler.
 */
package com.yourname.yourmod;

import com.yourname.yourmod.bank.GTradeModeManager;
import com.yourname.yourmod.bank.GVillagerTradeManager;
import com.yourname.yourmod.menu.GMerchantMenu;
import com.yourname.yourmod.menu.GMerchantProvider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkHooks;

public class VillagerTradeEvent
{
    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event)
    {
        if (event.getTarget() instanceof Villager villager)
        {
            if(event.getEntity().level().isClientSide)
                return;
            ServerPlayer player = (ServerPlayer) event.getEntity();

            // Players not using the G shop fall through to the normal villager interaction.
            if (!GTradeModeManager.usesGShop(player))
            {
                return; //use vanilla trades
            }

            MerchantOffers offers = GVillagerTradeManager.convert(villager.getOffers());
            // The same converted offers object feeds both the server menu and the client buffer,
            // so both sides start with the same list.
            NetworkHooks.openScreen(player, new GMerchantProvider(offers), buf -> GMerchantMenu.writeOffers(buf, offers));
            event.setCanceled(true);
        }
    }
}
