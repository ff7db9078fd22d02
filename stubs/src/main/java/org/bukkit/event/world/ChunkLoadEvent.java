// Stand-in (stubs/) of the Paper API: a chunk is loaded, generated just now where isNewChunk.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.event.Event;

public class ChunkLoadEvent extends Event {

    private final Chunk chunk;
    private final boolean newChunk;

    public ChunkLoadEvent(Chunk chunk, boolean newChunk) {
        this.chunk = chunk;
        this.newChunk = newChunk;
    }

    public Chunk getChunk() {
        return chunk;
    }

    public World getWorld() {
        return chunk.getWorld();
    }

    public boolean isNewChunk() {
        return newChunk;
    }
}
