// Stand-in for Forge 47, which cannot be had here.
package net.minecraftforge.eventbus.api;

public class Event {}
