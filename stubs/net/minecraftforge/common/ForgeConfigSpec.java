// Stand-in for Forge 47, which cannot be had here.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> groupComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> groupComments) {
        this.values = values;
        this.groupComments = groupComments;
    }

    /**
     * Forge's spec has no such method and is filled by its config tracker; here one call reads the
     * file and replaces each missing or rejected entry with its default, warning only when the
     * file already existed. It then rewrites the whole file in definition order with its comments,
     * and only after that hands the values to their ConfigValues, so any get() before this call
     * throws.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean existed = Files.exists(file);
        Object[] found = new Object[values.size()];
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            if (existed) {
                cfg.load();
            }
            for (int i = 0; i < found.length; i++) {
                ConfigValue<?> v = values.get(i);
                Object raw = cfg.get(v.path);
                found[i] = raw == null ? null : v.check.apply(raw);
                if (found[i] == null) {
                    found[i] = v.def;
                    if (existed) {
                        LOGGER.warn("Config {}: {} was {}, reset to default {}", file, String.join(".", v.path),
                                raw == null ? "missing" : raw instanceof String ? "\"" + raw + "\"" : raw, v.def);
                    }
                }
            }
            cfg.clear();
            cfg.clearComments();
            for (int i = 0; i < found.length; i++) {
                ConfigValue<?> v = values.get(i);
                cfg.set(v.path, found[i]);
                cfg.setComment(v.path, v.comment);
            }
            groupComments.forEach(cfg::setComment);
            cfg.save();
        }
        for (int i = 0; i < found.length; i++) {
            values.get(i).set(found[i]);
        }
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> groupComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = lines.length == 0 ? null : " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String name) {
            current.add(name);
            if (comment != null) {
                groupComments.put(List.copyOf(current), comment);
            }
            comment = null;
            return this;
        }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) {
                current.remove(current.size() - 1);
            }
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, takeComment(null),
                    raw -> raw instanceof Boolean b ? b : null));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, takeComment(" Range: " + min + " ~ " + max),
                    raw -> raw instanceof Integer i && i >= min && i <= max ? i : null));
        }

        // A TOML integer is taken for a double entry.
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, takeComment(" Range: " + min + " ~ " + max),
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                            ? n.doubleValue() : null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(groupComments));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(current);
            path.add(name);
            return List.copyOf(path);
        }

        private String takeComment(String extra) {
            String c = comment;
            comment = null;
            return c == null ? extra : extra == null ? c : c + "\n" + extra;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final Function<Object, T> check; // the value to keep for what the file holds, or null
        private volatile T value;

        ConfigValue(List<String> path, T def, String comment, Function<Object, T> check) {
            this.path = path;
            this.def = def;
            this.comment = comment;
            this.check = check;
        }

        public T get() {
            T v = value;
            if (v == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return v;
        }

        @SuppressWarnings("unchecked")
        void set(Object v) {
            value = (T) v;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def, String comment, Function<Object, Boolean> check) {
            super(path, def, comment, check);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer def, String comment, Function<Object, Integer> check) {
            super(path, def, comment, check);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double def, String comment, Function<Object, Double> check) {
            super(path, def, comment, check);
        }
    }
}
