package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's API: a mod's "modmenu" entrypoint, which hands over its settings screen. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
