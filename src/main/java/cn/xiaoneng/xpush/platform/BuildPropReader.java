/*
 * Reads the system build.prop file from the Android root directory into a Properties table once,
 * when an instance is built, and answers every query from that in-memory table, so later changes
 * to the file are not seen. Instances come only from the static load() factory, which passes any
 * IOException from opening or parsing the file on to the caller.
 */
package cn.xiaoneng.xpush.platform;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildPropReader {

    private final Properties properties = new Properties();

    /**
     * Private so load() is the only way in; try-with-resources closes the stream even when parsing
     * fails.
     */
    private BuildPropReader() throws IOException {
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public boolean hasKey(final Object key) {
        return properties.containsKey(key);
    }

    public boolean hasValue(final Object value) {
        return properties.containsValue(value);
    }

    public Set<Map.Entry<Object, Object>> getEntries() {
        return properties.entrySet();
    }

    public String getProperty(final String name) {
        return properties.getProperty(name);
    }

    public String getPropertyOrDefault(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> getKeys() {
        return properties.keys();
    }

    public Set<Object> getKeySet() {
        return properties.keySet();
    }

    public int getSize() {
        return properties.size();
    }

    public Collection<Object> getValues() {
        return properties.values();
    }

    public static BuildPropReader load() throws IOException {
        return new BuildPropReader();
    }

}
