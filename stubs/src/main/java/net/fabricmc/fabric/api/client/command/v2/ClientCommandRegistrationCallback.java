package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's client command registration: fired once at start with the client's dispatcher. */
@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess) ->
            listeners.forEach(listener -> listener.register(dispatcher, registryAccess)));

    /** The mods never read registryAccess, so it is a plain object here. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
