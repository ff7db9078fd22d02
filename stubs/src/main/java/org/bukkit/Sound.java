// Stand-in (stubs/) of the Paper API: sounds.
package org.bukkit;

public enum Sound {
    UI_TOAST_CHALLENGE_COMPLETE
}
