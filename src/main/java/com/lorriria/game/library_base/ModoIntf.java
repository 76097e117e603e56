package com.lorriria.game.library_base;

/**
 * Empty interface that declares no members.
 */
public interface ModoIntf {
}
