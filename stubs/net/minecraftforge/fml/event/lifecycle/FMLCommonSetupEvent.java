// Stand-in for Forge 47 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {}
