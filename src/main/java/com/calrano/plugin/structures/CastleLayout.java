package com.calrano.plugin.structures;

import java.util.List;

import org.bukkit.Location;

/**
 * Rezultat gradnje castle-a: kljucne lokacije (sala, strazari, chestovi).
 */
public record CastleLayout(
        Location origin,
        int sizeX,
        int sizeZ,
        Location mainHallCenter,
        List<Location> mainHallGuardSpots,
        Location mainChestLocation,
        List<Location> secondaryChestLocations
) {}
