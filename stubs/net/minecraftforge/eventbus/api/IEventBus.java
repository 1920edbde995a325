// Stand-in for Forge 47, which cannot be had here.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

/** Listeners by event type; the type of a plain listener is read from its generic type, as Forge's bus does. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    /** Adds the static @SubscribeEvent methods of a class. */
    void register(Class<?> subscriber);
    /**
     * Returns nothing here, while Forge's post returns whether the event was cancelled.
     */
    void post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Object[]> listeners = new ArrayList<>();

            @SuppressWarnings("unchecked")
            @Override public <T extends Event> void addListener(Consumer<T> listener) {
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
                if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Cannot tell the event type of " + listener);
                addListener((Class<T>) type, listener);
            }

            @Override public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                listeners.add(new Object[] {type, listener});
            }

            @Override public void register(Class<?> subscriber) {
                for (Method m : subscriber.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
                    m.setAccessible(true);
                    listeners.add(new Object[] {m.getParameterTypes()[0], (Consumer<Event>) e -> {
                        try {
                            m.invoke(null, e);
                        } catch (ReflectiveOperationException ex) {
                            throw new IllegalStateException("Listener " + m + " failed", ex.getCause() != null ? ex.getCause() : ex);
                        }
                    }});
                }
            }

            @SuppressWarnings("unchecked")
            @Override public void post(Event event) {
                // Listeners run in the order they were added, with no priorities, while Forge
                // orders them by priority.
                for (Object[] l : List.copyOf(listeners)) {
                    if (((Class<?>) l[0]).isInstance(event)) ((Consumer<Event>) l[1]).accept(event);
                }
            }
        };
    }
}
