// Stand-in (stubs/) of the Paper API: structure mirroring; the stand-in places unmirrored only.
package org.bukkit.block.structure;

public enum Mirror {
    NONE
}
