/*
 * Told when exit is done and the game may close.
 */
package com.bririrex.game.interf;

public interface SGExitCallbackInf {
    void onExit();
}
