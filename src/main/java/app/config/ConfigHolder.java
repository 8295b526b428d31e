/*
 * Declares a class whose two constructors take arguments but store nothing.
 */
package app.config;

import org.jetbrains.annotations.Nullable;

public class ConfigHolder {

    public ConfigHolder(@Nullable String str) {
    }

    public ConfigHolder(String str, int i2) {
    }
}
