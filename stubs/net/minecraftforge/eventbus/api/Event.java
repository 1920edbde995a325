// Stand-in for Forge 47 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraftforge.eventbus.api;

public class Event {}
