// Stand-in (stubs/) of the Paper API: loads structures saved in the world folder, one text file each
// at world/generated/<namespace>/structures/<key>.txt (the format is in the README).
package org.bukkit.structure;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.NamespacedKey;

public class StructureManager {

    private final File folder;

    public StructureManager(File folder) {
        this.folder = folder;
    }

    /** Returns null where no structure is saved under the key. */
    public Structure loadStructure(NamespacedKey key) {
        File file = new File(folder, key.getNamespace() + "/structures/" + key.getKey() + ".txt");
        if (!file.isFile()) {
            return null;
        }
        try {
            return new Structure(Files.readAllLines(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
