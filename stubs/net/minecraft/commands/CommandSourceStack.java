// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Who runs a command: its level, position and permission level; feedback and errors go to the output. */
public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permission;
    private final Consumer<String> output;

    public CommandSourceStack(ServerLevel level, Vec3 position, int permission, Consumer<String> output) {
        this.level = level;
        this.position = position;
        this.permission = permission;
        this.output = output;
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public ServerLevel m_81372_() { return level; }
    public Vec3 m_81371_() { return position; }
    public void m_288197_(Supplier<Component> message, boolean broadcast) { output.accept(message.get().getString()); }
    public void m_81352_(Component message) { output.accept(message.getString()); }
}
